package com.hh.wallpaper.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A view shown over other apps through the WindowManager.
 * <p>
 * Subclasses build their view in onCreate() (after calling super.onCreate()) or in their
 * constructor; the constructor here runs onCreate() once, so the view exists before show().
 * <p>
 * type: 1 full screen and touchable, 2 full screen and not touchable, 3 sized by width/height
 * and touchable, 4 sized by width/height and not touchable.
 */
public abstract class BaseWindow {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected View rootView;

    protected int type = 3;
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int gravity = Gravity.CENTER;

    private boolean focusable = false;
    private boolean showing = false;

    public BaseWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        onCreate();
    }

    /**
     * Builds the window's view; run once by the constructor.
     */
    public void onCreate() {
    }

    protected View inflate(int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return rootView;
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void show() {
        if (showing || rootView == null) {
            return;
        }
        layoutParams = createLayoutParams();
        try {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * Removes the view; used by the window's own close button.
     */
    public void close() {
        removeFromWindow();
    }

    /**
     * Removes the view; used by the services that own the window.
     */
    public void dismiss() {
        removeFromWindow();
    }

    private void removeFromWindow() {
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager.removeView(rootView);
        } catch (Exception e) {
            onError(e);
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = gravity;
        boolean fullScreen = type == 1 || type == 2;
        boolean touchable = type == 1 || type == 3;
        params.width = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : width;
        params.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : height;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!focusable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (touchable) {
            // touches outside a small window go to what is under it
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        return params;
    }

    /**
     * Called when the window cannot be added or removed, e.g. without the overlay permission.
     */
    protected abstract void onError(Exception e);
}
