/*
 * Extends the JzvdStd player with a start button and a tap area that both toggle between pause,
 * resume and start, and refresh the button icon after each action. setUp routes http URLs through
 * the object returned by MyApplication.getProxy before handing them to the player. When playback
 * completes, the player sets up the same URL again in its current screen mode and starts it, so
 * the video loops. In fullscreen, startVideo opens a new fullscreen player for the same data
 * source instead of playing in place.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.R;

public class MyVideoPlayer extends JzvdStd {
    public RelativeLayout touchHelpLayout;
    private LinearLayout startLayout;
    private ImageView startImage;
    /**
     * Kept for the proxy lookup and for the call in startVideo().
     */
    private Context playerContext;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerContext = context;
    }

    @Override
    public void onAutoCompletion() {
        // The same URL and title are set up again in the current screen mode and then started, so
        // playback loops; the fullscreen branch does not call super.onAutoCompletion.
        thumbImageView.setVisibility(GONE);
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, SCREEN_FULLSCREEN);
        } else {
            super.onAutoCompletion();
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, SCREEN_NORMAL);
        }
        startVideo();
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        // Only URLs beginning with "http" are replaced by the string that
        // getProxy(playerContext).a returns; local paths go to the player unchanged.
        if(url.startsWith("http")) {
            String proxyUrl = MyApplication.getProxy(playerContext).a(url);
            super.setUp(proxyUrl, title, screen);
        } else {
            super.setUp(url, title, screen);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // These views must be found before updateStartButton runs, because it reads startImage.
        touchHelpLayout = findViewById(R.id.rl_touch_help);
        startLayout = findViewById(R.id.ll_start);
        startImage = findViewById(R.id.iv_start);

        updateStartButton();

        // Both click handlers share the same logic: pause when isPlaying() is true, resume from
        // STATE_PAUSE, and otherwise start, then refresh the icon.
        touchHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()) {
                    Jzvd.goOnPlayOnPause();
                } else if(state == STATE_PAUSE) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    startVideo();
                }
                updateStartButton();
            }
        });

        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()) {
                    Jzvd.goOnPlayOnPause();
                } else if(state == STATE_PAUSE) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    startVideo();
                }
                updateStartButton();
            }
        });

    }

    @Override
    public void startVideo() {
        if (screen == SCREEN_FULLSCREEN) {
            // Fullscreen starts a separate MyVideoPlayer on the same jzDataSource, marks this one
            // as preparing and keeps its start button visible.
            startFullscreenDirectly(playerContext, MyVideoPlayer.class, jzDataSource);
            onStatePreparing();
            startLayout.setVisibility(VISIBLE);

        } else {
            super.startVideo();
            startLayout.setVisibility(GONE);
        }

        updateStartButton();
    }

    private void updateStartButton() {
        // Shows the video_play_parse image while isPlaying() is true and the stop image otherwise.
        if(isPlaying()) {
            startImage.setBackgroundResource(R.mipmap.video_play_parse);
        } else {
            startImage.setBackgroundResource(R.mipmap.stop);
        }
    }

    private boolean isPlaying() {
        // Only preparing, playing and idle count as playing; any other state takes the non-playing
        // path.
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_IDLE;
    }
}
