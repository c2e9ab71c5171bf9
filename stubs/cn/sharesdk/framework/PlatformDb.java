package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

// Stand-in for ShareSDK's PlatformDb (ShareSDK is not to be had here): the signed-in account.
public class PlatformDb {

    final HashMap<String, Object> data = new HashMap<>();

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
