/*
 * Wraps one private SharedPreferences file. Writes use apply(), so they return before reaching
 * disk, while reads see the new value at once. JSON values go through JsonUtil, and records are
 * read, changed and written back as a whole list.
 */
package com.hh.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.RecordBean;

import java.util.ArrayList;

/**
 * Values the app keeps between runs: privacy consent, login token, ad config and the cast
 * records of each type (0 video, 1 image, 2 music).
 */
public class PrefsStorage {
    private static final String PREFS_NAME = "wallpaper_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AD_INFO = "ad_info";
    /**
     * Suffixed with the type, for example record_0 for video and record_2 for music.
     */
    private static final String KEY_RECORD = "record_";

    private static SharedPreferences getPrefs(Context context) {
        // The application context gives the same preferences file whichever Activity or Service
        // calls this.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return getPrefs(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        getPrefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    public static String getToken(Context context) {
        // "" means no token has been saved.
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        getPrefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveAdInfo(Context context, ADConfigInfo adConfigInfo) {
        getPrefs(context).edit().putString(KEY_AD_INFO, JsonUtil.toJson(adConfigInfo)).apply();
    }

    /**
     * Never null: an empty ADConfigInfo when none has been saved.
     */
    public static ADConfigInfo getAdInfo(Context context) {
        String json = getPrefs(context).getString(KEY_AD_INFO, "");
        // An empty string skips parsing, and a null parse result also becomes a new ADConfigInfo.
        ADConfigInfo adConfigInfo = TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, ADConfigInfo.class);
        return adConfigInfo == null ? new ADConfigInfo() : adConfigInfo;
    }

    /**
     * Puts the item first in the records of its type.
     */
    public static void addRecord(Context context, int type, MediaDetailsInfo info) {
        // The whole stored list is read, the new item is inserted at index 0, and the list is
        // wrapped in a RecordBean and rewritten. An item already in the list is not removed, so
        // the same media can appear more than once.
        ArrayList<MediaDetailsInfo> records = getRecords(context, type);
        records.add(0, info);
        RecordBean recordBean = new RecordBean();
        recordBean.setMediaDetailsInfos(records);
        getPrefs(context).edit().putString(KEY_RECORD + type, JsonUtil.toJson(recordBean)).apply();
    }

    /**
     * The records of one type, newest first; an empty list when there are none.
     */
    public static ArrayList<MediaDetailsInfo> getRecords(Context context, int type) {
        String json = getPrefs(context).getString(KEY_RECORD + type, "");
        // The list is stored inside a RecordBean so that Gson can read it back as a typed list.
        RecordBean recordBean = TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, RecordBean.class);
        // A missing key, an empty string or a bean with no list all give a fresh empty list, so
        // callers can add to the result directly.
        if (recordBean == null || recordBean.getMediaDetailsInfos() == null) {
            return new ArrayList<>();
        }
        return recordBean.getMediaDetailsInfos();
    }
}
