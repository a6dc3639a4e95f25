/*
 * Adds the same set of name/value headers to every outgoing OkHttp request, then passes the
 * rebuilt request on down the chain.
 */
package com.hh.wallpaper.net.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Map<String,String> headers = new HashMap<>();

   public void addHeader(String key,String value){
       headers.put(key,value);
   }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();
        // Headers.Builder.add appends rather than replaces, so a name the request already carries
        // ends up with two values.
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Headers.Builder rejects null values, so an unset value is sent as an empty header
            // instead.
            if (value == null){
                value = "";
            }
            builder.add(key,value);
        }

        request = request.newBuilder().headers(builder.build()).build();

        com.c.a.b.a("NetRequest", request.method() + " " + request.url().toString());
        return chain.proceed(request);
    }
}
