package com.hh.wallpaper.core.callback;

/**
 * Callback pair that reports when an action starts and when it finishes.
 */
public interface ActionCallback {

    void onStart();

    void onFinish();
}
