/*
 * Lists Bluetooth devices and lets the user connect or disconnect one printer through
 * DeviceConnFactoryManager slot 0. initData builds the list adapter, restores the device cached in
 * AppCache as the highlighted one and registers mReceiver. It then calls initBluetooth, which
 * either asks the user to enable Bluetooth or calls getDeviceList to add paired devices and start
 * discovery. mReceiver appends discovered devices, resets the list when Bluetooth turns off, and
 * follows the connection broadcasts to update the adapter's highlighted device and AppCache. Ports
 * are opened and closed in ThreadPool tasks, so the screen learns the outcome only through those
 * broadcasts.
 */
package jwy.xin.blue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.blue.priter.DeviceConnFactoryManager;
import jwy.xin.blue.priter.ThreadPool;
import jwy.xin.blue.utils.BlueDevice;
import jwy.xin.util.LogUtils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class BlueToothActivity extends BaseActivity {
    @Override
    public void initView() {
        // Called from onCreate after setContentView; run any earlier, the lookups return null.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
    }

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initData before mReceiver is registered, so the receiver can use it without a
     * null check.
     */
    BluetoothItemAdapter mAdapter;

    /**
     * --------------------------蓝牙代码--------------------------------
     */

    // 蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 使能蓝牙requestCode
     */
    public final static int REQUEST_ENABLE_BT = 2;

    /**
     * 连接蓝牙Activity RequestCode
     */
    public final static int REQUEST_CONNECT_DEVICE = 3;

    /**
     * 查询打印机状态的广播 Action
     */
    private static final String ACTION_QUERY_PRINTER_STATE = "action_query_printer_state";


    /**
     * Return Intent extra
     */

    public static final String EXTRA_DEVICE_ADDRESS = "address";

    /**
     * 搜索蓝牙设备
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (Objects.requireNonNull(intent.getAction())) {
                case DeviceConnFactoryManager.ACTION_CONN_STATE:
                    int state = intent.getIntExtra(DeviceConnFactoryManager.STATE, -1);
                    // This screen uses only slot 0, so state broadcasts are matched against that
                    // manager; it is null if no connection was ever built.
                    DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                    switch (state) {
                        // 连接失败
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            // With no highlighted device, every row falls back to the text for its
                            // own bond state.
                            mAdapter.setBlueDevice(null);
                            ToastUtil.makeText(BlueToothActivity.this, getString(R.string.str_conn_fail));
                            LogUtils.e(getString(R.string.str_conn_state_disconnect));
                            break;
                        // 连接中
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING:
                            if (mAdapter.getBlueDevice() != null) {
                                // 11 is the value of BluetoothDevice.BOND_BONDING; the adapter
                                // shows it as connecting.
                                mAdapter.getBlueDevice().setBondState(11);
                                mAdapter.notifyDataSetChanged();
                            }
                            LogUtils.e(getString(R.string.str_conn_state_connecting));
                            break;
                        // 断开连接
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                            LogUtils.e(getString(R.string.str_conn_state_disconnect));
                            mAdapter.setBlueDevice(null);
                            // Clearing AppCache as well means the next visit to this screen does
                            // not restore a device that is no longer connected.
                            AppCache.setBlueDevice(null);
                            break;
                        // 已连接
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                            // The connected broadcast counts only if slot 0's MAC address matches
                            // the device the user clicked; a mismatch, or no pending device, is
                            // shown as a failed connection. 12 is the value of
                            // BluetoothDevice.BOND_BONDED, which the adapter shows as connected.
                            if (mAdapter.getBlueDevice() != null && deviceConnFactoryManager != null && TextUtils.equals(deviceConnFactoryManager.getMacAddress(), mAdapter.getBlueDevice().getAddress())) {
                                mAdapter.getBlueDevice().setBondState(12);
                                // 蓝牙连接成功，将连接的蓝牙设备缓存
                                AppCache.setBlueDevice(mAdapter.getBlueDevice());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.setBlueDevice(null);
                                ToastUtil.makeText(BlueToothActivity.this, getString(R.string.str_conn_fail));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    LogUtils.e("搜索到的蓝牙设备");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // Here the bond state comes from the system, unlike the 11 and 12 this
                        // class sets by hand to track connection progress.
                        BlueDevice bluetoothDevice = new BlueDevice(device.getName(),
                                device.getAddress(), device.getBondState());
                        // Devices already listed, including paired ones added by getDeviceList,
                        // are matched by address; a match returns from onReceive, so no device is
                        // added twice.
                        for (BlueDevice datum : mAdapter.getData()) {
                            if (datum.getAddress().equals(bluetoothDevice.getAddress())) {
                                return;
                            }
                        }
                        mAdapter.addData(bluetoothDevice);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    //蓝牙可用与否
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.e("STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            LogUtils.e("STATE_OFF");
                            // With Bluetooth off the list is stale, so the rows and the
                            // highlighted device are both dropped; nothing refills them when
                            // Bluetooth turns back on.
                            mAdapter.setNewData(new ArrayList<>());
                            mAdapter.setBlueDevice(null);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtils.e("TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.e("STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_CONNECTED:
                            LogUtils.e("STATE_CONNECTED");
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlueToothActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initData() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(50);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mAdapter = new BluetoothItemAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A click toggles rather than switches: while slot 0 is connected, a click on any row
        // disconnects it and returns, and only a later click connects the chosen device.
        mAdapter.setOnItemClickListener((adapter, items, position) -> {
            final BlueDevice blueDevice = mAdapter.getItem(position);
            if (blueDevice == null) {
                return;
            }
            // Discovery is stopped first because a running scan slows down a new connection.
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            //获取建立连接的ThreadPool实例
            ThreadPool threadPool = ThreadPool.getInstantiation();
            if (null != DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                // closePort runs on the pool, but the row and the cache are cleared at once,
                // before the port has actually closed.
                threadPool.addTask(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0));
                mAdapter.setBlueDevice(null);
                AppCache.setBlueDevice(null);
                ToastUtil.makeText(this, "断开连接成功");
                return;
            }
            // 初始化选中的蓝牙
            new DeviceConnFactoryManager.Build()
                    .setId(0)
                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                    .setMacAddress(blueDevice.getAddress())
                    .build();
            // 构建蓝牙连接
            threadPool.addTask(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort());
            // The row is marked connecting (11) right away; the later CONNECTED or FAILED
            // broadcast moves it to 12 or clears it.
            mAdapter.setBlueDevice(new BlueDevice(blueDevice.getName(), blueDevice.getAddress(), 11));
        });
        mRecyclerView.setAdapter(mAdapter);
        // Restores the device connected on an earlier visit, so its row shows that saved state
        // again.
        mAdapter.setBlueDevice(AppCache.getBlueDevice());
        //注册广播
        IntentFilter mFilter = new IntentFilter();
        // No branch of mReceiver handles this action or the discovery started and finished
        // actions, so those broadcasts reach the default case and are ignored.
        mFilter.addAction(ACTION_QUERY_PRINTER_STATE);
        mFilter.addAction(DeviceConnFactoryManager.ACTION_CONN_STATE);
        //搜索开始
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        //搜索结束
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        //搜索结果
        mFilter.addAction(BluetoothDevice.ACTION_FOUND);
        //状态改变
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, mFilter);

        // Runs after registerReceiver so that no ACTION_FOUND broadcast from the discovery started
        // in getDeviceList is missed.
        initBluetooth();
    }

    @Override
    public void initEvent() {
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        // Device doest not support Bluetooth
        // 获取本地蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth hardware, so the screen closes
        // at once.
        if (mBluetoothAdapter == null) {
            ToastUtil.makeText(this, "此设备不支持蓝牙");
            finish();
            return;
        }

        // If BT is not on, request that it be enabled.
        // getDeviceList() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            //提示打开蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result arrives in onActivityResult, which calls getDeviceList only if the user
            // agreed.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            //获取本地蓝牙并显示
            getDeviceList();
        }

    }

    /**
     * 显示配对，搜索设备
     */
    @SuppressLint("MissingPermission")
    protected void getDeviceList() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // Paired devices are added first, and mReceiver appends discovery results after them.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                BlueDevice blueDevice = new BlueDevice(device.getName(),
                        device.getAddress(), device.getBondState());
                mAdapter.addData(blueDevice);
            }
        }
        // Discovery starts only if no scan is running; its results arrive later as ACTION_FOUND
        // broadcasts.
        if (!mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            //打开蓝牙
            if (resultCode == Activity.RESULT_OK) {
                getDeviceList();
            } else {
                //用户拒绝打开蓝牙
                Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        //关闭蓝牙扫描
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            defaultAdapter.cancelDiscovery();
        }
        // Pairs with registerReceiver in initData; after this call no connection broadcasts reach
        // the adapter.
        unregisterReceiver(mReceiver);
    }
}
