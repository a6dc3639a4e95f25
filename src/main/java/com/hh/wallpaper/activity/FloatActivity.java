/*
 * Shows one full-screen media item, even over the lock screen. The intent's mediaType picks the
 * mode: 0 plays the file at path as a muted, looping video on a TextureView, and any other value
 * loads path as an image with Glide. Playback starts when the texture's surface becomes available,
 * on a PlayerThread that builds and prepares a MediaPlayer. That thread and
 * onSurfaceTextureDestroyed share surface and mediaPlayer under the activity's lock, so teardown
 * waits until setup is done. A left fling on the video view closes the activity.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.R;
import com.hh.wallpaper.util.ToastUtil;

import java.io.File;

public class FloatActivity  extends AppCompatActivity implements TextureView.SurfaceTextureListener{

    private GestureDetector gestureDetector;
    TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    Context context;
    String path = null;
    /**
     * Defaults to 0, the video mode, when the intent has no extras.
     */
    int mediaType = 0;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View dv = getWindow().getDecorView();
            dv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar ab = getSupportActionBar();
        if(ab!=null){
            ab.hide();
        }
        // These flags keep the screen on, turn it on, dismiss the keyguard and show the window
        // over the lock screen, so the item is visible on a locked device.
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        getWindow().addFlags(flag);
        setContentView(R.layout.activity_float);

        context = this;

        textureView = findViewById(R.id.videoView);
        imageView = findViewById(R.id.imageView);

        if(getIntent().getExtras()!=null){
            mediaType = getIntent().getExtras().getInt("mediaType");
            path = getIntent().getExtras().getString("path");
        }

        // Must run after both findViewById calls; updateMediaView returns early if either view is
        // null.
        updateMediaView(mediaType);

        gestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Checks run in order, each with a 200px threshold on raw screen coordinates.
                // Vertical moves win: a fling from (500,800) to (250,500) is 300px up, so it is
                // consumed as "up" and does not close the activity, though it also moved 250px
                // left.
                if(e1.getRawY() - e2.getRawY() > 200){//表示向上滑动
                    return true;
                }else if(e2.getRawY() - e1.getRawY() > 200){ //表示向下滑动
                    return true;
                }else if(e1.getRawX() - e2.getRawX() > 200){//表示向左滑动
                    finish();
                    return true;
                }else if(e2.getRawX() - e1.getRawX() > 200){//表示向右滑动
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void updateMediaView(int mediaType){
        if(imageView == null || textureView == null){
            return;
        }
        // Only 0 selects video. Setting the listener here defers playback until
        // onSurfaceTextureAvailable.
        if(mediaType == 0){     //视频
            imageView.setVisibility(View.GONE);

            textureView.setSurfaceTextureListener(this);
        }else{
            imageView.setVisibility(View.VISIBLE);

            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface for the player. Setup runs on PlayerThread because the
        // synchronous prepare() blocks.
        this.surface = new Surface(surface);
        new PlayerThread().start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");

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
        // Returning true lets the TextureView release its SurfaceTexture, since nothing renders
        // into it after this point.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private class PlayerThread extends Thread {

        @Override
        public void run() {
            // The lock keeps onSurfaceTextureDestroyed from releasing the player while it is set up
            // here; a surface already gone means the window closed before this thread ran.
            synchronized (FloatActivity.this) {
                if (surface == null) {
                    return;
                }
                try {
                    File videoFiles = new File(path);
                    // Stored in the shared field at once so the catch block can release a
                    // half-built player.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(videoFiles.getAbsolutePath());
                    mediaPlayer.setSurface(surface);
                    // Loops with no end; the player stops only in onSurfaceTextureDestroyed.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // 禁音,如果想要声音，这里可以去掉
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    // Blocks this thread, still holding the lock, until the file is ready; the
                    // listener above then starts playback.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    // Any failure, including a null path, leaves no player and is shown to the user.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    ToastUtil.showToast(context, "视频播放失败");
                }
            }
        }
    }
}
