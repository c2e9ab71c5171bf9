package cn.sharesdk.wechat.friends;

// Stand-in for ShareSDK's WeChat chat platform (ShareSDK is not to be had here).
public class Wechat {

    public static final String NAME = "Wechat";
}
