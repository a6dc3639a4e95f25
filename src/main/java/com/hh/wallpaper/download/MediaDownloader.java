/*
 * Each instance starts one background thread on construction that fetches the url over
 * HttpURLConnection into a .tmp file beside the target, then renames it into place, so the target
 * file is written only by that rename after the whole body is read. getFile is static and shared
 * with the video cache in MyApplication, so a downloaded url and a cache lookup resolve to the
 * same path. Any failure deletes the temp file and reports the target path to onFailure.
 */
package com.hh.wallpaper.download;

import android.content.Context;

import com.hh.wallpaper.widget.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into the app's files as soon as it is made. The file is named by
 * FileNameGenerator. The callback is called on the worker thread.
 */
public class MediaDownloader {

    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(String path);
    }

    private final String url;
    private final File file;
    private final DownloadCallback callback;

    public MediaDownloader(Context context, String url, DownloadCallback callback) {
        this.url = url;
        this.file = getFile(context, url);
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    /**
     * Where the file of a url is kept: the app's external files (or internal files when there is
     * no external storage) under the FileNameGenerator name, with '/' made '_'.
     */
    public static File getFile(Context context, String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Two urls that give the same generated name share one file.
        String fileName = new FileNameGenerator().a(url).replace('/', '_');
        return new File(dir, fileName);
    }

    private void download() {
        File tempFile = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting waits up to 15 s and each read up to 30 s; a timeout throws and lands in
            // the catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200, such as 206 or 404, is turned into an IOException so it
            // takes the failure path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            // renameTo returns false rather than throwing, so the failure is raised here by hand.
            if (!tempFile.renameTo(file)) {
                throw new IOException("cannot rename " + tempFile);
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            tempFile.delete();
            callback.onFailure(file.getAbsolutePath());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
