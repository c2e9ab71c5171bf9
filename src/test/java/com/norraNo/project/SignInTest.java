/*
 * Robolectric tests of the login screen, the session saved in MySpUtils under TOKEN and USER_ID,
 * and the main screen with its four tabs. Sign-in goes through Platform.authorize, which the
 * sharesdk.wechat.* system properties drive, or through the phone form. The server's tokens map
 * ties each token to a user id, so clearing it expires a session. Started activities are read back
 * with nextStarted or open and then built by hand with Robolectric when a test needs to drive
 * them.
 */
package com.norraNo.project;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norraNo.project.activity.AddGraphicsAndTextActivity;
import com.norraNo.project.activity.DialogActivity;
import com.norraNo.project.activity.LoginActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.SetActivity;
import com.norraNo.project.activity.WebViewActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.utils.MySpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AlbumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in, the session and the main screen. */
public class SignInTest extends AppTest {

    /**
     * setup() runs the whole create, start and resume sequence, so the returned login screen may
     * already be finishing when a saved token sends it to main.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Without a review entry, login shows only the WeChat button; with a review file listing
     * Android 1.0.0, the phone form and its button appear as well.
     */
    @Test
    public void reviewStateShowsPhoneLoginOnlyWhileUnderReview() throws Exception {
        LoginActivity login = login();
        settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_activity_wx_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_activity_login_phone_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btn_activity_login_login).getVisibility());

        File review = File.createTempFile("review", ".json");
        try (FileWriter out = new FileWriter(review)) {
            out.write("[{\"os\":\"Android\",\"version\":\"1.0.0\"}]");
        }
        // Cleared in finally because system properties are shared by the whole JVM and would
        // otherwise leave later tests under review.
        System.setProperty("server.review", review.getPath());
        try {
            LoginActivity underReview = login();
            waitFor(() -> underReview.findViewById(R.id.ll_activity_login_phone_login).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, underReview.findViewById(R.id.btn_activity_login_login).getVisibility());
        } finally {
            System.clearProperty("server.review");
        }
    }

    /**
     * The saved token must map on the server to the same user id that was saved locally as
     * USER_ID.
     */
    @Test
    public void weChatSignInSavesTheSessionAndOpensMain() throws Exception {
        signIn("Ann");
        String token = MySpUtils.getInstance().get(MySpKey.TOKEN);
        assertEquals(me().id, MySpUtils.getInstance().get(MySpKey.USER_ID));
        assertEquals("Ann", me().nickname);
        assertEquals(me().id, server.tokens.get(token));
    }

    /**
     * The first attempt is expected to fail with the failure toast; the second is cancelled
     * through sharesdk.wechat.cancel, which Platform.authorize checks before anything else.
     * Neither attempt may save a token or start a screen.
     */
    @Test
    public void weChatSignInTellsWhyItFailed() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.iv_activity_wx_login).performClick();
        settle();
        assertTrue(toast().startsWith("授权失败"));

        System.setProperty("sharesdk.wechat.cancel", "true");
        login.findViewById(R.id.iv_activity_wx_login).performClick();
        settle();
        assertEquals("授权已经被取消", toast());
        assertEquals("", MySpUtils.getInstance().get(MySpKey.TOKEN));
        assertNull(nextStarted());
    }

    /**
     * Form checks run in order: an empty phone, then a 10-digit phone (one short of 11), then an
     * empty password; only after all three does the request go out and the screen finish.
     */
    @Test
    public void phoneSignInChecksTheFormThenSignsIn() throws Exception {
        LoginActivity login = login();
        View button = login.findViewById(R.id.btn_activity_login_login);
        button.performClick();
        assertEquals("请输入手机号!", toast());
        type(login, R.id.et_activity_login_phone, "1380013800");
        button.performClick();
        assertEquals("请输入正确的手机号!", toast());
        type(login, R.id.et_activity_login_phone, "13800138000");
        button.performClick();
        assertEquals("请输入密码!", toast());

        type(login, R.id.et_activity_login_psw, "secret");
        button.performClick();
        waitFor(() -> login.isFinishing());
        open(MainActivity.class);
        assertFalse("".equals(MySpUtils.getInstance().get(MySpKey.TOKEN)));
        assertEquals("13800138000", me().phone);
    }

    /**
     * A stored token must make a fresh login screen finish at once and start main.
     */
    @Test
    public void savedTokenGoesStraightToMain() throws Exception {
        signIn("Ann");
        LoginActivity again = login();
        assertTrue(again.isFinishing());
        open(MainActivity.class);
    }

    @Test
    public void agreementOpensInWebView() throws Exception {
        login().findViewById(R.id.tv_activity_login_agreement).performClick();
        WebViewActivity web = open(WebViewActivity.class);
        assertEquals("http://www.agreement.example/quanyi.html", web.getIntent().getStringExtra("html"));
        assertEquals("用户协议", text(web, R.id.tv_title));
    }

    /**
     * Main must keep all four tab fragments in one container, hiding all but the selected one;
     * after recreation it must still hold four with one shown, so none are added twice.
     */
    @Test
    public void mainShowsFourTabsAndSwitchesBetweenThem() throws Exception {
        MainActivity main = signIn("Ann");
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                tabs.add(fragment);
            }
        }
        assertEquals(4, tabs.size());
        int[] buttons = {R.id.rb_tab_home, R.id.rb_tab_attention, R.id.rb_tab_forum, R.id.rb_tab_mine};
        // Goes from the mine tab back to home; shown is the index of the tab that must be visible,
        // and every other tab must be hidden.
        for (int shown = 3; shown >= 0; shown--) {
            main.findViewById(buttons[shown]).performClick();
            settle();
            for (int i = 0; i < 4; i++) {
                assertEquals(i != shown, tabs.get(i).isHidden());
            }
        }
        // recreated (as on a rotation), the screen still holds four tabs, one of them shown
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // recreate() destroys and rebuilds the activity from its saved state, as a configuration
        // change does.
        MainActivity rotated = screen.recreate().get();
        settle();
        int held = 0, shown = 0;
        for (Fragment fragment : rotated.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                held++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        assertEquals(Arrays.asList(4, 1), Arrays.asList(held, shown));
    }

    /**
     * Everything from building main to leave() runs inside synchronized (server), so server code
     * locking the same object waits until the screen is gone. The settle afterwards lets those
     * replies be handled, and the test only checks that nothing throws.
     */
    @Test
    public void leavingMainBeforeItsTabsLoadDropsTheirAnswers() throws Exception {
        signIn("Ann");
        synchronized (server) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_tab_forum).performClick();
            settle();
            leave(main);
        }
        settle();
    }

    @Test
    public void imageOnlyButtonsShowTheirWords() throws Exception {
        AlbumServer.User ann = user("Ann");
        // Twelve posts are more than the list shows at once: the wait below expects the first page
        // to hold 10 of them.
        for (int i = 0; i < 12; i++) {
            post(ann, "post " + i, "");
        }
        MainActivity main = signIn("Ann");
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_home_list)).getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(showing(main, "发布"), showing(main, "消息"), showing(main, "二维码")));
        main.findViewById(R.id.scrollView_home_fragment).scrollTo(0, 100000);
        assertEquals(2, showing(main, "消息"));
        main.findViewById(R.id.iv_fragment_home_news).performClick();
        assertEquals(1, showing(open(MyNewsActivity.class), "返回"));
        main.findViewById(R.id.rb_tab_mine).performClick();
        settle();
        // The mine tab brings its own QR control, so the QR word now shows on two views.
        assertEquals(2, showing(main, "二维码"));
    }

    /**
     * Waits until the cached USER_INFO is a MineBean for the signed-in user, then checks the
     * camera button opens the post editor with type set for a new post.
     */
    @Test
    public void mainCachesTheProfileAndItsCameraStartsANewPost() throws Exception {
        MainActivity main = signIn("Ann");
        waitFor(() -> MySpUtils.getInstance().getBean(MySpKey.USER_INFO) instanceof MineBean
                && me().id.equals(((MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO)).getId()));
        forgetStarted();
        main.findViewById(R.id.iv_activity_main_camera).performClick();
        assertEquals("发布", open(AddGraphicsAndTextActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void anExpiredSessionIsClearedAndLeadsBackToLogin() throws Exception {
        signIn("Ann");
        // Emptying the server's tokens makes the saved token unknown; main must then wipe TOKEN
        // and USER_ID and start DialogActivity, whose login button leads to login and finishes
        // both screens.
        server.tokens.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "".equals(MySpUtils.getInstance().get(MySpKey.TOKEN)));
        assertEquals("", MySpUtils.getInstance().get(MySpKey.USER_ID));
        Intent intent;
        // The loop body is empty: the condition both takes each started intent and skips it until
        // the DialogActivity one turns up.
        while ((intent = nextStarted()) != null && !intent.getComponent().getClassName().equals(DialogActivity.class.getName())) {
        }
        // Robolectric only records started activities and does not run them, so the dialog is
        // built by hand from the recorded intent.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.tv_activity_dialog_login).performClick();
        open(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void signOutEndsTheSessionHereAndOnTheServer() throws Exception {
        // Runs the same flow through the exit entry and then the cancellation entry. Each must
        // clear the local token, lead to login, finish main and settings, and remove the token
        // from the server.
        for (int entry : new int[]{R.id.tv_activity_set_exit, R.id.ll_activity_set_cancellation}) {
            MainActivity main = signIn("Ann");
            // Read before signing out so that afterwards the server's map can be checked for this
            // token.
            String token = MySpUtils.getInstance().get(MySpKey.TOKEN);
            settle();
            forgetStarted();
            main.findViewById(R.id.rb_tab_mine).performClick();
            main.findViewById(R.id.ll_fragment_mine_set).performClick();
            SetActivity set = open(SetActivity.class);
            set.findViewById(entry).performClick();
            confirm();
            waitFor(() -> "".equals(MySpUtils.getInstance().get(MySpKey.TOKEN)));
            open(LoginActivity.class);
            assertTrue(main.isFinishing());
            assertTrue(set.isFinishing());
            assertNull(server.tokens.get(token));
        }
    }
}
