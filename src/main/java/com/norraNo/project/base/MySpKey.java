/*
 * Holds the string keys used to store and read saved preferences, such as the access token, the
 * user info and the user ID.
 */
package com.norraNo.project.base;

/**
 * @Description SharedPreferences工具类的key
 */
public class MySpKey {
    //定义微信APPID
    public static String WX_APPID = "YOUR_WX_APPID";
    //定义TOKEN
    public static String TOKEN = "access_token";
    public static String USER_INFO = "user_info";  //用户信息
    public static String USER_ID = "user_id";  //用户ID

}
