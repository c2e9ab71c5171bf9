/*
 * Pulls single fields out of a raw JSON response text with org.json: data and errmsg as strings,
 * errno as an int. Every method re-parses the whole text. Each falls back to a default, an empty
 * string or 0, when the key is absent or the text is not valid JSON, so callers cannot tell a
 * missing field from that default.
 */
package com.norraNo.project.netutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：JSONObject解析类</p>
 */
public class JsonUtils {

    /**
     * 获取data
     */
    public static String getData(String json) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取msg
     */
    public static String getMsg(String json) {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("errmsg")) {
                msg = jsonObject.getString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 获取status
     */
    public static int getStatus(String json) {
        int status = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("errno")) {
                status = getIntegerValue(jsonObject, "errno");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public static int getIntegerValue(JSONObject jsonObject, String key) {
        int value = 0;
        try {
            Object obj = jsonObject.get(key);
            // An explicit JSON null is JSONObject.NULL, whose text is "null", so it maps to 0 like
            // a missing key; a value of 2005 or "2005" both come back as 2005 through their text.
            if (obj == null || obj.toString().equals("null")) {
                value = 0;
            } else {
                value = Integer.valueOf(obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
