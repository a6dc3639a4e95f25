/*
 * The three public lists share one query helper and differ only in the MediaStore content URI and
 * the mediaType tag stored on each item.
 */
package com.hh.wallpaper.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

/**
 * Media files of the device read from MediaStore, newest first. The path is kept as imgUrl, the
 * modified time (ms) as modifyDate, and mediaType is 0 video, 1 image, 2 audio, as the record types.
 */
public class MediaLoader {

    public static ArrayList<MediaDetailsInfo> getImageList(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }

    public static ArrayList<MediaDetailsInfo> getVideoList(Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 0);
    }

    public static ArrayList<MediaDetailsInfo> getAudioList(Context context) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2);
    }

    private static ArrayList<MediaDetailsInfo> query(Context context, Uri uri, int mediaType) {
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        // Only the name, modified time and file path columns are read, which is all each item
        // needs.
        String[] projection = {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATA};
        // The sort runs inside the content provider, so the list comes out newest first without
        // sorting in Java.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // The resolver can return null, for example when the provider is unavailable; the caller
        // then gets an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            // Throws IllegalArgumentException if a column is absent. The finally block still
            // closes the cursor in that case.
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                MediaDetailsInfo info = new MediaDetailsInfo();
                info.setName(cursor.getString(nameIndex));
                // MediaStore keeps seconds
                info.setModifyDate(String.valueOf(cursor.getLong(dateIndex) * 1000L));
                info.setImgUrl(cursor.getString(dataIndex));
                info.setMediaType(mediaType);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
