/*
 * Draws one row per BlueDevice and highlights a single selected device, mBlueDevice, whose bond
 * state replaces the row's own when their addresses match.
 */
package jwy.xin.blue;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.blue.utils.BlueDevice;

public class BluetoothItemAdapter extends BaseQuickAdapter<BlueDevice, BaseViewHolder> {
    private BlueDevice mBlueDevice;

    public BluetoothItemAdapter(List<BlueDevice> data) {
        super(R.layout.item_bluetooth, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlueDevice blueDevice) {
        helper.setText(R.id.tv_pinter, blueDevice.getName());
        // Rows are recycled, so the check mark is hidden first and shown again only for a selected
        // device in state 12.
        helper.setVisible(R.id.image_check, false);
        if (mBlueDevice != null && TextUtils.equals(blueDevice.getAddress(), mBlueDevice.getAddress())) {
            // 10, 11 and 12 are BluetoothDevice's BOND_NONE, BOND_BONDING and BOND_BONDED values,
            // used here to show not connected, connecting and connected.
            switch (mBlueDevice.getBondState()) {
                case 10:
                    helper.setText(R.id.tv_state, "未连接");
                    break;
                case 11:
                    helper.setText(R.id.tv_state, "连接中");
                    break;
                case 12:
                    helper.setText(R.id.tv_state, "已连接");
                    helper.setVisible(R.id.image_check, true);
                    break;
            }
        } else {
            // Unselected rows show only their pairing: BOND_BONDED reads as paired, and every
            // other state as not connected.
            if (blueDevice.getBondState() != 12) {
                helper.setText(R.id.tv_state, "未连接");
            } else {
                helper.setText(R.id.tv_state, "已配对");
            }
        }

    }

    public BlueDevice getBlueDevice() {
        return mBlueDevice;
    }

    public void setBlueDevice(BlueDevice blueDevice) {
        mBlueDevice = blueDevice;
        // The whole list is redrawn because both the old and the new selected rows change.
        notifyDataSetChanged();
    }
}
