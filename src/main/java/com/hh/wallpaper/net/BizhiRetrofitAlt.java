/*
 * Provides a second shared ApiService with the same base URL and client setup as BizhiRetrofit;
 * RequestFactory and fetchRandomPhotos send their requests through it.
 */
package com.hh.wallpaper.net;

import com.hh.wallpaper.net.utils.ApiClient;

import okhttp3.OkHttpClient;

public class BizhiRetrofitAlt extends ApiClient<ApiService> {

    private static final String baseUrlPrefix = "https://203.0.113.1:8091/api/bizhi/";

    @Override
    protected String getBaseUrl() {
        return baseUrlPrefix;
    }

    /**
     * Created eagerly at class load and separate from BizhiRetrofit's instance, so each class
     * holds its own service.
     */
    private static BizhiRetrofitAlt INSTANCE = new BizhiRetrofitAlt();

    @Override
    protected void configClient(OkHttpClient.Builder builder) {
        super.configClient(builder);
    }

    private BizhiRetrofitAlt() {

    }

    public static BizhiRetrofitAlt getInstance() {
        return INSTANCE;
    }

    public static ApiService getApi() {
        return getInstance().getService();
    }
}
