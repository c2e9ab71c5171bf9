/*
 * Robolectric tests that drive the mine tab and each screen it opens. Each test signs in with
 * signIn and shows the tab through mine(), then clicks views. It checks the intents that were
 * started, the toasts, the view texts, and what the test server and me() hold afterwards. Some
 * server-side values are changed directly, to prove the tab reloads them when the user returns to
 * main. Results that only appear after a request are awaited with waitFor on a condition, not read
 * at once. settle() comes before checks that must see queued work finished.
 */
package com.norraNo.project;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.norraNo.project.activity.AboutUsActivity;
import com.norraNo.project.activity.EditInfoActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.PhotoAlbumQRActivity;
import com.norraNo.project.activity.ProblemOfFeedbackActivity;
import com.norraNo.project.activity.SetActivity;
import com.norraNo.project.activity.VipCardActivity;
import com.norraNo.project.activity.VipCenterActivity;
import com.norraNo.project.activity.WebViewActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.fragment.MineFragment;
import com.norraNo.project.utils.MySpUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab, the profile, the album QR, feedback, settings, about us and membership. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTest {

    /** Shows the mine tab once its header is filled and the profile cached; returns the tab's view. */
    private static View mine(MainActivity main) throws Exception {
        // Selecting the tab through its radio button is what shows MineFragment, and fragment()
        // then yields that fragment's view.
        main.findViewById(R.id.rb_tab_mine).performClick();
        View mine = fragment(main, MineFragment.class);
        // Both conditions matter: a non-empty nickname shows the header was filled from the
        // profile, and a non-null USER_INFO bean shows the profile was cached.
        waitFor(() -> !text(mine, R.id.tv_fragment_mine_nick).isEmpty() && MySpUtils.getInstance().getBean(MySpKey.USER_INFO) != null);
        // Intents started while signing in and loading the tab are dropped here, so the tests'
        // later nextStarted and open calls see only what their own clicks start.
        forgetStarted();
        return mine;
    }

    /**
     * Checks the header values, that each of eight entries starts the right screen with the right
     * type extra, and that server-side changes show after returning to main.
     */
    @Test
    public void mineTabShowsTheProfileOpensItsScreensAndRefreshesOnReturn() throws Exception {
        // Set before signIn because Platform.authorize copies sharesdk.wechat.icon into the
        // account it reports, and the header is expected to show that same URL.
        System.setProperty("sharesdk.wechat.icon", "http://127.0.0.1:1/ann.png");
        MainActivity main = signIn("Ann");
        View mine = mine(main);
        assertEquals("Ann", text(mine, R.id.tv_fragment_mine_nick));
        assertEquals("http://127.0.0.1:1/ann.png", text(mine, R.id.tv_fragment_mine_my_url));
        // isVip is only set to 1 further down, so here the VIP badge must still be hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_fragment_mine_icon_vip).getVisibility());

        // rows, screens and types are parallel arrays: entry i is clicked and must start
        // screens[i] with a "type" extra of types[i], where null means no such extra; the QR icon
        // and QR row both give "qr", the mini-program row gives "small".
        int[] rows = {R.id.iv_fragment_mine_icon_qr, R.id.ll_fragment_mine_or_code, R.id.ll_fragment_mine_small_program,
                R.id.ll_fragment_mine_problem_feedback, R.id.ll_fragment_mine_about_us, R.id.ll_fragment_mine_set,
                R.id.iv_fragment_mine_head, R.id.ll_fragment_mine_open_vip};
        Class<?>[] screens = {PhotoAlbumQRActivity.class, PhotoAlbumQRActivity.class, PhotoAlbumQRActivity.class,
                ProblemOfFeedbackActivity.class, AboutUsActivity.class, SetActivity.class, EditInfoActivity.class, VipCenterActivity.class};
        String[] types = {"qr", "qr", "small", null, null, null, null, null};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }

        // The user is changed on the server side, not through the UI, so the badge and nickname
        // below can only update if returning to main makes the tab load the profile again.
        me().isVip = 1;
        // A remark stored under the user's own id is expected to replace the nickname shown in the
        // header.
        me().remarks.put(me().id, "Ann's album");
        returnTo(main);
        waitFor(() -> mine.findViewById(R.id.iv_fragment_mine_icon_vip).getVisibility() == View.VISIBLE);
        assertEquals("Ann's album", text(mine, R.id.tv_fragment_mine_nick));
    }

    /**
     * Uploads a WeChat QR image and a head picture, edits every text field, and checks the server
     * keeps them and a reopened edit screen shows them.
     */
    @Test
    public void editingTheProfileUploadsItsPicturesAndTheValuesComeBack() throws Exception {
        MainActivity main = signIn("Ann");
        View mine = mine(main);
        allowCameraAndStorage();
        mine.findViewById(R.id.iv_fragment_mine_head).performClick();
        EditInfoActivity edit = open(EditInfoActivity.class);
        assertEquals("Ann", text(edit, R.id.et_activity_info_gallery_name));

        edit.findViewById(R.id.iv_activity_info_wx_code).performClick();
        File qr = pick(edit, "qr")[0];
        waitFor(() -> "二维码上传成功".equals(toast()));
        // The QR upload is saved at once: the bytes stored under the user's wechat_QR_code must
        // equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(qr.toPath()), stored(me().wechat_QR_code));

        edit.findViewById(R.id.iv_edit_info_head).performClick();
        File head = pick(edit, "head")[0];
        // Two files on the server means both uploads arrived, yet imgurl must stay empty: unlike
        // the QR code, the head picture is only saved to the profile when the form is submitted.
        waitFor(() -> server.files.size() == 2);
        settle();
        assertEquals("", me().imgurl);
        type(edit, R.id.et_activity_info_gallery_name, "Ann's album");
        type(edit, R.id.et_activity_info_phone, "13800138000");
        type(edit, R.id.et_activity_info_wx, "ann_wx");
        type(edit, R.id.et_activity_info_photo, "Flowers");
        // The title bar's right text acts as the submit button; the screen finishing is the sign
        // of success.
        edit.findViewById(R.id.id_base_title_right_text).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertArrayEquals(Files.readAllBytes(head.toPath()), stored(me().imgurl));
        assertEquals("Ann's album", me().nickname);
        assertEquals("13800138000", me().phone);
        assertEquals("ann_wx", me().wechat);
        assertEquals("Flowers", me().albumDesc);

        // Returning to main must refresh the header with the new nickname, and reopening the edit
        // screen must load every saved value back into its fields.
        returnTo(main);
        waitFor(() -> text(mine, R.id.tv_fragment_mine_nick).equals("Ann's album"));
        mine.findViewById(R.id.iv_fragment_mine_head).performClick();
        View again = open(EditInfoActivity.class).getWindow().getDecorView();
        assertEquals("Ann's album", text(again, R.id.et_activity_info_gallery_name));
        assertEquals("13800138000", text(again, R.id.et_activity_info_phone));
        assertEquals("ann_wx", text(again, R.id.et_activity_info_wx));
        assertEquals("Flowers", text(again, R.id.et_activity_info_photo));
    }

    /**
     * Checks that the album QR encodes the album link, is shared to both WeChat targets as an
     * image file and saved on long press, and that the mini-program variant encodes its page path.
     */
    @Test
    public void albumQrIsSharedAndSavedAsTheCardImage() throws Exception {
        MainActivity main = signIn("Ann");
        View mine = mine(main);
        mine.findViewById(R.id.ll_fragment_mine_or_code).performClick();
        PhotoAlbumQRActivity qr = open(PhotoAlbumQRActivity.class);
        settle();
        // The album link carries the user's id as fuId, so a user with id 42 gives a link ending
        // in fuId=42.
        String url = "https://wap.album.example?fuId=" + me().id;
        ImageView code = qr.findViewById(R.id.iv_activity_photo_album_qr);
        assertEquals(url, qrText(code));
        assertEquals("Ann", text(code.getRootView(), R.id.tv_activity_photo_album_name));

        // buttons and targets are parallel: the chat button must start WeChat's image share screen
        // and the Moments button its timeline screen, each as ACTION_SEND with a file Uri whose
        // image decodes to the same link.
        int[] buttons = {R.id.ll_activity_photo_WeChat, R.id.ll_activity_photo_WeChatMoments};
        String[] targets = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI"};
        for (int i = 0; i < 2; i++) {
            qr.findViewById(buttons[i]).performClick();
            Intent share = nextStarted();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(targets[i], share.getComponent().getClassName());
            Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(url, qrText(new File(image.getPath())).trim());
        }

        // a file where the folder should be: the save fails and says so
        File folder = new File(Environment.getExternalStorageDirectory(), "Boohee");
        assertTrue(folder.createNewFile());
        // performLongClick returns true only when a long-click handler consumed the press, so this
        // also proves the QR image has one.
        assertTrue(code.performLongClick());
        assertEquals("保存失败！", toast());
        // With the blocking file gone the folder can be made, so the next long press must save
        // exactly one .jpg that decodes to the same link.
        assertTrue(folder.delete());
        assertTrue(code.performLongClick());
        assertEquals("保存成功！", toast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(url, qrText(saved[0]).trim());

        // The mini-program entry reuses the QR screen; its code image arrives later, hence the
        // wait for a BitmapDrawable before decoding the page path with the same fuId.
        mine.findViewById(R.id.ll_fragment_mine_small_program).performClick();
        PhotoAlbumQRActivity small = open(PhotoAlbumQRActivity.class);
        assertEquals("小程序二维码", text(small, R.id.tv_title));
        ImageView smallCode = small.findViewById(R.id.iv_activity_photo_album_qr);
        waitFor(() -> smallCode.getDrawable() instanceof BitmapDrawable);
        assertEquals("pages/index/index?fuId=" + me().id, qrText(smallCode).trim());
    }

    /**
     * Feedback is refused without content, then without a contact, where blanks alone count as
     * none; nothing reaches the server until both are given.
     */
    @Test
    public void feedbackNeedsContentAndContactThenReachesTheServer() throws Exception {
        mine(signIn("Ann")).findViewById(R.id.ll_fragment_mine_problem_feedback).performClick();
        ProblemOfFeedbackActivity feedback = open(ProblemOfFeedbackActivity.class);
        View submit = feedback.findViewById(R.id.btn_activity_feedback_submit);
        submit.performClick();
        assertEquals("请输入问题反馈!", toast());
        type(feedback, R.id.et_activity_feedback_content, "图片加载太慢");
        type(feedback, R.id.et_activity_problem_phone_email, "  ");
        submit.performClick();
        assertEquals("请输入联系方式!", toast());
        assertTrue(server.feedback.isEmpty());

        type(feedback, R.id.et_activity_problem_phone_email, "ann@example.com");
        submit.performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈!", toast());
        // The server records each feedback as user id, contact and content, in that order.
        assertArrayEquals(new String[]{me().id, "ann@example.com", "图片加载太慢"}, server.feedback.get(0));
    }

    /**
     * Fills the cache with a known size, expects the settings screen to show it, and expects
     * clearing after confirmation to delete it while keeping the session.
     */
    @Test
    public void settingsShowTheCacheSizeAndClearItOnConfirm() throws Exception {
        MainActivity main = signIn("Ann");
        View mine = mine(main);
        File junk = new File(main.getCacheDir(), "junk");
        try (RandomAccessFile file = new RandomAccessFile(junk, "rw")) {
            // setLength makes a file of 1536 * 1024 = 1,572,864 bytes without writing data;
            // 1,572,864 / 1024 / 1024 = 1.5, which the screen must show as "1.5MB".
            file.setLength(1536 * 1024);
        }
        mine.findViewById(R.id.ll_fragment_mine_set).performClick();
        SetActivity set = open(SetActivity.class);
        View root = set.getWindow().getDecorView();
        assertEquals("1.5MB", text(root, R.id.tv_activity_set_clear_num));

        set.findViewById(R.id.ll_activity_set_clear).performClick();
        confirm();
        assertEquals("0.0B", text(root, R.id.tv_activity_set_clear_num));
        assertFalse(junk.exists());
        settle();
        // Clearing the cache must not clear the saved token, so the user stays signed in.
        assertFalse("".equals(MySpUtils.getInstance().get(MySpKey.TOKEN)));
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() throws Exception {
        mine(signIn("Ann")).findViewById(R.id.ll_fragment_mine_about_us).performClick();
        View about = open(AboutUsActivity.class).getWindow().getDecorView();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("版本号：1.0.0", text(about, R.id.tv_activity_about_us_version));
        ArrayList<View> name = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so exactly one view may carry the app name anywhere in its text.
        about.findViewsWithText(name, about.getContext().getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
    }

    /**
     * Covers the membership centre: the contact entry copies a service id, each plan toggles its
     * check mark and places an order, ordering alone leaves the user non-VIP, and each of five
     * benefit rows opens a titled web page.
     */
    @Test
    public void membershipCentreSwitchesPlansPlacesOrdersAndOpensItsBenefits() throws Exception {
        mine(signIn("Ann")).findViewById(R.id.ll_fragment_mine_open_vip).performClick();
        VipCenterActivity vip = open(VipCenterActivity.class);
        assertEquals("Ann", text(vip, R.id.tv_activity_vip_nick));
        assertEquals(View.GONE, vip.findViewById(R.id.iv_activity_vip).getVisibility());

        vip.findViewById(R.id.btn_activity_vip_open).performClick();
        // tapInPopup taps an entry in the popup the open button shows; the contact entry raises an
        // alert, and confirming it copies the id and toasts.
        tapInPopup(R.id.tv_pop_pay_contact);
        assertEquals("请添加客服微信号：example_service01", alertMessage());
        confirm();
        assertEquals("example_service01", ((ClipboardManager) vip.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", toast());

        // plans and orders are parallel: the half-year plan must send type "0" and money "158.0",
        // the year plan type "1" and "288.0", compared as strings.
        int[] plans = {R.id.ll_vip_center_half_year, R.id.ll_vip_center_one_year};
        String[][] orders = {{"0", "158.0"}, {"1", "288.0"}};
        for (int i = 0; i < 2; i++) {
            vip.findViewById(plans[i]).performClick();
            // Only the chosen plan's check mark shows: the half-year one when i is 0, the year one
            // when i is 1.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, vip.findViewById(R.id.iv_activity_vip_center_half).getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, vip.findViewById(R.id.iv_activity_vip_center_year).getVisibility());
            vip.findViewById(R.id.btn_activity_vip_open).performClick();
            tapInPopup(R.id.tv_pop_pay_we_chat);
            // count is copied into an effectively final local because the lambda below cannot
            // capture the loop variable i, which changes.
            int count = i + 1;
            // Both the recorded order and the success toast are awaited, so the next round starts
            // only after this order is finished.
            waitFor(() -> server.orders.size() == count && "下单成功".equals(toast()));
            Map<String, Object> order = server.orders.get(i);
            assertEquals(orders[i][0], order.get("type"));
            assertEquals(orders[i][1], order.get("money"));
        }
        settle();
        assertEquals(0, me().isVip);
        assertFalse(vip.isFinishing());

        int[] benefits = {R.id.ll_vip_center_bottom_1, R.id.ll_vip_center_bottom_2, R.id.ll_vip_center_bottom_3,
                R.id.ll_vip_center_bottom_4, R.id.ll_vip_center_bottom_5};
        String[] titles = {"会员勋章", "群发消息", "批量转图", "论坛发布", "推荐关注"};
        // Intents from the pay flow are dropped so that open(WebViewActivity) in the loop finds
        // the one each benefit row starts.
        forgetStarted();
        for (int i = 0; i < 5; i++) {
            vip.findViewById(benefits[i]).performClick();
            assertEquals(titles[i], text(open(WebViewActivity.class), R.id.tv_title));
        }
    }

    /**
     * A membership card needs a number; an unknown number is refused, the card screen stays open
     * and the user remains non-VIP.
     */
    @Test
    public void membershipCardNeedsANumberAndIsRefused() throws Exception {
        mine(signIn("Ann")).findViewById(R.id.ll_fragment_mine_open_vip).performClick();
        open(VipCenterActivity.class).findViewById(R.id.ll_vip_center_card).performClick();
        VipCardActivity card = open(VipCardActivity.class);
        View submit = card.findViewById(R.id.tv_activity_vip_card_submit);
        submit.performClick();
        assertEquals("会员卡号不能为空!", toast());
        type(card, R.id.et_activity_vip_card_number, "VIP-0001");
        submit.performClick();
        waitFor(() -> "会员卡号不存在".equals(toast()));
        settle();
        assertFalse(card.isFinishing());
        assertEquals(0, me().isVip);
    }
}
