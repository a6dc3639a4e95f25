/*
 * Keeps at most one ControlWindow on screen, driven by two broadcast actions that onCreate
 * registers. The open action dismisses any current window and shows a fresh one; the other action
 * dismisses it. onDestroy dismisses the window and unregisters the receiver. The service refuses
 * binding and returns START_STICKY, so the system restarts it after a kill.
 */
package com.hh.wallpaper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.hh.wallpaper.window.ControlWindow;

public class ControlService extends Service {

    ControlWindowsReceiver receiver;
    public ControlWindow floatControl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ControlWindowsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OPEN_FLOAT_CONTROL_ACTION");
        intentFilter.addAction("CLOSE_FLOAT_CONTROL_ACTION");
        // From Android 13, a dynamically registered receiver must declare whether it is exported.
        // Here it is not, so other apps cannot open or close the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("startCommand_______________________");
        return START_STICKY;
    }

    /**
     * Dismissing first means a repeated open replaces the window rather than stacking a second
     * one.
     */
    private synchronized void restartFloatControl(){
        if (floatControl != null){
            floatControl.dismiss();
            floatControl = null;
        }
        floatControl = new ControlWindow(getApplicationContext());
        floatControl.show();
    }

    @Override
    public void onDestroy() {
        if (floatControl != null){
            floatControl.dismiss();
            floatControl = null;
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class ControlWindowsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("OPEN_FLOAT_CONTROL_ACTION".equals(action)){
                System.out.println("收到打开控制悬浮窗");
                restartFloatControl();
            }else{
                System.out.println("");
                if (floatControl != null){
                    floatControl.dismiss();
                    floatControl = null;
                }
            }
        }
    }

}
