/*
 * Base for floating windows: holds a WindowManager, a handler and a content view, all
 * package-visible and assigned by subclasses. hide only makes the view invisible and leaves it in
 * place. dismiss removes the view from the window when it is attached, and it clears pending
 * handler work.
 */
package com.hh.wallpaper.window;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗口基类
 */
public abstract class FloatWindow {
    WindowManager windowManager;
    Handler handler;
    View view;

    /**
     * 小悬浮窗口是否已经添加到windowManager之上（attach到window）
     */
    private boolean attached;

    public void hide() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void dismiss() {
        if (view != null && windowManager != null) {
            if (view.isAttachedToWindow()) {
                windowManager.removeView(view);
            }
            attached = false;
        }

        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
