/*
 * Receives either a call's result, or its error code, message and content.
 */
package com.hh.wallpaper.net.http;

public interface NetCallback<T> {

    void onResult(T result);
    void onError(String code, String message, String content);

}
