package com.hh.wallpaper.window;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.File;

public class VideoTextureWindow extends FloatWindow implements TextureView.SurfaceTextureListener {

    View container;
    String videoPath;
    MediaPlayer mediaPlayer;
    private Surface surface;

    public void setContainerAlpha(int alpha) {
        // Alpha is given as a percentage, with a floor of 0.1 but no cap. For example, 5 gives 0.1
        // and 60 gives 0.6.
        float f = (float) (alpha / 100.0);
        if (f <= 0.1) {
            f = 0.1f;
        }
        container.setAlpha(f);
    }

    public void setVolume(int volumePercent) {
        // The percentage becomes a gain for both channels, so 50 gives 0.5. There is no player
        // until the prepare thread has run, nor after a failed setup.
        float volume = volumePercent / 100.0f;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Once the phone is unlocked the lock screen video is no longer shown.
     */
    public void onUnlocked() {
        hide();
    }

    /**
     * Removes the window; the player is released here unless the surface callback already did.
     */
    public void release() {
        dismiss();
        if (mediaPlayer != null && surface != null) {
            surface = null;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface wraps the texture so the player can render into it. Preparation runs off the
        // UI thread.
        this.surface = new Surface(surface);

        new PrepareVideoThread().start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        // Returning true tells TextureView to release the SurfaceTexture itself.
        synchronized (this) {
            this.surface.release();
            this.surface = null;
            // No player when the setup failed; the worker thread waits for this lock, so it is
            // never released mid-prepare.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private class PrepareVideoThread extends Thread {
        @Override
        public void run() {
            // The lock keeps onSurfaceTextureDestroyed from releasing the player while it is set up
            // here; a surface already gone means the window closed before this thread ran.
            synchronized (VideoTextureWindow.this) {
                if (surface == null) {
                    return;
                }
                try {

                    // videoPath must be set before the surface becomes available.
                    File file = new File(videoPath);

                    // A new player is created for each available surface.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setSurface(surface);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The player starts muted. setVolume raises the volume later.
                    mediaPlayer.setVolume(0, 0);

                    //mp必须是准备就绪状态，然后使用返回的字段调用它。
                    //播放的时候必须调用
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });

                    // This is a blocking prepare, kept on the worker thread.
                    mediaPlayer.prepare(); //准备

                } catch (Exception e) {
                    // Failures are only printed, and nothing plays: no player is kept.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        }
    }
}
