// Stand-in for the video live-wallpaper library (com.dingmouren.videowallpaper): a(context, path)
// keeps the video path for the live-wallpaper renderer and opens the system's live-wallpaper
// chooser. The renderer itself is not part of this stand-in.
package com.dingmouren.videowallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public class VideoWallpaper {
    public static final String PREFS_NAME = "video_wallpaper";
    public static final String KEY_PATH = "video_path";

    public void a(Context context, String path) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
