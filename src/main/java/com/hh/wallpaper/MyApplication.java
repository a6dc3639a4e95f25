package com.hh.wallpaper;

import android.app.Application;
import android.content.Context;

import com.a.a.a.c;
import com.a.a.f;
import com.blankj.utilcode.util.Utils;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.download.MediaDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app context, the WeChat API registered under APP_ID, and the signed-in member for
 * this run of the app.
 */
public class MyApplication extends Application {

    /**
     * WeChat open platform app id (placeholder).
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI wxApi;

    private static Context context;

    /**
     * Null until a login succeeds; kept in memory only.
     */
    private static LoginBean loginBean;

    private static f proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static LoginBean getLoginBean() {
        return loginBean;
    }

    public static void setLoginBean(LoginBean loginBean) {
        MyApplication.loginBean = loginBean;
    }

    /**
     * The video cache: a url that MediaDownloader has already fetched plays from its file.
     */
    public static f getProxy(final Context context) {
        if (proxy == null) {
            proxy = new f(new c() {
                @Override
                public String a(String url) {
                    return MediaDownloader.getFile(context.getApplicationContext(), url).getAbsolutePath();
                }
            });
        }
        return proxy;
    }
}
