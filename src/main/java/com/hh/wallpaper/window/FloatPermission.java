package com.hh.wallpaper.window;

import android.content.Context;

import com.hh.wallpaper.util.OverlayPermissionUtil;

/**
 * The overlay permission check as the window services call it; the check itself is
 * OverlayPermissionUtil's.
 */
public class FloatPermission {

    public static boolean hasPermission(Context context) {
        return OverlayPermissionUtil.isOverlayPermissionGranted(context);
    }
}
