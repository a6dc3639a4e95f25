/*
 * Sends the three raw-body requests asynchronously and decodes their JSON envelopes by hand, where
 * code 100 means success. Each public method builds a Call from one of the three clients and hands
 * it to an enqueue helper, whose Retrofit callback runs a parser that reports through NetCallback.
 * Errors carry the server's code as text, "-2" for a non-200 status or an unreadable body, and
 * "-3" when the request itself fails.
 */
package com.hh.wallpaper.net;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.net.http.NetCallback;
import com.hh.wallpaper.net.utils.DeviceInfoUtil;
import com.hh.wallpaper.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestHelper {

    /**
     * Needs HTTP 200, reads the body once as a string, and on code 100 converts content into cls
     * through JsonUtil. For example {"code":100,"content":{...}} gives onResult with a cls object,
     * while {"code":7,"message":"x"} gives onError("7", "x", null).
     */
    private static void parseResponse(Response<ResponseBody> response, NetCallback callback, Class cls) {
        try {
            if (response.code() == 200) {
                String result = response.body().string();
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                System.out.println(obj.toString() + "");
                if (code == 100) {
                    if (obj.has("content") && cls != null) {
                        System.out.println( obj.getString("content") + "");
                        callback.onResult(JsonUtil.fromJson(obj.optString("content"), cls));
                    } else {
                        callback.onResult(null);
                    }
                } else {
                    // A non-success reply must carry message, or getString throws and the catch
                    // reports "-2" instead of the server's code.
                    if (obj.has("content")) {
                        callback.onError(code + "", obj.getString("message"), obj.getString("content"));
                    } else {
                        callback.onError(code + "", obj.getString("message"), null);
                    }
                }
            } else {
                callback.onError("-2", response.message(), null);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            callback.onError("-2", "", null);
        }
    }

    /**
     * Same envelope rules as parseResponse, but content is handed over as a JSONArray without
     * conversion; content that is not an array makes getJSONArray throw and ends as "-2".
     */
    private static void parseArrayResponse(Response<ResponseBody> response, NetCallback callback) {
        try {
            if (response.code() == 200) {
                String result = response.body().string();
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                System.out.println( obj.toString() + "");
                if (code == 100) {
                    if (obj.has("content")) {
                        callback.onResult((obj.getJSONArray("content")));
                    } else {
                        callback.onResult(null);
                    }
                } else {
                    if (obj.has("content")) {
                        callback.onError(code + "", obj.getString("message"), obj.getString("content"));
                    } else {
                        callback.onError(code + "", obj.getString("message"), null);
                    }
                }
            } else {
                callback.onError("-2", response.message(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("-2", "", null);
        }
    }

    /**
     * Routes every reply to parseArrayResponse, so the endpoint's content must be a JSON array.
     */
    private static void enqueueCall(Call<ResponseBody> call, NetCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                parseArrayResponse(response, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure or cancellation is reported as "-3" with no message.
                if (callback != null) {
                    callback.onError("-3", "", null);
                }
            }
        });
    }

    /**
     * Same as enqueueCall, but parses the reply into cls through parseResponse.
     */
    private static void enqueueTypedCall(Call<ResponseBody> call, NetCallback callback, Class cls) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                parseResponse(response, callback, cls);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.onError("-3", "", null);
                }
            }
        });
    }

    /**
     * Serializes the map to JSON text, labelled as UTF-8 text/plain, as used by loginWithDevice.
     */
    public static RequestBody buildRequestBody(HashMap<String, Object> map) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JsonUtil.toJson(map));
    }

    /**
     * The reply's content is expected to be an array and reaches the callback as a JSONArray.
     */
    public static void fetchRandomPhotos(int type, NetCallback callback) {
        Call<ResponseBody> call = BizhiRetrofitAlt.getApi().getRandomPhotos(type);
        enqueueCall(call, callback);
    }

    /**
     * Logs the device in with its channel, version code and device id, sent as a JSON body through
     * BizhiRetrofit, and parses content into LoginNewBean.
     */
    public static void loginWithDevice(NetCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // String concatenation stores the channel as text, and a null channel becomes the text
        // null.
        map.put("channel", "" + DeviceInfoUtil.getChannel(""));
        map.put("codeVersion", DeviceInfoUtil.getVersionCode(MyApplication.getContext()));
        map.put("deviceId", DeviceInfoUtil.getImei(MyApplication.getContext()));
        map.put("phoneNo", "");
        map.put("position", "");
        Call<ResponseBody> call = BizhiRetrofit.getApi().userLogin(buildRequestBody(map));
        enqueueTypedCall(call, callback, LoginNewBean.class);
    }

    /**
     * Sends a fixed application id header through the platform client and parses content into
     * ADConfigInfo.
     */
    public static void fetchAdConfig(NetCallback callback) {
        Call<ResponseBody> call = PlatformRetrofit.getApi().getBasicInfo("com.hh.touping.a");
        enqueueTypedCall(call, callback, ADConfigInfo.class);
    }
}
