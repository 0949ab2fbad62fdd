/*
 * Provides one shared OkHttp client and a Retrofit instance that build API service interfaces with
 * Gson and RxJava2 support. An interceptor copies the singleton's header map onto every outgoing
 * request, so a setHeader change applies to the next request without rebuilding anything.
 * getApiService rebuilds Retrofit whenever the resolved base URL differs from the one it was built
 * with, and it reuses the same client and headers.
 */
package com.valdania.smallkai.tool.net;

import android.text.TextUtils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.GlobalCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services. Every request carries the headers set by setHeader, the
 * "authorization" token first seeded from the one stored by the last run.
 */
public class RetrofitHelper {

    private static RetrofitHelper instance;

    /**
     * The map is concurrent because setHeader may run on any thread while the interceptor iterates
     * it on OkHttp's threads.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final OkHttpClient client;
    private Retrofit retrofit;
    private String retrofitUrl;

    private RetrofitHelper() {
        // Seeding here means requests sent before any setHeader call already carry the saved
        // token. An empty token leaves the header out.
        String token = GlobalCache.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("authorization", token);
        }
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // header() replaces any header of the same name already on the request, so
                        // these values override ones set per call.
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    /**
     * The API base URL (ending in "/"): system property smallkai.api.url when set, else the
     * string resource api_base_url.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("smallkai.api.url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return GlobalCache.getContext().getString(R.string.api_base_url);
    }

    /**
     * Services are built against the current base URL; Retrofit is rebuilt if it changed.
     */
    public synchronized <T> T getApiService(Class<T> api) {
        String url = getBaseUrl();
        // Example: if the property goes from unset to another URL, the next call builds a new
        // Retrofit. Services created earlier keep the old base URL.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit.create(api);
    }

    /**
     * Sets a header sent with every later request; a null value removes it. Thread-safe.
     */
    public void setHeader(String headerName, String headerValue) {
        if (headerValue == null) {
            headers.remove(headerName);
        } else {
            headers.put(headerName, headerValue);
        }
    }
}
