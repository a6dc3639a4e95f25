/*
 * Gathers the app's version, device brand, model, OS release and device id, plus the channel read
 * from manifest meta-data. Each lookup falls back to "" or 0 instead of failing, so callers always
 * get a usable value. getChannel reads the Context from MyApplication, so it needs no Context
 * parameter.
 */
package com.hh.wallpaper.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hh.wallpaper.MyApplication;

/**
 * App and device values sent with the requests.
 */
public class DeviceInfoUtil {

    /**
     * Returns null for an unknown package, so the getters below substitute their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" when the package lookup fails or no versionName is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        // The manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The Android version, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id: Settings.Secure.ANDROID_ID, as apps cannot read the IMEI.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "", so callers never receive null.
        return id == null ? "" : id;
    }

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL, or defaultChannel when it has none.
     */
    public static String getChannel(String defaultChannel) {
        Context context = MyApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Read as an Object because meta-data can store a numeric value. toString then
                // turns, for example, the number 1001 into "1001".
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // A blank value falls through to defaultChannel, the same as a missing key.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, and the default is returned below.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
