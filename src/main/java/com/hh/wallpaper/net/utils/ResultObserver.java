/*
 * Turns each LiveData update of a Resource into one callback: a non-null value goes to onSuccess,
 * otherwise a non-null error goes to onError.
 */
package com.hh.wallpaper.net.utils;

import android.arch.lifecycle.Observer;

import com.base.lib.data.Resource;

public abstract class ResultObserver<R> implements Observer<Resource<R>> {

    @Override
    public void onChanged(Resource<R> rResult) {
        handleResult(rResult);
    }

    /**
     * A null resource, or one with neither value nor error, calls nothing; when both are set, only
     * onSuccess runs.
     */
    public void handleResult(Resource<R> result) {
        if (result != null) {
            R data = result.getValue();
            if (data != null) {
                onSuccess(data);
            } else {
                Throwable throwable = result.getError();
                if (throwable != null) {
                    onError(throwable);
                }
            }
        }
    }

    public abstract void onSuccess(R data);

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    public void onError(Throwable e) {

    }
}
