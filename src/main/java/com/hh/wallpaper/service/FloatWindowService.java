/*
 * Foreground service that shows overlay windows on command and keeps one field per window kind.
 * onStartCommand maps the intent action, plus path and mediaType extras for the video windows, to
 * a start method. Each start method dismisses the previous window of that kind before showing a
 * new one. The permission-check action polls overlay permission through a main-thread handler
 * until it is granted, then shows the permission window. A receiver forwards transparency and
 * volume values to the current TextureWindow. onDestroy cancels polling, unregisters the receiver
 * and dismisses every window.
 */
package com.hh.wallpaper.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.google.common.base.Strings;
import com.hh.wallpaper.R;
import com.hh.wallpaper.util.OverlayPermissionUtil;
import com.hh.wallpaper.window.DeviceChecker;
import com.hh.wallpaper.window.FollowTouchWindow;
import com.hh.wallpaper.window.InputWindow;
import com.hh.wallpaper.window.NotTouchableWindow;
import com.hh.wallpaper.window.PermissionDetectWindow;
import com.hh.wallpaper.window.RevealWindow;
import com.hh.wallpaper.window.TextureWindow;
import com.hh.wallpaper.window.VideoWindow;

public class FloatWindowService extends Service {

    /**
     * Each field holds the one shown window of its kind or null; its start method replaces it and
     * onDestroy dismisses and clears all seven.
     */
    private PermissionDetectWindow showWindow;
    private TextureWindow videoWindow;
    private VideoWindow fullScreenWindow;
    VideoControlReceiver videoReceiver;
    private NotTouchableWindow notTouchableWindow;
    private FollowTouchWindow followWindow;
    private RevealWindow animWindow;
    private InputWindow inputWindow;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first in onCreate, so the service is in the foreground before any window is shown.
        // A service launched with startForegroundService must call startForeground promptly or the
        // system stops it.
        startForegroundNotification();
        videoReceiver = new VideoControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("VIDEO_CONTROL_TRANSPARENT");
        intentFilter.addAction("VIDEO_CONTROL_VOLUME");
        // Not exported on Android 13 and later, so only broadcasts from this app reach the video
        // controls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(videoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(videoReceiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers no intent
        if (intent == null) {
            return START_STICKY;
        }
        // Switching on a null String throws NullPointerException, so a missing action becomes ""
        // and falls to default.
        String action = Strings.nullToEmpty(intent.getAction());
        String path = "";
        int mediaType = 0;
        // Without extras, path stays "" and mediaType stays 0. With extras but no "path" key,
        // getString returns null, so path can reach the video windows as null.
        if (intent.getExtras() != null) {
            path = intent.getExtras().getString("path");
            mediaType = intent.getExtras().getInt("mediaType", 0);
        }

        switch (action) {
            case "action_input":
                startInputWindow();
                break;
            case "action_follow_touch":
                startFollowWindow();
                break;
            case "action_not_full_screen_touch_disable":
                startNotTouchableWindow();
                break;
            case "action_not_full_screen_touch_able":
                startPermissionWindow();
                break;
            // Starts the polling loop in the handler below. On Vivo the first check waits 1000 ms,
            // and on other devices it runs at once.
            case "action_check_permission_and_try_add":
                if (DeviceChecker.isVivo()) {
                    //ROM = VIVO
                    handler.sendEmptyMessageDelayed(8193, 1000);
                } else {
                    handler.sendEmptyMessage(8193);
                }
                break;
            case "action_full_screen_touch_able":
                startFullScreenWindow(path);
                break;
            case "action_full_screen_touch_disable":
                startVideoWindow(path, mediaType);
                break;
            case "action_anim":
                startAnimWindow();
                break;
            // stopSelf leads to onDestroy, which removes every window and stops any polling.
            case "action_kill":
                stopSelf();
                break;
            default:
                break;
        }
        // After a kill, the system restarts the service and calls this with a null intent, which
        // the first check handles.
        return START_STICKY;
    }

    private void startInputWindow(){
        if (inputWindow != null){
            inputWindow.dismiss();
            inputWindow = null;
        }
        inputWindow = new InputWindow(getApplicationContext());
        inputWindow.show();
    }


    private void startFollowWindow() {
        stopFollowWindow();
        // The follow and reveal windows get the service itself as context, while the other windows
        // get the application context.
        followWindow = new FollowTouchWindow(this);
        followWindow.show();
    }

    private void stopFollowWindow() {
        //移除跟随窗口
        if (followWindow != null) {
            followWindow.dismiss();
            followWindow = null;
        }
    }

    private void startAnimWindow() {
        stopAnimWindow();
        animWindow = new RevealWindow(this);
        animWindow.show();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(videoReceiver);
        // a pending permission check would go on polling, and show a window, after the service is gone
        handler.removeMessages(8193);
        if (showWindow != null) {
            showWindow.dismiss();
            showWindow = null;
        }
        if (fullScreenWindow != null) {
            fullScreenWindow.dismiss();
            fullScreenWindow = null;
        }
        if (videoWindow != null) {
            videoWindow.dismiss();
            videoWindow = null;
        }
        if (notTouchableWindow != null) {
            notTouchableWindow.dismiss();
            notTouchableWindow = null;
        }
        if (inputWindow != null) {
            inputWindow.dismiss();
            inputWindow = null;
        }
        // The reveal and follow windows are cleared through their stop helpers, the same ones
        // their start methods use.
        stopAnimWindow();
        stopFollowWindow();
        super.onDestroy();
    }

    private void stopAnimWindow() {
        if (animWindow != null) {
            animWindow.dismiss();
            animWindow = null;
        }
    }

    /**
     * Shared by the permission action and by the handler once polling succeeds. Both run on the
     * main thread, and either call replaces an existing permission window.
     */
    private synchronized void restartShowWindow() {
        if (showWindow != null) {
            showWindow.dismiss();
            showWindow = null;
        }
        showWindow = new PermissionDetectWindow(getApplicationContext());
        showWindow.show();
    }

    private void startFullScreenWindow(String path) {
        if (fullScreenWindow != null) {
            fullScreenWindow.dismiss();
            fullScreenWindow = null;
        }
        fullScreenWindow = new VideoWindow(getApplicationContext());
        // The video path is handed over before show, so playback is set up before the window
        // appears; a null or empty path is passed through unchanged.
        fullScreenWindow.playVideo(path);
        fullScreenWindow.show();
    }



    private void startVideoWindow(String path, int mediaType) {
        if (videoWindow != null) {
            videoWindow.dismiss();
            videoWindow = null;
        }
        // The window is rebuilt on each call, since path and mediaType are constructor arguments.
        videoWindow = new TextureWindow(getApplicationContext(), path, mediaType);
        videoWindow.show();
    }

    private void startPermissionWindow() {
        //启动窗口 批量显示移除或创建
        restartShowWindow();
    }

    //不可触摸window
    private void startNotTouchableWindow() {
        if (notTouchableWindow != null) {
            notTouchableWindow.dismiss();
            notTouchableWindow = null;
        }
        notTouchableWindow = new NotTouchableWindow(getApplicationContext());
        notTouchableWindow.show();
    }

    /**
     * Bound to the main looper, so window changes happen on the UI thread. Message 8193
     * reschedules itself every 500 ms until it can show the window. On Vivo, a granted check while
     * the app is in the foreground still counts as a retry. For example, with an action at 0 ms on
     * Vivo, checks run at 1000, 1500, 2000 ms and so on, until the app leaves the foreground.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8193:
                    //检测悬浮窗权限
                    if (OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext())) {

                        //如果机型异常  且App为前台  在给个暖机指令
                        if (DeviceChecker.isVivo() && AppUtils.isAppForeground()) {
                            Log.e("FloatWindowService", "悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕");
                            handler.sendEmptyMessageDelayed(8193, 500);
                        } else {
                            //有权限  恢复状态  否则继续请求
                            handler.removeMessages(8193);
                            Log.e("FloatWindowService", "");
                            restartShowWindow();
                        }
                    } else {
                        Log.e("FloatWindowService", "");
                        handler.sendEmptyMessageDelayed(8193, 500);
                    }
                    break;
            }
        }
    };

    public class VideoControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts are dropped when no TextureWindow is shown or no extras came. Values must
            // be boxed Integers, so a Long or String "transparent" or "volume" is silently
            // ignored.
            if (videoWindow == null || intent.getExtras() == null) {
                return;
            }
            if ("VIDEO_CONTROL_TRANSPARENT".equals(action)) {
                Object transparent = intent.getExtras().get("transparent");
                if (transparent instanceof Integer) {
                    videoWindow.setContainerAlpha((Integer) transparent);
                }
            } else if ("VIDEO_CONTROL_VOLUME".equals(action)) {
                Object volume = intent.getExtras().get("volume");
                if (volume instanceof Integer) {
                    videoWindow.setVolume((Integer) volume);
                }
            }
        }
    }

    private void startForegroundNotification() {
        createNotificationChannel();

        String appName = getString(R.string.app_name);
        // The channel id must match the one createNotificationChannel registers, or the
        // notification will not post on Android 8.0 and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "FloatWindowService")
                .setSmallIcon(R.mipmap.ic_launcher1) //设置通知小ICON
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher1)).getBitmap())
                .setContentTitle(appName)
                .setContentText("建议保留该通知，以便壁纸正常使用")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent intent = createLaunchIntent(getApplicationContext());
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), /*requestCode*/0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With auto-cancel off, tapping opens the app and the notification stays; id 4097 lets
        // later startForeground calls with the same id replace it.
        Notification notification = mBuilder.setContentIntent(pendingIntent) //设置通知栏点击意图
                .setAutoCancel(false).build();
        startForeground(4097, notification);
    }

    // Android 8.0 需要注册通知渠道
    private void createNotificationChannel() {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id. Re-creating an existing channel only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "FloatWindowService";
            String channelName = "Name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription("Description");
            notificationChannel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    //通知栏通知点击事件，启动主界面
    private Intent createLaunchIntent(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // that null is returned as is.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getAppPackageName());
        if (intent != null) {
            // NEW_TASK lets the activity start from outside an activity context;
            // RESET_TASK_IF_NEEDED resets an existing task that is brought back to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }
}
