/*
 * Wraps one runtime broadcast receiver for screen on, screen off and user unlock. Call start
 * before stop. stop unregisters the receiver and clears the listener, and start can then register
 * it again.
 */
package com.hh.wallpaper.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the screen turns on or off and when the user unlocks.
 */
public class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * Calling start again while registered only swaps the listener and does not register a second
     * receiver.
     */
    public void start(ScreenStateListener listener) {
        this.listener = listener;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The listener is read at delivery time, so a swapped or cleared listener takes
                // effect for the next broadcast.
                if (ScreenStateMonitor.this.listener == null || action == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    ScreenStateMonitor.this.listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ScreenStateMonitor.this.listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    ScreenStateMonitor.this.listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // this is done in code.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Safe to call twice, because the receiver is unregistered only while it is set, which avoids
     * the IllegalArgumentException Android throws for an unknown receiver.
     */
    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}
