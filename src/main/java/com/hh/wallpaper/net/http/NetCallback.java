package com.hh.wallpaper.net.http;

public interface NetCallback<T> {

    void onResult(T result);
    void onError(String erroCodc, String errorCode, String msg);

}
