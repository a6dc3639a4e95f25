package com.hh.wallpaper.window;

import android.os.Build;

/**
 * The one ROM check the app makes: vivo, which reports the overlay permission as granted while
 * the app is in the foreground and so needs it asked for again. The four names answer alike.
 */
public class DeviceChecker {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isSpecialDevice() {
        return isVivo();
    }

    public static boolean isRestrictedDevice() {
        return isVivo();
    }

    public static boolean needsFloatWindowPermission() {
        return isVivo();
    }
}
