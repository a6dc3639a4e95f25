/*
 * Keeps the app in the foreground with a notification and reacts to screen and unlock events. It
 * relaunches FloatActivity with the last media path and type when the screen turns back on at the
 * lock screen. onStartCommand stores mediaPath and mediaType, and the screen-on callback reads
 * them. The screenOff flag is set on screen-off and cleared on unlock, so a relaunch needs a
 * screen-off first. A main-looper handler polls overlay permission every 500 ms and shows a
 * PermissionDetectWindow once it is granted. VideoControlReceiver forwards alpha and volume
 * broadcasts to videoWindow, and onDestroy tears down every window, the receiver and the monitor.
 */
package com.hh.wallpaper.service;

import android.app.KeyguardManager;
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
import com.hh.wallpaper.activity.FloatActivity;
import com.hh.wallpaper.window.InputWindow;
import com.hh.wallpaper.window.DeviceChecker;
import com.hh.wallpaper.window.NotTouchableWindow;
import com.hh.wallpaper.window.PermissionDetectWindow;
import com.hh.wallpaper.window.ScreenStateMonitor;
import com.hh.wallpaper.window.VideoTextureWindow;
import com.hh.wallpaper.window.VideoWindow;

public class LockScreenWindowService extends Service {

    /**
     * Set to the service itself in onCreate; the screen listener uses it to get KeyguardManager
     * and start FloatActivity.
     */
    Context appContext;

    private PermissionDetectWindow floatWindow;

    private VideoWindow fullScreenWindow;
    private VideoTextureWindow videoWindow;
    private NotTouchableWindow notTouchableWindow;
    private InputWindow inputWindow;

    VideoControlReceiver videoReceiver;

    ScreenStateMonitor screenMonitor;

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // The message code is 8 << 12 | 1, that is 32768 | 1 = 32769; the repost and
            // removeMessages calls below use the same expression, so all of them must change
            // together.
            if(msg.what == (8 << 12 | 1)) {
                if(OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext())) {

                    // On devices flagged by DeviceChecker, a granted result is not acted on while
                    // AppUtils.isAppForeground() holds; polling continues instead.
                    if(DeviceChecker.isVivo() && AppUtils.isAppForeground()) {
                        Log.e("LockScreenWindowService", "悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕");
                        handler.sendEmptyMessageDelayed(8 << 12 | 1, 500);
                        return;
                    }
                    // Clears any other queued poll before showing the window, so a stray pending
                    // message cannot start a second round.
                    handler.removeMessages(8 << 12 | 1);
                    Log.e("LockScreenWindowService", "悬浮窗权限检查成功");
                    showFloatWindow();
                } else {
                    Log.e("LockScreenWindowService", "悬浮窗权限检查失败");
                    handler.sendEmptyMessageDelayed(8 << 12 | 1, 500);
                }
            }
        }
    };

    // 屏幕关闭后为 true，解锁后复位
    boolean screenOff = false;
    /**
     * Default values until a start intent with extras arrives; getString returns null when the
     * extras lack "path", so mediaPath can become null.
     */
    String mediaPath = "";
    int mediaType = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        // Runs before the receiver and monitor are set up, so the service is already in the
        // foreground when the first callbacks can arrive.
        startForegroundNotification();

        videoReceiver = new VideoControlReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("VIDEO_CONTROL_TRANSPARENT");
        filter.addAction("VIDEO_CONTROL_VOLUME");
        // Registered here and unregistered first thing in onDestroy; unregistering a receiver that
        // was never registered throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(videoReceiver, filter);

        screenMonitor = new ScreenStateMonitor(this);
        screenMonitor.start(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                System.out.println("LockScreenWindowService/t屏幕打开");
                // Only a screen-on that follows a screen-off since the last unlock relaunches
                // anything; FloatActivity gets the latest mediaType and path from onStartCommand.
                if(screenOff) {
                    // 打开屏幕，如果在锁屏页面则打开锁屏页面
                    KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
                    // True while the keyguard is showing; if the screen comes on already unlocked,
                    // nothing is started.
                    if(keyguardManager.inKeyguardRestrictedInputMode()) {
                        Intent starter = new Intent(appContext, FloatActivity.class);
                        starter.putExtra("mediaType", mediaType);
                        starter.putExtra("path", mediaPath);

                        // A Service is not an Activity context, so startActivity needs
                        // FLAG_ACTIVITY_NEW_TASK or it throws.
                        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(starter);
                    }
                }
            }

            @Override
            public void onScreenOff() {
                System.out.println("LockScreenWindowService/t屏幕关闭了");
                screenOff = true;
            }

            @Override
            public void onUserPresent() {
                System.out.println("LockScreenWindowService/t解锁");
                // Clearing the flag here means a later screen-on without a screen-off in between
                // does not relaunch FloatActivity.
                screenOff = false;
                if(videoWindow != null) {
                    videoWindow.onUnlocked();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 系统重启服务时 intent 为 null
        if(intent == null) {
            // A sticky restart delivers a null intent; returning early keeps the mediaPath and
            // mediaType from the previous start.
            return START_STICKY;
        }
        Strings.nullToEmpty(intent.getAction());
        // 获取媒体路径
        if(intent.getExtras()!=null) {
            // Both values are replaced whenever extras exist, so a start intent without
            // "mediaType" resets it to 0.
            mediaPath = intent.getExtras().getString("path");
            mediaType = intent.getExtras().getInt("mediaType",0);
        }

        return START_STICKY;//系统Kill掉后的服务的状态
    }

    @Override
    public void onDestroy() {
        // The receiver and monitor are stopped before the windows are torn down, so no broadcast
        // or screen callback reaches a window while it is being released.
        unregisterReceiver(videoReceiver);

        if(screenMonitor!=null){
            screenMonitor.stop();
        }
        if(floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        if(fullScreenWindow != null) {
            fullScreenWindow.dismiss();
            fullScreenWindow = null;
        }
        if(videoWindow != null) {
            videoWindow.release();
            videoWindow = null;
        }
        if(notTouchableWindow != null) {
            notTouchableWindow.dismiss();
            notTouchableWindow = null;
        }
        if(inputWindow != null) {
            inputWindow.dismiss();
            inputWindow = null;
        }

        super.onDestroy();
    }

    /**
     * Dismisses any existing instance before creating a new one, so at most one
     * PermissionDetectWindow is shown at a time.
     */
    private synchronized void showFloatWindow() {
        // 重新创建悬浮窗口
        if(floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        floatWindow = new PermissionDetectWindow(getApplicationContext());
        floatWindow.show();

    }


    private void startForegroundNotification() {
        createNotificationChannel();
        String mTitle = "欢迎使用" + getString(R.string.app_name);
        // The channel id here must match the one created in createNotificationChannel; the
        // large-icon cast requires ic_launcher1 to load as a BitmapDrawable, or it throws
        // ClassCastException.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "LockScreenWindowService")
                .setSmallIcon(R.mipmap.ic_launcher1)
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher1)).getBitmap())
                .setContentTitle(mTitle)
                .setContentText("建议保留该通知，以便壁纸正常使用")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent notificationIntent = buildLaunchIntent(getApplicationContext());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras with those of the launch intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent).setAutoCancel(false);
        Notification mNotification = mBuilder.build();
        // startForeground rejects id 0; 0x1001 is 4097.
        startForeground(0x1001, mNotification);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, and NotificationCompat ignores the channel
        // id on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("LockScreenWindowService", "Name", importance);
            channel.setDescription("Description");
            channel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private Intent buildLaunchIntent(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // null is returned unchanged.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getAppPackageName());
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }

    // 播放器内部事件处理
    public class VideoControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are dropped while no video window exists.
            if(videoWindow == null) {
                return;
            }
            String action = intent.getAction();
            if("VIDEO_CONTROL_TRANSPARENT".equals(action)) {
                // The sender must put an int extra; if the key is missing, the cast and unboxing
                // throw, and a value of another type throws ClassCastException.
                int transparent = (Integer) intent.getExtras().get("transparent");
                videoWindow.setContainerAlpha(transparent);
            } else if("VIDEO_CONTROL_VOLUME".equals(action)) {
                int volume = (Integer) intent.getExtras().get("volume");
                videoWindow.setVolume(volume);
            }
        }
    }
}
