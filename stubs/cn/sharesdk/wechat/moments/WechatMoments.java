package cn.sharesdk.wechat.moments;

// Stand-in for ShareSDK's WeChat Moments platform (ShareSDK is not to be had here).
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
