package jwy.xin.blue.utils;

/**
 * A Bluetooth device row: name, MAC address and bond state (10 none, 11 bonding/connecting,
 * 12 bonded/connected, as BluetoothDevice.BOND_*).
 */
public class BlueDevice {
    private String name;
    private String address;
    private int bondState;

    public BlueDevice(String name, String address, int bondState) {
        this.name = name;
        this.address = address;
        this.bondState = bondState;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getBondState() {
        return bondState;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }
}
