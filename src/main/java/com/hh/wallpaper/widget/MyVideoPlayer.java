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
     * Kept for the proxy lookup and for the call in j().
     */
    private Context playerContext;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerContext = context;
    }

    @Override
    public void h() {
        ag.setVisibility(GONE);
        if (l == 1) {
            g();
            a((String) m.a(), m.c, 1);
        } else {
            super.h();
            a((String) m.a(), m.c, 0);
        }
        j();
    }

    @Override
    public void a(String url, String title, int screen) {
        super.a(url, title, screen);
        // Matches both http and https; local paths play directly without the proxy.
        if(url.startsWith("http")) {
            String proxyUrl = MyApplication.getProxy(playerContext).a(url);
            super.a(proxyUrl, title, screen);
        } else {
            super.a(url, title, screen);
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);

        // The layout must contain these three ids. startImage must be bound before
        // updateStartButton runs.
        touchHelpLayout = (RelativeLayout) findViewById(R.id.rl_touch_help);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startImage = (ImageView) findViewById(R.id.iv_start);

        updateStartButton();

        // Both tap targets share the same toggle, then refresh the icon so it follows the new
        // state.
        touchHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()) {
                    Jzvd.A();
                } else if(k == 5) {
                    Jzvd.z();
                } else {
                    j();
                }
                updateStartButton();
            }
        });

        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()) {
                    Jzvd.A();
                } else if(k == 5) {
                    Jzvd.z();
                } else {
                    j();
                }
                updateStartButton();
            }
        });

    }

    @Override
    public void j() {
        if (l == 1) {
            a(playerContext, MyVideoPlayer.class, m);
            b();
            // The start overlay is visible only in this branch and hidden in the other.
            startLayout.setVisibility(VISIBLE);

        } else {
            super.j();
            startLayout.setVisibility(GONE);
        }

        updateStartButton();
    }

    /**
     * Playing shows the pause icon, anything else shows the stop icon.
     */
    private void updateStartButton() {
        if(isPlaying()) {
            startImage.setBackgroundResource(R.mipmap.video_play_parse);
        } else {
            startImage.setBackgroundResource(R.mipmap.stop);
        }
    }

    private boolean isPlaying() {
        // Only state values 1, 4 and -1 count as playing; any other state takes the non-playing
        // path.
        return k == 1 || k == 4 || k == -1;
    }
}
