/*
 * Rewrites each request of a token-enabled client to carry the stored token in an ACCESS-TOKEN
 * header, adds a form-urlencoded Content-Type header to POSTs, then sends the request on.
 */
package com.norraNo.project.netutils;

import com.norraNo.project.base.MySpKey;
import com.norraNo.project.utils.MySpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：token拦截器</p>
 */
public class NetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.method().equalsIgnoreCase("post")) {
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded").build();
        }
        // addHeader appends rather than replaces; method and body are copied unchanged.
        Request mRequest = builder.addHeader("ACCESS-TOKEN", MySpUtils.getInstance().get(MySpKey.TOKEN))
                .method(request.method(), request.body())
                .build();

        return chain.proceed(mRequest);
    }
}
