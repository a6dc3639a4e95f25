/*
 * Provides one shared ApiService bound to the platform base URL, which uses a different port and
 * path from the two bizhi clients; fetchAdConfig sends through it.
 */
package com.hh.wallpaper.net;

import com.hh.wallpaper.net.utils.ApiClient;

import okhttp3.OkHttpClient;

public class PlatformRetrofit extends ApiClient<ApiService>{

    private static final String baseUrlPrefix = "https://203.0.113.1:8090/api/platform/";

    @Override
    protected String getBaseUrl() {
        return baseUrlPrefix;
    }

    @Override
    protected void configClient(OkHttpClient.Builder builder) {
        super.configClient(builder);
    }

    /**
     * Initialized when the class loads, so getInstance never returns null and needs no locking.
     */
    private static PlatformRetrofit INSTANCE = new PlatformRetrofit();

    private PlatformRetrofit(){

    }

    public static PlatformRetrofit getInstance(){
        return INSTANCE;
    }

    public static ApiService getApi(){
        return getInstance().getService();
    }
}
