package com.norraNo.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norraNo.project.activity.LoginActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.netapi.BaseUrlConfig;
import com.norraNo.project.utils.MySpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.AlbumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared harness: a fresh backend stand-in per test, the app pointed at it, and the few moves a
 * user makes (sign in, follow the screen the app opens, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[] ACCOUNT = {"openid", "unionid", "nickname", "icon", "gender", "city", "country", "cancel"};

    protected AlbumServer server;

    @Before
    public void startServer() throws Exception {
        server = new AlbumServer();
        BaseUrlConfig.BASE_URL_COMMENT = server.start();
    }

    @After
    public void stopServer() {
        // runs what the last tap posted (ButterKnife re-enables its clicks there) before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        for (String key : ACCOUNT) {
            System.clearProperty("sharesdk.wechat." + key);
        }
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets pending answers arrive when there is nothing to wait for. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen the app started (permission requests aside), or null. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Opens the screen the app asked for, as the system would. */
    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in with WeChat (the ShareSDK stand-in's account) and returns the main screen. */
    protected MainActivity signIn(String nickname) throws Exception {
        System.setProperty("sharesdk.wechat.openid", "openid-" + nickname);
        System.setProperty("sharesdk.wechat.nickname", nickname);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_activity_wx_login).performClick();
        waitFor(() -> login.isFinishing());
        System.clearProperty("sharesdk.wechat.openid");
        return open(MainActivity.class);
    }

    /** The signed-in user's record on the server. */
    protected AlbumServer.User me() {
        return server.user(MySpUtils.getInstance().get(MySpKey.USER_ID));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the AlertView that shows. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_view_alert_right).performClick();
    }
}
