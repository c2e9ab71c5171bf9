/*
 * Reads each response body in full, checks its errno with JsonUtils before any decoding, and then
 * returns either the raw text or a Gson object of the declared type. Only errno 2005 stops the
 * call.
 */
package com.norraNo.project.netutils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

// Turns an answer into the declared type with Gson, and a lost login (errno 2005) into DataResultException.
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String json;
                // A body can be read only once, so its text is taken into a String here, and
                // finally closes it even when reading fails.
                try {
                    json = value.string();
                } finally {
                    value.close();
                }
                int status = JsonUtils.getStatus(json);
                if (status == 2005) {
                    throw new DataResultException(status, JsonUtils.getMsg(json));
                }
                // This test comes after the 2005 check, so String-typed calls also get the
                // lost-login exception. Any other errno, including nonzero ones, passes through
                // for the caller to check.
                if (type == String.class) {
                    return json;
                }
                return gson.fromJson(json, type);
            }
        };
    }
}
