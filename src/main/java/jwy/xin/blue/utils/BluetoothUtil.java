/*
 * Checks Bluetooth from an Activity. If the adapter exists but is off, it calls enable() directly
 * and also opens the system screen that asks to turn Bluetooth on. It returns quietly when the
 * Bluetooth service or adapter is missing. No result reaches the caller, so it must query the
 * adapter again to learn the final state.
 */
package jwy.xin.blue.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙辅助类
 */
public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";

    public static void checkBleDevice(Activity activity) {
        BluetoothManager mBluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            return;
        }
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.i(TAG, "");
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // 蓝牙硬件没有打开,则提示打开
            if (!mBluetoothAdapter.enable()) {
                Log.i(TAG, "蓝牙打开失败");
            } else {
                Log.i(TAG, "");
            }
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The request intent is started whether or not enable() returned true, and it carries
            // FLAG_ACTIVITY_NEW_TASK so it launches in its own task.
            enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(enableBtIntent);
        }
    }

}
