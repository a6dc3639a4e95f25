/*
 * Serves as the home screen: its buttons open local image, video and music lists or the device
 * list, each after a permission check, and a receiver keeps the Wi-Fi name shown. It also binds
 * the UPnP service, searches for render devices, keeps the found devices in deviceList and posts
 * their names over EventBus. EventBus events coming back choose or release a device and send a URL
 * to play, while a second receiver maps playback broadcasts onto the PlayControl state that
 * castVideo reads. Receivers, the service binding and EventBus registration are set up once, in
 * the first onCreateView, and released in onDestroy.
 */
package com.hh.wallpaper.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ServiceUtils;
import com.hh.wallpaper.R;
import com.hh.wallpaper.activity.ControlDetailsActivity;
import com.hh.wallpaper.activity.DeviceListActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.LocalMusicListActivity;
import com.hh.wallpaper.activity.LocalVideoListActivity;
import com.hh.wallpaper.bean.EB_DeviceConnect;
import com.hh.wallpaper.bean.EB_Devices;
import com.hh.wallpaper.bean.EB_MiracastContent;
import com.hh.wallpaper.window.DeviceChecker;
import com.hh.wallpaper.util.MiscUtils;
import com.hh.wallpaper.util.OverlayPermissionUtil;
import com.hh.wallpaper.service.ControlService;
import com.nesp.android.cling.control.PlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.CastDevice;
import com.nesp.android.cling.entity.DeviceList;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.listener.DeviceListChangedListener;
import com.nesp.android.cling.listener.DeviceRegistryListener;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.manager.CastManager;
import com.nesp.android.cling.service.manager.DeviceManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Changed only inside runOnUiThread blocks, so reads from the click and EventBus handlers on
     * the main thread see a consistent list.
     */
    ArrayList<CastDevice> deviceList = new ArrayList<>();
    /**
     * Added to the cast registry once the service connects; its list-changed listener feeds
     * deviceList.
     */
    private DeviceRegistryListener deviceRegistry = new DeviceRegistryListener();
    @BindView(R.id.tv_connection)
    TextView tv_connection;
    @BindView(R.id.tv_wifiName)
    TextView tv_wifiName;
    @BindView(R.id.tv_deviceName)
    TextView tv_deviceName;
    /**
     * Also the one-time setup flag: onCreateView returns early when it is already set.
     */
    WifiStateReceiver wifiReceiver;

    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("mUpnpServiceConnection", "mUpnpServiceConnection onServiceConnected");
            // The binder is cast directly, so this connection only works with the local binder of
            // ClingUpnpService.
            ClingUpnpService.LocalBinder localBinder = (ClingUpnpService.LocalBinder) iBinder;
            ClingUpnpService upnpService = localBinder.getService();
            //获取服务
            CastManager castManager = CastManager.getInstance();
            castManager.setUpnpService(upnpService);
            castManager.setDeviceManager(new DeviceManager());
            // The registry listener is added before the search starts, so devices found by that
            // search reach deviceRegistry.
            castManager.getRegistry().addListener(deviceRegistry);
            //查找设备
            castManager.searchDevices();
            deviceRegistry.setOnDeviceListChangedListener(new DeviceListChangedListener() {
                @Override
                public void onDeviceAdded(IDevice device) {
                    // Device callbacks are moved to the main thread so deviceList and the EventBus
                    // subscribers are handled only there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("发现设备:" + ((CastDevice) device).getDevice().getName());
                            // There is no duplicate check: a device reported twice appears twice,
                            // and its name is posted twice.
                            deviceList.add((CastDevice) device);
                            ArrayList<String> deviceNames = getConnectedDeviceNames();
                            // Each change posts the full current name list, not just the added
                            // device.
                            EventBus.getDefault().post(new EB_Devices(deviceNames));
                        }
                    });
                }

                @Override
                public void onDeviceRemoved(IDevice device) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceList == null) {
                                return;
                            }
                            // Removes the matching entry, then republishes the whole remaining
                            // list.
                            deviceList.remove((CastDevice) device);
                            ArrayList<String> deviceNames = getConnectedDeviceNames();
                            EventBus.getDefault().post(new EB_Devices(deviceNames));
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the service reference in CastManager is cleared; deviceList keeps its entries.
            CastManager.getInstance().setUpnpService(null);
        }
    };
    /**
     * Stays true unless bindService throws in bindUpnpService; onDestroy unbinds only while it is
     * true.
     */
    boolean serviceBound = true;
    /**
     * Its state is 1, 2 or 3 after a playing, paused or stopped broadcast, and castVideo starts a
     * new URL only in state 3.
     */
    private PlayControl renderController = new PlayControl();
    PlaybackReceiver playbackReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, null);
        // Bound on every view creation, before the early return, so each new view gets its
        // TextViews.
        unbinder = ButterKnife.bind(this, root);
        // A view made again for the same fragment (back from the back stack) keeps the
        // registrations, the binding and the service below: they are made once and onDestroy
        // releases them.
        if (wifiReceiver != null) {
            return root;
        }
        // Must be created before registerWifiReceiver, which returns without registering while the
        // field is null.
        wifiReceiver = new WifiStateReceiver();
        EventBus.getDefault().register(this);
        registerWifiReceiver();
        registerPlaybackReceiver();
        bindUpnpService();
        // Started here and stopped in onDestroy.
        Intent intent = new Intent(getActivity(), ControlService.class);
        getActivity().startService(intent);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The three media buttons need the storage and overlay checks; the connection button needs the
     * Wi-Fi and location check and passes the current device names as "list".
     */
    @OnClick({R.id.imageView, R.id.videoView, R.id.tv_connection, R.id.musicView})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                if (checkStoragePermission()) {
                    startActivity(new Intent(getActivity(), LocalImageListActivity.class));
                }
                break;
            case R.id.videoView:
                if (checkStoragePermission()) {
                    startActivity(new Intent(getActivity(), LocalVideoListActivity.class));
                }
                break;
            case R.id.musicView:
                if (checkStoragePermission()) {
                    startActivity(new Intent(getActivity(), LocalMusicListActivity.class));
                }
                break;
            case R.id.tv_connection:
                if (checkWifiPermission()) {
                    startActivity(new Intent(getActivity(), DeviceListActivity.class).putExtra("list", getConnectedDeviceNames()));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 检测存储权限
     */
    private boolean checkStoragePermission() {
        //悬浮窗权限判断
        boolean overlayPermissionGranted = OverlayPermissionUtil.isOverlayPermissionGranted(getActivity());
        //储存权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要动态申请的权限，集合中即为需要动态判断申请的权限
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            //权限申请进入判断
            if (getContext().checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED || getContext().checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //申请权限方法
                this.requestPermissions(permissions, 0);
                // Requests both storage permissions with request code 0 and returns false, so the
                // tap does nothing and the user taps again after the result arrives.
                return false;
            }
        }
        // Read before the storage check, this flag makes a tap with storage granted but no overlay
        // open the overlay request and return false.
        if (!overlayPermissionGranted) {
            OverlayPermissionUtil.requestOverlayPermission(getActivity(), 0);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 0 comes from checkStoragePermission; only the first result is checked, and an
            // empty array goes straight to the overlay check.
            case 0:
                //储存权限返回判定
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "获取权限失败，请允许权限后再试", Toast.LENGTH_SHORT).show();
                } else if (OverlayPermissionUtil.isOverlayPermissionGranted(getActivity()) && !DeviceChecker.isVivo()) {
                } else {
                    // Reached whenever the overlay is missing or the DeviceChecker check is true,
                    // so on those devices the overlay request opens even after it was granted.
                    Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                    OverlayPermissionUtil.requestOverlayPermission(getActivity(), 0);
                }
                break;
            // Code 1 comes from checkWifiPermission; the Wi-Fi name is refreshed either way, which
            // shows the not-authorised text when the permission is still denied.
            case 1:
                //定位权限返回判定
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    ;
                else {
                    Toast.makeText(getActivity(), "获取权限失败，请允许权限后再试", Toast.LENGTH_SHORT).show();
                }
                updateWifiName(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Released in reverse of setup; EventBus unregisters here, so events after destruction are
        // not delivered.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(wifiReceiver);
        // playbackReceiver is set in the same one-time setup, so this block tears down the
        // receiver, cast manager, device list and service binding only when that setup ran.
        if (playbackReceiver != null) {
            getActivity().unregisterReceiver(playbackReceiver);
            CastManager.getInstance().destroy();
            DeviceList.getInstance().destroy();
            if (upnpConnection != null && serviceBound) {
                ServiceUtils.unbindService(upnpConnection);
            }
        }
        //停止连接开启的服务
        Intent intent = new Intent(getActivity(), ControlService.class);
        // Pairs with startService in onCreateView.
        getActivity().stopService(intent);
        super.onDestroy();
    }

    /**
     * 检测手机定位权限
     */
    private boolean checkWifiPermission() {
        //定位打开判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要动态申请的权限，集合中即为需要动态判断申请的权限
            String[] permissions = {"android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_FINE_LOCATION"};
            //权限申请进入判断
            if (getContext().checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED || getContext().checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                //申请权限方法
                this.requestPermissions(permissions, 1);
                // Requests both permissions with code 1 and returns false, so the device list does
                // not open on this tap.
                Toast.makeText(getActivity(), "请设置授权使用获取WIFI状态权限", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 注册WiFi广播
     */
    private void registerWifiReceiver() {
        // Guards against registering a null receiver; the one-time setup creates it first.
        if (wifiReceiver == null) {
            return;
        }
        IntentFilter wifiFilter = new IntentFilter();
        // All three actions are delivered, but WifiStateReceiver acts only on
        // NETWORK_STATE_CHANGED_ACTION.
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(wifiReceiver, wifiFilter);
    }


    /**
     * 更新wifi名称
     */
    private void updateWifiName(Context context) {
        // Without both permissions the label shows the not-authorised text and no name is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //WIFI状态权限
            //定位权限
            if (getActivity().checkSelfPermission("android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                tv_wifiName.setText("未授权");
                return;
            }
        }
        //获取wifi名称
        if (DeviceChecker.isVivo()) {
            String wifiSsid = MiscUtils.getWifiSsid(context);
            if (!TextUtils.isEmpty(wifiSsid)) {
                tv_wifiName.setText(wifiSsid);
            }
        } else {
            // Above O (API 27 and later) the name is read from the active network's extra info;
            // older versions read the SSID from WifiManager.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                assert cm != null;
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info != null && !TextUtils.isEmpty(info.getExtraInfo())) {
                        tv_wifiName.setText(info.getExtraInfo());
                    }
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                System.out.println("连接wifi");
                // An empty SSID leaves the previous label text in place.
                if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                    tv_wifiName.setText(info.getSSID());

                }
            }

        }
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            //wifi广播
            String action = intent.getAction();
            // Other actions are ignored, as are states other than connected and disconnected.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    System.out.println("断开wifi");
                    tv_wifiName.setText("WIFI连接已断开");
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // A connected non-Wi-Fi network leaves the label unchanged.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        updateWifiName(context);
                    }
                }

            }
        }
    }

    /**
     * Collects the name of each entry in deviceList and skips null names; with no devices it
     * returns an empty list, never null.
     */
    private ArrayList<String> getConnectedDeviceNames() {
        //解析发现设备已连接设备名称
        ArrayList<String> deviceNames = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if ((deviceList.get(i)).getDevice().getName() != null) {
                    deviceNames.add((deviceList.get(i)).getDevice().getName());
                }
            }
        }
        return deviceNames;
    }

    //设备连接注册事件总线方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_DeviceConnect eb_deviceConnect) {
        // Acts as a toggle: with a device already selected, the event stops casting whatever name
        // it carries.
        if (CastManager.getInstance().getSelectedDevice() != null) {
            System.out.println("停止投屏，断开连接");
            stopCasting();
        } else {
            if (deviceList != null && !TextUtils.isEmpty(eb_deviceConnect.name)){
                // The loop does not stop at the first match, so when two devices share a name the
                // last one becomes selected; an empty name selects nothing.
                for (int i = 0; i < deviceList.size(); i++) {
                    if (eb_deviceConnect.name.equals(deviceList.get(i).getDevice().getName())){
                        CastManager.getInstance().setSelectedDevice(deviceList.get(i));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_MiracastContent eb) {
        System.out.println("收到需要投屏的内容为："+eb.url);
        // Every content event goes to castVideo, which uses the URL only when playback is stopped.
        castVideo(eb.url);
    }
    /**
     * 注册广播接收类
     */
    private void registerPlaybackReceiver() {
        // Assigned before registering; onDestroy treats a non-null value as proof that the full
        // cast setup ran.
        playbackReceiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zane.androidupnpdemo.action.playing");
        filter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        filter.addAction("com.zane.androidupnpdemo.action.stopped");
        filter.addAction("com.zane.androidupnpdemo.action.transitioning");
        filter.addAction("GO_SETTING_CONTROL_ACTION");
        getActivity().registerReceiver(playbackReceiver, filter);
    }

    private class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each broadcast overwrites the controller state: playing sets 1, paused sets 2 and
            // stopped sets 3.
            if ("com.zane.androidupnpdemo.action.playing".equals(action))
                renderController.setCurrentState(1);
            else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action))
                renderController.setCurrentState(2);
            else if ("com.zane.androidupnpdemo.action.stopped".equals(action))
                renderController.setCurrentState(3);
            else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
            } else if ("com.zane.androidupnpdemo.action.get_position".equals(action)) {
            } else if ("GO_SETTING_CONTROL_ACTION".equals(action)) {
                // This action opens the control screen from the fragment instead of changing
                // playback state.
                startActivity(new Intent(getActivity(), ControlDetailsActivity.class));
            }
        }
    }

    private void bindUpnpService() {
        try {
            // Set before the call so that only an exception from bindService leaves it false.
            serviceBound = true;
            Intent upnpServiceIntent = new Intent(getActivity(), ClingUpnpService.class);
            // BIND_AUTO_CREATE creates the service if needed; upnpConnection then runs the device
            // search once connected.
            getActivity().bindService(upnpServiceIntent, upnpConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            serviceBound = false;
            System.out.println("投屏服务报错");
        }
    }

    private void castVideo(String url) {

        int currentState = renderController.getCurrentState();
        System.out.println("当前投屏状态:currentState:" + currentState + "播放链接：" + url);
        if (CastManager.getInstance().getSelectedDevice() != null) {
            System.out.println("当前连接设备:" + ((CastDevice) CastManager.getInstance().getSelectedDevice()).getDevice().getName());
        }
        // Only state 3 starts the given URL; on success transport and rendering events are
        // registered against the activity.
        if (currentState == 3) {
            renderController.playNew(url, new ControlCallback() {
                @Override
                public void success(IResponse result) {
                    System.out.println("播放成功");
                    CastManager.getInstance().registerTransportEvents(getActivity());
                    CastManager.getInstance().registerRenderingEvents(getActivity());
                }

                @Override
                public void fail(IResponse result) {
                    System.out.println("播放失败");
                }
            });
        } else {
            // In any state other than 3 this call resumes playback and the new URL is not sent, so
            // a URL that arrives while state is 1 is not played.
            renderController.play(new ControlCallback() {
                @Override
                public void success(IResponse result) {

                }

                @Override
                public void fail(IResponse result) {

                }
            });
        }
    }

    private void stopCasting() {
        renderController.stop(new ControlCallback() {
            @Override
            public void success(IResponse result) {
                System.out.println("停止投屏成功");
                // The selection is cleared only when stop succeeds; after a failure the device
                // stays selected, so the next connect event tries to stop again.
                CastManager.getInstance().setSelectedDevice(null);
            }

            @Override
            public void fail(IResponse result) {
            }
        });
    }
}
