/*
 * Builds a small centered overlay, sized to its content, and silently drops errors from adding or
 * removing it.
 */
package com.hh.wallpaper.window;

import android.content.Context;

import com.hh.wallpaper.R;

/**
 * A small window that touches pass through.
 */
public class NotTouchableWindow extends BaseWindow {

    public NotTouchableWindow(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Type 4 means sized by width and height and not touchable. It is set here because the
        // base constructor runs onCreate before show() reads it.
        type = 4;

        inflate(R.layout.main_layout_not_touchable);
    }

    @Override
    protected void onError(Exception e) {

    }
}
