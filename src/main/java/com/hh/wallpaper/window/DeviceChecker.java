package com.hh.wallpaper.window;

import android.os.Build;

/**
 * The one ROM check the app makes: vivo, which reports the overlay permission as granted while
 * the app is in the foreground and so needs it asked for again.
 */
public class DeviceChecker {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
