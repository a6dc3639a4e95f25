/*
 * Casts each ResultObserver result to ApiResponse and sends code 0 to onSuccess, any other code to
 * onFailure.
 */
package com.hh.wallpaper.net;

import com.hh.wallpaper.net.utils.ResultObserver;

public abstract class ResponseCallback<R> extends ResultObserver {
    @Override
    public void onSuccess(Object o) {
        ApiResponse<R> response = (ApiResponse<R>)o;
        handleResult(response);
    }

    public void handleResult(ApiResponse<R> response){
        if(response.isSuccess()){
            // Overload resolution picks the abstract onSuccess(ApiResponse), not the Object
            // override, so this call does not recurse.
            onSuccess(response);
        }else{
            onFailure(response.getCode(),response.getMessage());
        }
    }

    public abstract void onSuccess(ApiResponse<R> response);
    public abstract void onFailure(int code,String msg);
}
