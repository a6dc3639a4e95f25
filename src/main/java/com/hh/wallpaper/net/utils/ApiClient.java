/*
 * Lazily builds and caches one Retrofit service for the interface given as the subclass's type
 * argument. On its first call, getService builds the OkHttpClient through getClient. That client
 * runs the header interceptor, then a per-request time header, then body logging. Subclasses can
 * then adjust it through configClient and, when isSslEnabled returns true, configSsl. Each built
 * piece is kept in a field and reused, so later overrides or header changes do not reach a client
 * or service that already exists.
 */
package com.hh.wallpaper.net.utils;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.b;
import com.b.a.a.c;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.net.http.HeaderInterceptor;
import com.hh.wallpaper.util.PrefsStorage;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class  ApiClient<T> {
    private Class<T> serviceClass;

    private Converter.Factory converterFactory;
    private T service;
    private CallAdapter.Factory callAdapterFactory;
    private HeaderInterceptor headerInterceptor;
    private OkHttpClient client;

    @SuppressWarnings("unchecked")
    protected ApiClient() {
        // Reads T from the runtime class's generic superclass, so class FooClient extends
        // ApiClient<FooApi> yields FooApi. A raw subclass, a type-variable argument, or a further
        // subclass of a concrete client fails one of the casts with ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        serviceClass = (Class<T>) params[0];
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    protected abstract String getBaseUrl();

    protected Converter.Factory getConverterFactory() {
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create();
        }
        return converterFactory;
    }

    public T getService() {
        if (service == null) {
            // Each occurrence of the fixed host string in the base URL is swapped for the
            // wallpaper.backend.host system property; that property defaults to the same string,
            // so the URL is unchanged unless it is set. Retrofit asks converter factories in the
            // order added, so c.a() is tried before Gson for every type.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(getBaseUrl().replace("203.0.113.1", System.getProperty("wallpaper.backend.host", "203.0.113.1")))
                    .addCallAdapterFactory(getCallAdapterFactory())
                    .addConverterFactory(c.a())
                    .addConverterFactory(getConverterFactory())
                    .build();
            service = retrofit.create(serviceClass);
        }

        return service;
    }

    protected CallAdapter.Factory getCallAdapterFactory() {
        if (callAdapterFactory == null) {
            callAdapterFactory = b.a();
        }

        return callAdapterFactory;
    }

    protected OkHttpClient getClient() {
        if (client == null) {
            // Interceptors run in the order added. Logging comes last, so the logged request
            // already shows the fixed headers and the time header.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(getHeaderInterceptor())
                    // The time header holds each request's own time, not the one the headers were made at.
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(chain.request().newBuilder()
                                    .header("time", "" + System.currentTimeMillis()).build());
                        }
                    })
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY));

            // Runs before SSL setup and the proxy line, so those two override anything the hook
            // sets for the same settings.
            configClient(builder);

            if (isSslEnabled()) {
                configSsl(builder);
            }
            // Set after configClient, so a proxy chosen by a subclass is replaced and requests
            // always connect directly.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        }
        return client;
    }

    /**
     * Empty hook that gets the builder before the client is built.
     */
    protected void configClient(final OkHttpClient.Builder builder) {

    }

    protected boolean isSslEnabled() {
        return false;
    }

    /**
     * Every value, the token included, is read once when the interceptor is first made; a token
     * stored afterwards is not added to this interceptor.
     */
    protected Interceptor getHeaderInterceptor() {
        if (headerInterceptor == null) {
            headerInterceptor = new HeaderInterceptor();
            headerInterceptor.addHeader("version", DeviceInfoUtil.getVersionName(MyApplication.getContext()));
            headerInterceptor.addHeader("platform", "Android");

            headerInterceptor.addHeader("device", "" + DeviceInfoUtil.getDeviceName());
            headerInterceptor.addHeader("channel", "" + DeviceInfoUtil.getChannel(""));
            headerInterceptor.addHeader("androidVersionCode", "" + DeviceInfoUtil.getVersionCode(MyApplication.getContext()));
            headerInterceptor.addHeader("androidSysVersion", "" + DeviceInfoUtil.getSystemVersion());
            //提前在此添加token头
            String token = PrefsStorage.getToken(MyApplication.getContext());
            // An empty or absent token leaves the authorization header out entirely.
            if (!TextUtils.isEmpty(token)) {
                headerInterceptor.addHeader("authorization", token);
            }
        }
        return headerInterceptor;
    }

    /**
     * Returns null by default; together with getSslCertificates, it supplies what configSsl passes
     * to SslHelper.
     */
    protected Context getContext() {
        return null;
    }

    protected String[] getSslCertificates() {
        return null;
    }

    protected void configSsl(OkHttpClient.Builder builder) {

        SSLSocketFactory sslSocketFactory = SslHelper.getSslSocketFactory(getContext(), getSslCertificates());
        // When SslHelper gives back null, the builder keeps OkHttp's default socket factory.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }
    }
}
