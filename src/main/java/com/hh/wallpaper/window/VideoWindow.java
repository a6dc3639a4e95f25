/*
 * Full-screen, touch-enabled floating video window. onCreate inflates the layout, wires the close
 * button to show a toast and then close the window, and sets up the VideoView with media controls.
 * On completion the view calls resume, and the prepared listener does nothing. playVideo sets a
 * path and starts playback.
 */
package com.hh.wallpaper.window;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.hh.wallpaper.R;

public class VideoWindow extends BaseWindow {
    public VideoWindow(Context context) {
        super(context);
    }

    VideoView videoView;

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup happens on each onCreate() call and assigns videoView.
        type = 1;


        inflate(R.layout.main_layout_float_full_screen_touch_able);

        findView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "remove", Toast.LENGTH_SHORT).show();
                close();
            }
        });

        videoView = (VideoView) findView(R.id.videoView);

        // The MediaController gives the user on-screen play, pause and seek controls attached to
        // this view.
        videoView.setMediaController(new MediaController(context));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.resume();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
    }

    /**
     * videoView is assigned only in onCreate(), so onCreate() must run before this method is called.
     */
    public void playVideo(String videoPath) {
        // setVideoPath prepares the video asynchronously. Calling start before preparation
        // finishes only records playback as the target state, so playback begins once the video is
        // prepared.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void onError(Exception e) {

    }
}
