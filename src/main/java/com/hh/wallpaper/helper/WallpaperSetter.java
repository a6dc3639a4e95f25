/*
 * Applies a downloaded image or video as the desktop wallpaper, the floating-window content or the
 * lock screen, depending on target. apply passes the item's URL and media type to applyMedia.
 * applyMedia creates a MediaDownloader, and its success callback runs the chosen action through
 * runOnUiThread. Videos go to VideoWallpaper or to one of two window services. Images go through
 * WallpaperManager, or to the floating-window service together with TransparentSettingActivity.
 */
package com.hh.wallpaper.helper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.download.MediaDownloader;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;
import com.hh.wallpaper.util.ToastUtil;

import java.io.IOException;

public class WallpaperSetter {
    /**
     * Must be an Activity: the download callbacks cast it to post their work to the UI thread.
     */
    Context context;
    String mediaType = "metronome";
    String appId = "YOUR_APP_ID";
    String adPlacementId = "YOUR_AD_PLACEMENT_ID";

    public WallpaperSetter(Context context) {
        this.context = context;
    }
    public void apply(MediaDetailsInfo mediaDetailsInfo, int target) {
        // The image URL field is used for videos as well as images; only the media type picks the
        // branch.
        applyMedia(mediaDetailsInfo.getImgUrl(), target, mediaDetailsInfo.getMediaType());
    }
    // target: 1 = 桌面壁纸, 0 = 悬浮窗, 其他 = 锁屏; mediaType 0 为视频
    private void applyMedia(String url, final int target, final int mediaType) {
        // Media type 0 is the video branch; any other value is treated as an image.
        if (mediaType == 0) {
            new MediaDownloader(context, url, new MediaDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final String path) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (target == 1) {
                                new VideoWallpaper().a(context, path);
                            } else {
                                // Inside the video branch a target of 0 means the floating window,
                                // and any target other than 0 or 1 means the lock screen.
                                if (target == 0) {
                                    // 禁用全屏点击,数据处理在服务中
                                    Intent intent = new Intent(context.getApplicationContext(), FloatWindowService.class);
                                    // The service receives the file path and a fixed action
                                    // string; it is started before the settings activity opens.
                                    intent.putExtra("path", path);
                                    intent.setAction("action_full_screen_touch_disable");
                                    context.startService(intent);
                                    context.startActivity(new Intent(context, TransparentSettingActivity.class));
                                } else {
                                    // The lock-screen service gets the same extras and action as
                                    // the floating-window case, but no activity is opened.
                                    Intent intent = new Intent(context.getApplicationContext(), LockScreenWindowService.class);
                                    intent.putExtra("path", path);
                                    intent.setAction("action_full_screen_touch_disable");
                                    context.startService(intent);
                                    ToastUtil.showToast(context, "设置锁屏成功！");
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String path) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context,"视频下载失败");
                        }
                    });

                }
            });
        } else {
            new MediaDownloader(context, url, new MediaDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final String path) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("下载后的图片地址:" + path);
                                if (target == 1) {
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                                    try {
                                        wallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtil.showToast(context, "设置壁纸成功！");
                                } else {
                                    // For images a target of 0 also goes to the floating-window
                                    // service, but the intent carries the media type too.
                                    if (target == 0) {
                                        // 禁用全屏点击,数据处理在服务中
                                        Intent intent = new Intent(context.getApplicationContext(), FloatWindowService.class);
                                        intent.putExtra("path", path);
                                        // Unlike the video branch, both the service intent and the
                                        // activity intent carry mediaType, which is always nonzero
                                        // here.
                                        intent.putExtra("mediaType", mediaType);
                                        intent.setAction("action_full_screen_touch_disable");
                                        context.startService(intent);
                                        context.startActivity(new Intent(context, TransparentSettingActivity.class).putExtra("mediaType", mediaType));
                                    } else {
                                        // 适用于 Android 7.0（API 级别 24）及更高版本
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                                        try {
                                            // A null crop hint uses the whole image, true allows
                                            // backup, and FLAG_LOCK changes only the lock screen,
                                            // not the desktop.
                                            wallpaperManager.setBitmap(BitmapFactory.decodeFile(path), null, true, WallpaperManager.FLAG_LOCK);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        ToastUtil.showToast(context, "设置锁屏成功！");
                                    }
                                }
                        }
                    });

                }

                @Override
                public void onFailure(String path) {
                    ToastUtil.showToast(context, "图片下载失败");
                }
            });
        }
    }
}
