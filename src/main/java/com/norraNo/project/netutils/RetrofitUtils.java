/*
 * Builds the Retrofit Api proxy. Each getInstance call creates a fresh OkHttp client with
 * 30-second timeouts, optionally with NetInterceptor, and a Retrofit instance using the base URL,
 * the Gson converter and the RxJava2 adapter. Nothing is cached, so callers holding getApi's
 * result keep using that client.
 */
package com.norraNo.project.netutils;

import com.norraNo.project.netapi.Api;
import com.norraNo.project.netapi.BaseUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * <p>描述：retrofit构造初始化</p>
 * 1 创建retrofit对象<br>
 */
public class RetrofitUtils {
    /**
     * Values are in milliseconds, so 30000 ms is 30 seconds, matching the TimeUnit.MILLISECONDS
     * the builder below passes.
     */
    public static final int CONNECTTIME = 30000;
    public static final int READTIME = 30000;
    public static final int WRITETIME = 30000;

    public static RetrofitUtils getInstance(boolean access_token) {
        return new RetrofitUtils(access_token);
    }

    private Api api;

    private RetrofitUtils(boolean access_token) {

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.retryOnConnectionFailure(true)
                .readTimeout(READTIME, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTTIME, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITETIME, TimeUnit.MILLISECONDS);
        // With false, requests carry neither the ACCESS-TOKEN header nor the added Content-Type
        // header.
        if (access_token) {
            okBuilder.addInterceptor(new NetInterceptor());
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrlConfig.BASE_URL_COMMENT)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okBuilder.build())
                .build();
        api = retrofit.create(Api.class);
    }

    public Api getApi() {
        return api;
    }

    /**
     * 提供日志拦截器
     */
    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing wherever it is installed.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

}
