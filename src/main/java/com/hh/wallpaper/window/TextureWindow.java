package com.hh.wallpaper.window;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.R;

import java.io.File;

public class TextureWindow extends BaseWindow implements TextureView.SurfaceTextureListener {

    String videoPath = null;
    MediaPlayer mediaPlayer;
    private Surface surface;
    TextureView textureView;
    View container;
    int displayType = 0;//0视频，1图片
    private ImageView imageView;

    public TextureWindow(Context context, String videoPath, int displayType) {
        super(context);

        this.videoPath = videoPath;
        this.displayType = displayType;

        // This returns early until onCreate() has created both views.
        setDisplayType(displayType);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        type = 2;

        container = inflate(R.layout.main_layout_float_full_screen_touch_disable);

        container.setAlpha(0.5f);

        textureView = (TextureView) findView(R.id.videoView);
        imageView = (ImageView) findView(R.id.imageView);
    }

    public void setDisplayType(int displayType) {
        // Both views are assigned only in onCreate(), so until then this method does nothing.
        if (imageView == null || textureView == null) {
            return;
        }

        if (displayType == 0) {//videoView
            imageView.setVisibility(View.GONE);
            // In video mode, playback begins once the surface is ready, in
            // onSurfaceTextureAvailable.
            textureView.setSurfaceTextureListener(this);
        } else {//图片
            imageView.setVisibility(View.VISIBLE);

            // In image mode, videoPath is loaded as an image.
            Glide.with(context).load(videoPath).into(imageView);
        }
    }


    public void setContainerAlpha(int alpha) {
        // Alpha is given as a percentage, with a floor of 0.1 but no cap. For example, 5 gives
        // 0.1, 60 gives 0.6 and 150 gives 1.5.
        float f = (float) (alpha / 100.0);
        if (f <= 0.1) {
            f = 0.1f;
        }
        container.setAlpha(f);
    }

    public void setVolume(int volumePercent) {
        // The percentage becomes a gain for both channels, so 50 gives 0.5. There is no
        // player before the surface has become available, nor after a failed setup.
        float volume = volumePercent / 100.0f;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface wraps the texture so the player can render into it. Preparation runs on a
        // worker thread, not the UI thread.
        this.surface = new Surface(surface);

        new PrepareTextureThread().start();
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

    private class PrepareTextureThread extends Thread {
        @Override
        public void run() {
            // The lock keeps onSurfaceTextureDestroyed from releasing the player while it is set up
            // here; a surface already gone means the window closed before this thread ran.
            synchronized (TextureWindow.this) {
                if (surface == null) {
                    return;
                }
                try {

                    File file = new File(videoPath);

                    // Each time a surface becomes available, a new player is created.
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
                    // Failures such as a bad path are only printed, and nothing plays: no player is kept.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onError(Exception e) {

    }
}
