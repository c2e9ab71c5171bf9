package cn.sharesdk.framework;

// Stand-in for ShareSDK's entry class (ShareSDK is not to be had here).
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
