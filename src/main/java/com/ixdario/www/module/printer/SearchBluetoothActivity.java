/*
 * Screen for finding, pairing, binding and disconnecting a Bluetooth printer. System Bluetooth
 * broadcasts reach mBtReceiver, which is registered in onStart and unregistered in onStop, and it
 * routes them to the BtInterface callbacks. EventBus delivers connection-state events to the
 * onEventMainThread methods. Every path ends by choosing which of seven panels is visible, mostly
 * through showOnly. Picking a listed device either connects it or starts pairing, and connectBlt
 * saves its address and name as the default printer before init asks PrintQueue to connect. Which
 * panel is visible also serves as shared state, because several handlers branch on it.
 */
package com.ixdario.www.module.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.AppInfo;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.module.printer.bt.BtInterface;
import com.ixdario.www.module.printer.bt.BtUtil;
import com.ixdario.www.module.printer.print.BreakupEvent;
import com.ixdario.www.module.printer.print.LinkErrorEvent;
import com.ixdario.www.module.printer.print.PrintQueue;
import com.ixdario.www.module.printer.print.PrintUtil;
import com.ixdario.www.module.printer.util.ToastUtil;
import com.ixdario.www.view.BottomShareMenu;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

public class SearchBluetoothActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, BtInterface {
    private static final String TAG = "BtService";
    @InjectView(R.id.bluename)
    TextView bluename;
    @InjectView(R.id.tv_searchingdayinji)
    TextView tv_searchingdayinji;
    private TextView tv_title;
    private TextView tv_summary;
    private BluetoothAdapter bluetoothAdapter;
    private ListView lv_searchblt;
    /**
     * These seven panels are the screen's states. showOnly shows one of them and hides the other
     * six. The discovery handlers instead show searchResultll together with either searchingLL or
     * searchLL.
     */
    @InjectView(R.id.successLL)
    View successLL;
    @InjectView(R.id.searchResultll)
    View searchResultll;
    @InjectView(R.id.linkingDayinjiLL)
    View linkingDayinjiLL;
    @InjectView(R.id.searchingLL)
    View searchingLL;
    @InjectView(R.id.breakupLL)
    View breakupLL;
    @InjectView(R.id.closeBlueLL)
    View closeBlueLL;
    @InjectView(R.id.searchLL)
    View searchLL;
    /**
     * Main-thread handler that runs the discovery timeout; btFinishDiscovery and onDestroy remove
     * it again.
     */
    Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchbooth;
    }

    /**
     * Static, so every instance shares it: it turns true in initViews and false in onDestroy of
     * whichever instance is destroyed.
     */
    public static boolean isActive;
    /**
     * Creates the device list adapter before init runs and then wires the click listeners. It
     * registers with EventBus last, and from then on the onEventMainThread handlers receive
     * events.
     */
    @Override
    protected void initViews() {
        isActive =true;
        setTitle("添加打印机");
        lv_searchblt = (ListView) findViewById(R.id.lv_searchblt);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        searchBleAdapter = new SearchBleAdapter(this, null);
        lv_searchblt.setAdapter(searchBleAdapter);
        // If Bluetooth is already on and a printer is bound, init shows that printer's name and
        // starts connecting at once, without waiting for a search.
        init();
        lv_searchblt.setOnItemClickListener(this);
        tv_title.setOnClickListener(this);
        tv_summary.setOnClickListener(this);
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.researchblue).setOnClickListener(this);
        findViewById(R.id.searchNot).setOnClickListener(this);
        findViewById(R.id.openblue).setOnClickListener(this);//开启蓝牙
        findViewById(R.id.breakup).setOnClickListener(this);//断开连接
        findViewById(R.id.dayintest).setOnClickListener(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // Paired with unregister in onDestroy. Without this registration the BreakupEvent and
        // LinkErrorEvent handlers never run.
        EventBus.getDefault().register(this);//注册事件
    }

    /**
     * Removes the pending discovery timeout so it cannot touch the views of a destroyed activity.
     * It then unregisters from EventBus and disconnects the shared print queue, so leaving this
     * screen also drops the printer connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(discoveryTimeout);
        EventBus.getDefault().unregister(this);
        isActive = false;
        //断开连接
        PrintQueue.getQueue(getApplicationContext()).disconnect();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Passing null is fine because btStatusChanged reads only the adapter state and never the
     * intent.
     */
    @Override
    protected void initData() {

        //初始化蓝牙和打印机
        btStatusChanged(null);
    }

    /**
     * Needs both checks to pass: Bluetooth open and a printer bound. The shared queue is fetched
     * with the application context, and tryConnect is called before connect.
     */
    private void init() {
        Log.e(TAG, "init");
        //如果蓝牙已开启且已绑定打印机
        if (BtUtil.isOpen(bluetoothAdapter) && (PrintUtil.isBondPrinter(this, bluetoothAdapter))) {
            Log.e(TAG, "已绑定蓝牙设备" + getPrinterName());
            tv_searchingdayinji.setText(getPrinterName());
            PrintQueue.getQueue(getApplicationContext()).tryConnect();
            PrintQueue.getQueue(getApplicationContext()).connect();
        }
    }

    /**
     * Maps the adapter state to a panel. STATE_OFF shows the Bluetooth-closed panel. STATE_ON
     * shows the linking panel and starts BtService with action_print_test_1 when
     * BluetoothController.init returns true; otherwise it starts a fresh search. Transitional
     * states such as turning on or turning off change nothing.
     */
    @Override
    public void btStatusChanged(Intent intent) {
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            showOnly(closeBlueLL);
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (BluetoothController.init(this)) {
                Log.e(TAG, "BluetoothController.init");
                showOnly(linkingDayinjiLL);
                String name = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
                bluename.setText(name);
                //初始化连接打印机
                Intent serviceIntent = new Intent(getApplicationContext(), BtService.class);
                serviceIntent.setAction("action_print_test_1");
                startService(serviceIntent);
            } else {
                Log.e(TAG, "BluetoothController.init(this)!!!!!!");
                if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    showOnly(closeBlueLL);
                } else {
                    // Same panel combination as btStartDiscovery, the results list plus the
                    // searching indicator. It is shown here before the discovery-started broadcast
                    // arrives.
                    breakupLL.setVisibility(View.GONE);
                    closeBlueLL.setVisibility(View.GONE);
                    successLL.setVisibility(View.GONE);
                    searchLL.setVisibility(View.GONE);
                    linkingDayinjiLL.setVisibility(View.GONE);
                    searchResultll.setVisibility(View.VISIBLE);
                    searchingLL.setVisibility(View.VISIBLE);
                    searchDeviceOrOpenBluetooth();
                    Log.e(TAG, "BluetoothController.init(searchDeviceOrOpenBluetooth");
                }
            }
        }
    }


    /**
     * EventBus calls methods with this name on the main thread, which the view changes here need.
     * The branch order matters: a 3 while the linking panel is visible is handled first. The last
     * branch therefore sees 3 only when linking is not showing.
     */
    public void onEventMainThread(BreakupEvent event) {
        if ((event.state == 3) && (this.linkingDayinjiLL.getVisibility() == View.VISIBLE)) {
            showOnly(successLL);
            showToastSuccess("打印机连接成功");
            //初始化连接打印机
            Intent serviceIntent = new Intent(getApplicationContext(), BtService.class);
            serviceIntent.setAction("action_print_test_1");
            startService(serviceIntent);
            Log.e(TAG, "aaaaaaaaaaaaa");
        } else if ((event.state == 1) && ((linkingDayinjiLL.getVisibility() == View.GONE)) && (mAdapter.getState() == BluetoothAdapter.STATE_ON)) {
            showOnly(linkingDayinjiLL);
            Log.e(TAG, "bbbbbbbbbbbbb");
        } else if (((event.state == 1)) && ((linkingDayinjiLL.getVisibility() == View.VISIBLE)) && (mAdapter.getState() == BluetoothAdapter.STATE_ON)) {
            PrintQueue.getQueue(getApplicationContext()).tryConnect();
            Log.e(TAG, "cccccccccccccc");
        } else if ((event.state == 3) && (successLL.getVisibility() == View.GONE)) {
            if (TextUtils.isEmpty(AppInfo.btAddress)) {
                return;
            }
            BluetoothDevice bluetoothDevice = mAdapter.getRemoteDevice(AppInfo.btAddress);
            // connectBlt saves this device as the default printer again and calls init, which asks
            // the queue to connect.
            connectBlt(bluetoothDevice);
            showOnly(successLL);
            String name = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
            tv_title.setText(name);
            bluename.setText(name);
            tv_searchingdayinji.setText(name);
            showToastSuccess("打印机连接成功");
        }
    }

    /**
     * Any link error returns to the linking panel. While that panel is visible, a later
     * BreakupEvent with state 1 makes the handler above call tryConnect.
     */
    public void onEventMainThread(LinkErrorEvent linkErrorEvent) {
        showOnly(linkingDayinjiLL);
    }

    /**
     * 获取已绑定的打印机名称
     */
    private String getPrinterName() {
        // Falls back to 未知设备 when the stored name is null or empty, because TextUtils.isEmpty
        // treats both as empty.
        String dName = PrintUtil.getDefaultBluetoothDeviceName(this);
        if (TextUtils.isEmpty(dName))
            dName = "未知设备";
        return dName;
    }

    /**
     * 名称为空时返回"未知设备"
     */
    private String getPrinterName(String dName) {
        return TextUtils.isEmpty(dName) ? "未知设备" : dName;
    }

    /**
     * 重新搜索蓝牙设备
     */
    private void searchDeviceOrOpenBluetooth() {
        //如果正在搜索则取消
        BtUtil.cancelDiscovery(bluetoothAdapter);
        //蓝牙已开启时
        if (BtUtil.isOpen(bluetoothAdapter)) {
            //搜索蓝牙设备
            BtUtil.searchDevices(bluetoothAdapter);
        }
    }

    /**
     * 控制布局显示隐藏的方法
     */
    protected void showOnly(View view) {
        // Chooses the panel by the view's id, so only the seven panel fields have an effect; any
        // other view matches no case and leaves visibility as it was. Each case makes its own
        // panel VISIBLE and sets the other six to GONE. For example, showOnly(successLL) leaves
        // only successLL on screen.
        switch (view.getId()) {
            case R.id.closeBlueLL:
                closeBlueLL.setVisibility(View.VISIBLE);
                breakupLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.breakupLL:
                breakupLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.searchingLL:
                searchingLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.successLL:
                successLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.searchResultll:
                searchResultll.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.searchLL:
                searchLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.linkingDayinjiLL:
                linkingDayinjiLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirrors onStart: the receiver is registered only while the screen is started, and any
     * discovery in progress is cancelled here. Broadcasts sent while stopped are not received.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
        BtUtil.cancelDiscovery(bluetoothAdapter);
    }

    /**
     * Shows the results list with the searching indicator and arms a timeout of 30000 ms, that is
     * 30 s. The timeout calls btFinishDiscovery if the finished broadcast has not arrived first.
     */
    @Override
    public void btStartDiscovery(Intent intent) {
        breakupLL.setVisibility(View.GONE);
        closeBlueLL.setVisibility(View.GONE);
        successLL.setVisibility(View.GONE);
        searchLL.setVisibility(View.GONE);
        linkingDayinjiLL.setVisibility(View.GONE);
        searchResultll.setVisibility(View.VISIBLE);
        searchingLL.setVisibility(View.VISIBLE);
        // Each start posts the runnable again without removing an earlier post.
        // Handler.removeCallbacks in btFinishDiscovery clears every pending post of this runnable
        // at once.
        mHandler.postDelayed(discoveryTimeout,30000);
    }

    /**
     * Entered from the broadcast or, with a null intent, from the timeout; the intent is never
     * read. It changes panels only while searchingLL is visible, so a finish that arrives after
     * the screen moved to linking or success leaves the panels alone.
     */
    @Override
    public void btFinishDiscovery(Intent intent) {
        mHandler.removeCallbacks(discoveryTimeout);
        if(searchingLL.getVisibility()!=View.GONE) {//如果正在搜索
            Log.e(TAG,"btFinishDiscovery");
            breakupLL.setVisibility(View.GONE);
            closeBlueLL.setVisibility(View.GONE);
            successLL.setVisibility(View.GONE);
            searchingLL.setVisibility(View.GONE);
            linkingDayinjiLL.setVisibility(View.GONE);
            searchResultll.setVisibility(View.VISIBLE);
            searchLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept as one field instance so that the same object is both posted and removed;
     * removeCallbacks matches the runnable by identity.
     */
    Runnable discoveryTimeout = new Runnable() {
        @Override
        public void run() {
            btFinishDiscovery(null);
        }
    };

    SearchBleAdapter searchBleAdapter;

    /**
     * Lists only devices whose major class is IMAGING or UNCATEGORIZED. For each one it switches
     * to the results list with the search button and adds the device to the adapter.
     */
    @Override
    public void btFoundDevice(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.d("1", "!");
        Log.e(TAG, "!!!!!");
        int deviceType = device.getBluetoothClass().getMajorDeviceClass();
        Log.e(TAG, "deviceType=" + deviceType);
        // Devices of any other major class, such as a phone or a headset, are dropped here and
        // never appear in the list.
        if ((bluetoothAdapter != null) && (device != null) && (deviceType == BluetoothClass.Device.Major.IMAGING || deviceType == BluetoothClass.Device.Major.UNCATEGORIZED)) {
            breakupLL.setVisibility(View.GONE);
            closeBlueLL.setVisibility(View.GONE);
            successLL.setVisibility(View.GONE);
            searchingLL.setVisibility(View.GONE);
            linkingDayinjiLL.setVisibility(View.GONE);
            searchResultll.setVisibility(View.VISIBLE);
            searchLL.setVisibility(View.VISIBLE);
            searchBleAdapter.addDevices(device);
            String devicename = device.getName();
            Log.d("未知设备", devicename == null ? "未知设备" : devicename);
            Log.d("1", "!");
        }
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // BOND_NONE falls through into default and logs both lines. A finished pairing binds the
        // device as the printer and connects, as picking a paired one does.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.d("BlueToothTestActivity", "取消配对");
                // 继续执行 default 分支
            default:
                Log.d("BlueToothTestActivity", "配对123");
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.d("BlueToothTestActivity", "正在配对......");
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d("BlueToothTestActivity", "完成配对");
                connectBlt(device);
                break;
        }
    }

    /**
     * Pairing requests are routed here, but nothing is done with them.
     */
    @Override
    public void btPairingRequest(Intent intent) {

    }

    /**
     * Registers the receiver on every start, and onStop unregisters it, so Bluetooth callbacks
     * arrive only between the two.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }

    /**
     * 广播接收蓝牙事件的广播
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        // Ignores a null intent or an empty action. Each of the six handled actions goes to its
        // BtInterface method, and any other action is dropped.
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.e(TAG, "onReceive");
            //检查有效性
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    Log.e(TAG, "onReceive action:" + action);
                    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//搜索开始
                        btStartDiscovery(intent);
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索结束
                        btFinishDiscovery(intent);
                    } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//蓝牙状态变化
                        btStatusChanged(intent);
                    } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现蓝牙设备
                        btFoundDevice(intent);
                    } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//配对状态跟变化
                        btBondStatusChange(intent);
                    } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {//配对需要输入验证码
                        btPairingRequest(intent);
                    }
                }
            }
        }
    };

    /**
     * 点击打开配对设备，进行连接
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Asks for confirmation before binding; choosing cancel only dismisses the dialog.
        if (searchBleAdapter != null) {
            final BluetoothDevice bluetoothDevice = searchBleAdapter.getItem(position);
            if (bluetoothDevice != null) {
                new android.app.AlertDialog.Builder(this).setTitle("绑定" + getPrinterName(bluetoothDevice.getName()) + "?")
                        .setMessage("点击确认绑定蓝牙设备")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // 选择了设备,停止搜索
                                        try {
                                            // Stops discovery first. It then connects a device
                                            // that is already bonded, or starts bonding by calling
                                            // createBond, which is looked up by reflection.
                                            BtUtil.cancelDiscovery(bluetoothAdapter);

                                            // 判断设备配对状态
                                            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                                                // 已经配对则连接
                                                connectBlt(bluetoothDevice);
                                            } else {
                                                // 未配对则开始配对
                                                Method creMethod = BluetoothDevice.class
                                                        .getMethod("createBond");
                                                // A failed lookup, or an exception thrown inside
                                                // createBond, lands in the catch below. The catch
                                                // clears the saved default printer, shows a failure
                                                // toast and returns to the results list.
                                                creMethod.invoke(bluetoothDevice);
                                            }
                                            // Runs after both connecting and starting to pair,
                                            // whether or not the bond has finished yet; a pairing
                                            // binds and connects when it finishes
                                            // (btBondStatusChange).
                                            PrintQueue.getQueue(getApplicationContext()).tryConnect();
                                            PrintQueue.getQueue(getApplicationContext()).connect();

                                            // For a device that is still bonding, this is still
                                            // the previous default printer's name, because
                                            // connectBlt has not yet saved the new one.
                                            String name = PrintUtil.getDefaultBluetoothDeviceName
                                                    (getApplicationContext());
                                            bluename.setText(name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                                            PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                                            ToastUtil.showToast(SearchBluetoothActivity.this,"蓝牙绑定失败,请重试");
                                            breakupLL.setVisibility(View.GONE);
                                            closeBlueLL.setVisibility(View.GONE);
                                            successLL.setVisibility(View.GONE);
                                            searchingLL.setVisibility(View.GONE);
                                            linkingDayinjiLL.setVisibility(View.GONE);
                                            searchResultll.setVisibility(View.VISIBLE);
                                            searchLL.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).create().show();
            }
        }
    }

    /**
     * 配对成功连接打印机
     */
    private void connectBlt(BluetoothDevice bluetoothDevice) {
        // Marks the device as connected in the list and refreshes the rows.
        if (searchBleAdapter != null) {
            searchBleAdapter.setConnectedDeviceAddress(bluetoothDevice.getAddress());
        }
        searchBleAdapter.notifyDataSetChanged();
        // Saving must come before init, because init reads the stored name for display and checks
        // for a bound printer before connecting.
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), bluetoothDevice.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), bluetoothDevice.getName());
        init();
    }

    /**
     * Kept as a field so that the listeners inside its own views can dismiss it.
     */
    BottomShareMenu bottomShareMenu;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //重新搜索
            case R.id.tv_summary:
            // tv_summary falls through into this case, so both restart the search. The panels
            // switch to the searching layout before discovery is requested.
            case R.id.researchblue:
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.VISIBLE);
                searchingLL.setVisibility(View.VISIBLE);
                searchDeviceOrOpenBluetooth();
                break;
            case R.id.head_back:
                // Leaving while linking asks for confirmation first. Finishing runs onDestroy,
                // which disconnects the queue.
                if(linkingDayinjiLL.getVisibility()==View.VISIBLE){
                    DialogUtil.show2Btn(SearchBluetoothActivity.this, "正在连接打印机,确定要返回么?", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                }else{
                    finish();
                }
                break;
            //帮助
            case R.id.searchNot:
                // Stored in alertDialog because the help view's close button dismisses that field.
                // getHelpView runs before the assignment, but the click can only happen after
                // show.
                alertDialog = new AlertDialog.Builder(this).setView(getHelpView()).create();
                alertDialog.show();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            //开启蓝牙
            case R.id.openblue:
                // enable returns without waiting. The change arrives later as
                // ACTION_STATE_CHANGED, and btStatusChanged then picks the panel.
                bluetoothAdapter.enable();
                break;
            //断开连接蓝牙
            case R.id.breakup:
                // Bottom sheet that confirms the disconnect. Its sure button disconnects the
                // queue, clears the saved address and name, and shows the disconnected panel;
                // cancel only closes the sheet.
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_breakup_layout, null);
                    }

                    @Override
                    protected void setData(View view) {
                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrintQueue.getQueue(getApplicationContext()).disconnect();
                                PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                                PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                                showOnly(breakupLL);
                                showToast("打印机已断开");
                                bottomShareMenu.dismiss();
                            }
                        });
                    }
                };
                bottomShareMenu.show();
                break;
            case R.id.dayintest:
                // With no AppInfo.btAddress it shows a prompt and starts another instance of this
                // same activity. If Bluetooth is off it only warns. Otherwise it starts BtService
                // with action_print_test.
                if(TextUtils.isEmpty(AppInfo.btAddress)){
                    ToastUtil.showToast(this,"请连接蓝牙...");
                    startActivity(new Intent(this,SearchBluetoothActivity.class));
                }else if(mAdapter.getState()==BluetoothAdapter.STATE_OFF){
                    ToastUtil.showToast(this,"蓝牙被关闭请打开...");
                }else{
                    ToastUtil.showToast(this, "打印测试...");
                    Intent testIntent = new Intent(getApplicationContext(),
                            BtService.class);
                    testIntent.setAction("action_print_test");
                    startService(testIntent);
                }
                break;
        }
    }

    AlertDialog alertDialog;

    private View getHelpView() {
        // Inflated without a parent because AlertDialog.setView attaches it.
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_help, null);
        view.findViewById(R.id.dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
        return view;
    }


    /**
     * 重写键操作
     *
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Intercepts only the down event of the back key while the linking panel is visible, and
        // asks before finishing. The method returns true in that case, so the default back
        // handling does not close the screen before the user answers. All other keys and events go
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(linkingDayinjiLL.getVisibility()==View.VISIBLE){
                DialogUtil.show2Btn(SearchBluetoothActivity.this,"正在连接打印机,确定要返回么?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }else{
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }
}
