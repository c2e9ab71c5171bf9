package com.norraNo.project;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norraNo.project.activity.LoginActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.VipCenterActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.netapi.BaseUrlConfig;
import com.norraNo.project.utils.MySpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.AlbumServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared harness: a fresh backend stand-in per test, the app pointed at it, the records and files a
 * test sets up there, and the moves a user makes (sign in, follow the screen the app opens, pick,
 * pull, tap popups, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[] ACCOUNT = {"openid", "unionid", "nickname", "icon", "gender", "city", "country", "cancel"};

    protected AlbumServer server;
    private String backend;
    private HttpServer refusing;
    private Throwable crash;

    @Before
    public void startServer() throws Exception {
        server = new AlbumServer();
        BaseUrlConfig.BASE_URL_COMMENT = backend = server.start();
        // RxJava hands an answer's exception to the main thread's handler, which on a device ends the app
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void stopServer() {
        idle();
        server.stop();
        if (refusing != null) {
            refusing.stop(0);
        }
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
        for (String key : ACCOUNT) {
            System.clearProperty("sharesdk.wechat." + key);
        }
    }

    /** Until answerCalls(): every call of the app fails, refused with errno 1 (errmsg "拒绝"), or else as a network error (HTTP 404). */
    protected void failCalls(boolean refused) throws IOException {
        BaseUrlConfig.BASE_URL_COMMENT = backend.replace("app/", "none/");
        if (refused && refusing == null) {
            refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            refusing.createContext("/", exchange -> {
                byte[] body = "{\"errno\":1,\"errmsg\":\"拒绝\",\"data\":null}".getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            refusing.start();
        }
        if (refused) {
            BaseUrlConfig.BASE_URL_COMMENT = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/app/";
        }
    }

    /** The app's calls reach the backend again. */
    protected void answerCalls() {
        BaseUrlConfig.BASE_URL_COMMENT = backend;
    }

    /** Runs what the main looper holds now (ButterKnife takes taps again only once it has run what the last tap posted). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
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
            idle();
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

    /** Forgets the screens started so far. */
    protected static void forgetStarted() {
        while (nextStarted() != null) {
        }
    }

    /** Opens the screen the app asked for, as the system would. */
    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in afresh with WeChat (the ShareSDK stand-in's account), ending a saved session first; returns the main screen. */
    protected MainActivity signIn(String nickname) throws Exception {
        MySpUtils.getInstance().remove(MySpKey.TOKEN);
        System.setProperty("sharesdk.wechat.openid", "openid-" + nickname);
        System.setProperty("sharesdk.wechat.nickname", nickname);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_activity_wx_login).performClick();
        waitFor(() -> login.isFinishing());
        System.clearProperty("sharesdk.wechat.openid");
        MainActivity main = open(MainActivity.class);
        forgetStarted();
        return main;
    }

    /** Signs in, makes that user a member on the server (in test code only) and starts the app again so it reads it. */
    protected MainActivity member(String nickname) throws Exception {
        signIn(nickname);
        waitFor(() -> me().id.equals(((MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO)).getId()));
        settle();
        me().isVip = 1;
        Robolectric.buildActivity(LoginActivity.class).setup();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> ((MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO)).getIsVip() == 1);
        return main;
    }

    /** The signed-in user's record on the server. */
    protected AlbumServer.User me() {
        return server.user(MySpUtils.getInstance().get(MySpKey.USER_ID));
    }

    /** A user record on the server that signIn(nickname) signs in as. */
    protected AlbumServer.User user(String nickname) {
        AlbumServer.User user = new AlbumServer.User();
        user.openid = "openid-" + nickname;
        user.nickname = nickname;
        server.users.add(user);
        return user;
    }

    /** A post on the server (unlabelled) with these image URLs. */
    protected AlbumServer.Post post(AlbumServer.User author, String content, String imgs) {
        AlbumServer.Post post = new AlbumServer.Post();
        post.userId = author.id;
        post.content = content;
        post.sortId = "";
        post.imgs = imgs;
        server.posts.add(post);
        return post;
    }

    /** The bytes of a small PNG image. */
    protected static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A file the server serves; returns its URL. */
    protected String serve(String name, byte[] bytes) {
        server.files.put(name, bytes);
        return BaseUrlConfig.BASE_URL_COMMENT.replace("app/", "files/") + name;
    }

    /** The bytes the server stores (and serves) under a file URL. */
    protected byte[] stored(String url) {
        return server.files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The text of the QR code in an image view's bitmap or in an image file. */
    protected static String qrText(Object image) throws Exception {
        Bitmap bitmap = image instanceof ImageView ? ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap() : null;
        BufferedImage file = bitmap == null ? ImageIO.read((File) image) : null;
        int w = bitmap != null ? bitmap.getWidth() : file.getWidth(), h = bitmap != null ? bitmap.getHeight() : file.getHeight();
        int[] pixels = new int[w * h];
        if (bitmap != null) {
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        } else {
            file.getRGB(0, 0, w, h, pixels, 0, w);
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The user allows the camera and storage (the picker's screens ask for them). */
    protected static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the system picker the screen (or its fragment) started with new small image files name.png; returns them. */
    protected static File[] pick(Activity activity, String... names) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File[] files = new File[names.length];
        ClipData clip = null;
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(activity.getFilesDir(), names[i] + ".png");
            Files.write(files[i].toPath(), png());
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(files[i]));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        settle();
        return files;
    }

    /** Hands the result of a screen that finished to the screen that started it for one. */
    protected static void deliverResult(Activity screen, Activity caller) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The user comes back to a screen from the one it opened; its answers arrive. */
    protected static void returnTo(Activity screen) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        settle();
    }

    /**
     * A list that shows its first page (10 rows) of total: a refused pull-down empties it and ends,
     * so the next one reloads it; a pull-up that fails ends, and the next one brings the rest.
     */
    protected void failedPullsRecover(View refresh, View scrolling, RecyclerView list, int total) throws Exception {
        failCalls(true);
        pull(refresh, true);
        settle();
        assertEquals(0, list.getChildCount());
        answerCalls();
        pull(refresh, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrolling.scrollBy(0, 100000);
        settle();
        failCalls(false);
        pull(refresh, false);
        settle();
        answerCalls();
        pull(refresh, false);
        waitFor(() -> list.getAdapter().getItemCount() == total);
    }

    /** The user leaves the screen for good (back): it pauses, stops and goes away. */
    protected static void leave(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** Drags a finger 300dp down (refresh) or up (load more) over the view, ending slowly. */
    protected static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f, from = view.getHeight() / 2f;
        float to = from + (down ? 300 : -300) * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The view of the first fragment of that type on the screen. */
    protected static View fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types a keyword into a search field and presses the keyboard's search key. */
    protected static void search(Activity activity, int id, String keyword) {
        type(activity, id, keyword);
        ((TextView) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view on the screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** How many text views shown on the screen read the word. */
    protected static int showing(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        int n = 0;
        for (View view : found) {
            n += view.isShown() && ((TextView) view).getText().toString().equals(word) ? 1 : 0;
        }
        return n;
    }

    /** The content of the popup that shows. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a button of the popup that shows. */
    protected static void tapInPopup(int id) {
        popup().findViewById(id).performClick();
    }

    /** Taps a members-only action as a non-member, once for each button of the popup that asks to join: each opens the membership centre. */
    protected static void assertAsksToJoin(View action, String message) throws Exception {
        for (int button : new int[]{R.id.tv_pop_vip_join, R.id.tv_pop_vip_for_details}) {
            action.performClick();
            assertEquals(message, text(popup(), R.id.tv_pop_vip_message));
            tapInPopup(button);
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            open(VipCenterActivity.class);
        }
    }

    /** The message of the AlertView that shows. */
    protected static String alertMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_view_alert_message);
    }

    /** Taps the confirm button of the AlertView that shows. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_view_alert_right).performClick();
    }
}
