package cn.sharesdk.framework;

import java.util.HashMap;

/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not to be had here). authorize() signs in with the
 * account the host gives in system properties: for Wechat sharesdk.wechat.openid, .unionid,
 * .nickname, .icon, .gender, .city, .country. No openid fails the sign-in (onError);
 * sharesdk.wechat.cancel=true is the user cancelling it (onCancel).
 */
public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final String[] KEYS = {"openid", "unionid", "nickname", "icon", "gender", "city", "country"};

    private final String prefix;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        prefix = "sharesdk." + name.toLowerCase() + ".";
    }

    public void removeAccount(boolean removeCookie) {
        db.data.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // Client or web sign-in: the account comes from the host either way.
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        if (Boolean.getBoolean(prefix + "cancel")) {
            listener.onCancel(this, ACTION_AUTHORIZING);
            return;
        }
        if (System.getProperty(prefix + "openid") == null) {
            listener.onError(this, ACTION_AUTHORIZING, new Exception("no account given (" + prefix + "openid)"));
            return;
        }
        for (String key : KEYS) {
            String value = System.getProperty(prefix + key);
            if (value != null) {
                db.data.put(key, value);
            }
        }
        listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>(db.data));
    }

    public PlatformDb getDb() {
        return db;
    }
}
