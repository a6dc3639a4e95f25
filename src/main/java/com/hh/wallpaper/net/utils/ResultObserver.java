package com.hh.wallpaper.net.utils;

import android.arch.lifecycle.Observer;

import com.b.a.a.e;

public abstract class ResultObserver<R> implements Observer<e<R>> {

    @Override
    public void onChanged(e<R> rResult) {
        handleResult(rResult);
    }

    public void handleResult(e<R> result) {
        if (result != null) {
            R data = result.a();
            if (data != null) {
                onSuccess(data);
            } else {
                Throwable throwable = result.b();
                if (throwable != null) {
                    onError(throwable);
                }
            }
        }
    }

    public abstract void onSuccess(R data);

    public void onError(Throwable e) {

    }
}
