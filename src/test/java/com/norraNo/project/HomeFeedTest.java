/*
 * Drives the home tab, the post editor, post details and the label picker through Robolectric
 * against an in-process AlbumServer. Each test first seeds users, posts, labels and served files,
 * then signs a user in. It then clicks views and waits for list counts, toasts or finishing
 * activities, and finally checks both the views and the server's lists. Many tests call cached()
 * to wait until MainActivity has stored the profile and to clear the record of started screens, so
 * open() and started() see only what the test triggers next. Small static helpers read rows of the
 * home RecyclerView and tiles of the editor's image grid by view id.
 */
package com.norraNo.project;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraNo.project.activity.AddGraphicsAndTextActivity;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.activity.LabelActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.MineDetailsActivity;
import com.norraNo.project.activity.MyAttentionActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.WebViewActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AlbumServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, posts and labels. */
public class HomeFeedTest extends AppTest {

    /**
     * Runs before each test, ahead of any activity the test starts.
     */
    @Before
    public void grantCameraAndStorage() {
        allowCameraAndStorage();
    }

    /**
     * Registers the label in server.labels under the user's id and returns that same object, so
     * later asserts can compare its id with the strId the app sends back.
     */
    private AlbumServer.Label label(AlbumServer.User user, String name) {
        AlbumServer.Label label = new AlbumServer.Label();
        label.userId = user.id;
        label.name = name;
        server.labels.add(label);
        return label;
    }

    /** A file served by the stand-in whose bytes name it; returns its URL. */
    private String serve(String name) {
        // The stored bytes are the text "image " plus the name, which is why the download test can
        // read saved files back as "image a.png" and "image b.png".
        return serve(name, ("image " + name).getBytes());
    }

    /**
     * Returns the newest post the server holds. It throws on an empty list, so call it only after
     * a save has succeeded.
     */
    private AlbumServer.Post last() {
        return server.posts.get(server.posts.size() - 1);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Counts the adapter's items rather than child views, so rows not yet laid out still count.
     */
    private static int rows(MainActivity main) {
        return list(main, R.id.rv_home_list).getAdapter().getItemCount();
    }

    /**
     * getChildAt indexes laid-out children only, so i is a position among rows currently on
     * screen, not a position in the data.
     */
    private static View row(Activity activity, int i) {
        return list(activity, R.id.rv_home_list).getChildAt(i);
    }

    private static String content(MainActivity main, int i) {
        return text(row(main, i), R.id.tv_item_home_content);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the profile MainActivity caches (the post screen reads it) and forgets the screens started so far. */
    private static void cached() throws Exception {
        // forgetStarted runs after the wait, so screens started during sign-in are not taken for
        // the ones the test triggers next.
        waitFor(() -> MySpUtils.getInstance().getBean(MySpKey.USER_INFO) != null);
        forgetStarted();
    }

    private static Intent started() throws Exception {
        // A one-slot array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local; the first non-null nextStarted() ends the wait.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    /**
     * Includes the add tile when one is shown: two picked images give 3 tiles.
     */
    private static int tiles(Activity add) {
        return list(add, R.id.rv_activity_add_img).getAdapter().getItemCount();
    }

    private static View tile(Activity add, int i, int id) {
        return list(add, R.id.rv_activity_add_img).getChildAt(i).findViewById(id);
    }

    @Test
    public void homeListPagesOnOpenPullingUpAndPullingDown() throws Exception {
        // Twelve posts make two pages: the first load shows 10 rows with post 11 on top, so the
        // list is newest first and a page holds 10.
        AlbumServer.User ann = user("Ann");
        for (int i = 0; i < 12; i++) {
            post(ann, "post " + i, "");
        }
        MainActivity main = signIn("Ann");
        waitFor(() -> rows(main) == 10);
        assertEquals("post 11", content(main, 0));
        View refresh = main.findViewById(R.id.smart_refresh_layout), scroll = main.findViewById(R.id.scrollView_home_fragment);
        failedPullsRecover(refresh, scroll, list(main, R.id.rv_home_list), 12);
        assertEquals("post 0", content(main, 11));

        post(ann, "post 12", "");
        // Scrolling to the top before pulling down makes the pull a refresh, which reloads only
        // the first page: 10 rows with post 12 first.
        scroll.scrollTo(0, 0);
        pull(refresh, true);
        waitFor(() -> rows(main) == 10 && "post 12".equals(content(main, 0)));
        // With server.posts emptied, the refresh returns nothing, so the no-data layout must show
        // and the list must hide.
        server.posts.clear();
        pull(refresh, true);
        waitFor(() -> shown(main, R.id.ll_fragment_home_no_data) && !shown(main, R.id.rv_home_list));
        // an empty first page turned load-more off; a first page with posts turns it on again
        for (int i = 0; i < 12; i++) {
            post(ann, "again " + i, "");
        }
        pull(refresh, true);
        waitFor(() -> rows(main) == 10);
        // Scrolling far past the end makes the next pull a load-more, which fetches page two and
        // adds the last 2 of the 12 posts.
        scroll.scrollTo(0, 100000);
        pull(refresh, false);
        waitFor(() -> rows(main) == 12);
    }

    @Test
    public void searchListsOnlyMatchingPosts() throws Exception {
        AlbumServer.User ann = user("Ann");
        post(ann, "red shoes", "");
        post(ann, "blue hat", "");
        MainActivity main = signIn("Ann");
        waitFor(() -> rows(main) == 2);
        // A single match leaves one row, no match shows the no-data text, and clearing the box
        // brings back both posts.
        search(main, R.id.et_fragment_home_search, "shoes");
        waitFor(() -> rows(main) == 1 && "red shoes".equals(content(main, 0)));
        search(main, R.id.et_fragment_home_search, "boots");
        waitFor(() -> shown(main, R.id.tv_fragment_home_no_data) && !shown(main, R.id.rv_home_list));
        type(main, R.id.et_fragment_home_search, "");
        waitFor(() -> rows(main) == 2 && shown(main, R.id.rv_home_list) && !shown(main, R.id.tv_fragment_home_no_data));
    }

    @Test
    public void headerShowsRemarkAvatarAndBackground() throws Exception {
        AlbumServer.User ann = user("Ann");
        // The header must show the remark the user keeps for their own id instead of the nickname,
        // and load both served images.
        ann.imgurl = serve("head.png");
        ann.bgimgurl = serve("bg.png");
        ann.remarks.put(ann.id, "Annie");
        MainActivity main = signIn("Ann");
        waitFor(() -> "Annie".equals(text(main, R.id.tv_home_nickname)));
        waitFor(() -> ((ImageView) main.findViewById(R.id.iv_home_head)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.iv_fragment_home_bg)).getDrawable() != null);
    }

    @Test
    public void noticesShowInTheBannerAndOpenTheirPage() throws Exception {
        MainActivity main = signIn("Ann");
        ViewGroup banner = main.findViewById(R.id.mv_fragment_home_up_view);
        // The banner holds three notice views; the second must open WebViewActivity with its page
        // in the html extra and the given title.
        waitFor(() -> banner.getChildCount() == 3);
        cached();
        assertEquals("开通会员即可发布图文、批量添加和群发消息", ((TextView) banner.getChildAt(1)).getText().toString());
        banner.getChildAt(1).performClick();
        WebViewActivity web = open(WebViewActivity.class);
        assertEquals("https://www.example.com/notice/vip.html", web.getIntent().getStringExtra("html"));
        assertEquals("通知详情", text(web, R.id.tv_title));
    }

    @Test
    public void backgroundIsPickedUploadedAndKept() throws Exception {
        MainActivity main = signIn("Ann");
        cached();
        // Tapping the background opens a picker. The first picked file must reach the server byte
        // for byte as the user's new bgimgurl.
        main.findViewById(R.id.iv_fragment_home_bg).performClick();
        File background = pick(main, "bg")[0];
        waitFor(() -> "背景修改成功!".equals(toast()));
        assertArrayEquals(Files.readAllBytes(background.toPath()), stored(me().bgimgurl));
    }

    @Test
    public void qrButtonSharesTheUsersQrCode() throws Exception {
        MainActivity main = signIn("Ann");
        cached();
        // Both share entries are tried in turn. Each reopens the popup from the floating button
        // and must send one image whose QR text ends with this user's id as fuId.
        for (int entry : new int[]{R.id.ll_pop_shared_WeChat, R.id.ll_pop_shared_WeChatMoments}) {
            main.findViewById(R.id.fab_fragment_home).performClick();
            tapInPopup(entry);
            Intent share = nextStarted();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(entry == R.id.ll_pop_shared_WeChat ? "com.tencent.mm.ui.tools.ShareImgUI"
                    : "com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
            File qr = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertTrue(qrText(qr).endsWith("?fuId=" + me().id));
        }
    }

    @Test
    public void tappingMyPostSharesItsImagesToWeChat() throws Exception {
        // Two served images; the second one's stored bytes are later compared with the second
        // stream in the share intent.
        String b = serve("b.png");
        post(user("Ann"), "mine", serve("a.png") + "," + b);
        MainActivity main = signIn("Ann");
        waitFor(() -> rows(main) == 1);
        cached();
        // No activity is registered for the target package yet, so this first tap ends in a toast.
        row(main, 0).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChat);
        assertEquals("您还没有安装微信", toast());

        // Registering a launcher activity for the package the share intents target lets the next
        // attempt go ahead.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(weChat, launcher);
        row(main, 0).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChat);
        // With two images the share is ACTION_SEND_MULTIPLE, carrying one stream per image in the
        // post's order.
        Intent share = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertArrayEquals(stored(b), Files.readAllBytes(new File(images.get(1).getPath()).toPath()));

        // The moments entry does not send images directly: it starts the registered launcher
        // activity and leaves a toast.
        row(main, 0).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChatMoments);
        assertEquals(weChat, started().getComponent());
        assertEquals("图片已保存到相册,请在朋友圈选择图片分享", toast());

        // the QR button shares the QR code again, not the post last tapped
        main.findViewById(R.id.fab_fragment_home).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChat);
        Intent qr = started();
        assertEquals(Intent.ACTION_SEND, qr.getAction());
        assertTrue(qrText(new File(((Uri) qr.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())).endsWith("?fuId=" + me().id));

        // the post's own screen says so when an image is gone from the server
        HomeBean gone = new HomeBean();
        gone.setUserId(me().id);
        gone.setCreate_time("0");
        gone.setImgs(serve("c.png"));
        server.files.remove("c.png");
        HomeDetailsActivity details = Robolectric.buildActivity(HomeDetailsActivity.class, new Intent().putExtra("bean", gone)).setup().get();
        details.findViewById(R.id.ll_item_home_share).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChat);
        waitFor(() -> "分享失败!".equals(toast()));
    }

    @Test
    public void anotherUsersPostIsRepostedIntoMyAlbumByANonMember() throws Exception {
        // The author differs from the signed-in user, so the row hides its edit control. A tap
        // then opens the editor with a type extra unlike the one used for editing one's own post.
        AlbumServer.User bob = user("Bob");
        AlbumServer.Post source = post(bob, "bob's shoes", serve("s.png"));
        user("Ann").follows.add(bob.id);
        MainActivity main = signIn("Ann");
        waitFor(() -> rows(main) == 1);
        cached();
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.ll_item_home_edit).getVisibility());
        row(main, 0).performClick();
        AddGraphicsAndTextActivity add = open(AddGraphicsAndTextActivity.class);
        assertEquals("修改分享", add.getIntent().getStringExtra("type"));
        // The save succeeds without membership. The new post belongs to the signed-in user and
        // reuses the source's image URLs unchanged.
        add.findViewById(R.id.tv_activity_add_graphics_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals(Arrays.asList(me().id, "bob's shoes", source.imgs), Arrays.asList(last().userId, last().content, last().imgs));
        // the app names no source post (sourceId is the user's own id): the source counts no share
        assertTrue(source.shares.isEmpty());
    }

    @Test
    public void newsIconOpensMessages() throws Exception {
        MainActivity main = signIn("Ann");
        cached();
        // The only check is that the news icon starts MyNewsActivity.
        main.findViewById(R.id.iv_fragment_home_news).performClick();
        open(MyNewsActivity.class);
    }

    @Test
    public void aMemberPostsTextAndImagesWithALabel() throws Exception {
        AlbumServer.User ann = user("Ann");
        // isVip = 1 makes the save go through; without it the save asks the user to join, as the
        // next test shows.
        ann.isVip = 1;
        AlbumServer.Label shoes = label(ann, "shoes");
        MainActivity main = signIn("Ann");
        cached();
        main.findViewById(R.id.iv_activity_main_camera).performClick();
        AddGraphicsAndTextActivity add = open(AddGraphicsAndTextActivity.class);
        View save = add.findViewById(R.id.tv_activity_add_graphics_save);
        // Text is checked before images, so the first two saves stop with different toasts and
        // post nothing.
        save.performClick();
        assertEquals("请输入文字描述!", toast());
        type(add, R.id.et_activity_add_content, "new shoes");
        save.performClick();
        assertEquals("请选择图片!", toast());

        // Two picked images give three tiles, the extra one being the add tile.
        pick(add, "a", "b");
        assertEquals(3, tiles(add));
        add.findViewById(R.id.rl_activity_add_graphics_label).performClick();
        LabelActivity labels = open(LabelActivity.class);
        waitFor(() -> list(labels, R.id.rv_activity_label).getChildCount() == 1);
        list(labels, R.id.rv_activity_label).getChildAt(0).performClick();
        // The picker's result reaches the editor only through deliverResult, since Robolectric
        // does not pass activity results back by itself.
        labels.findViewById(R.id.id_base_title_right_text).performClick();
        deliverResult(labels, add);
        assertEquals("shoes", text(add, R.id.tv_activity_add_graphics_label));

        save.performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        // The chosen label's id is stored as sortId, and imgs is a comma-separated list of two
        // newly uploaded URLs.
        assertEquals(Arrays.asList(me().id, "new shoes", shoes.id), Arrays.asList(last().userId, last().content, last().sortId));
        String[] imgs = last().imgs.split(",");
        assertEquals(2, imgs.length);
        assertNotNull(stored(imgs[0]));
        assertNotNull(stored(imgs[1]));
        // The home list shows the new post only after a pull-down refresh.
        pull(main.findViewById(R.id.smart_refresh_layout), true);
        waitFor(() -> rows(main) == 1 && "new shoes".equals(content(main, 0)));
    }

    @Test
    public void aNewPostHoldsNineImagesCutsLongTextAndAsksNonMembersToJoin() throws Exception {
        MainActivity main = signIn("Ann");
        cached();
        main.findViewById(R.id.iv_activity_main_camera).performClick();
        AddGraphicsAndTextActivity add = open(AddGraphicsAndTextActivity.class);
        // Twelve picks keep nine images, with no add tile. Deleting the last image frees a slot,
        // so the count stays 9 with an add tile at the end, and that tile has no delete button.
        pick(add, "p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p11");
        assertEquals(9, tiles(add));
        tile(add, 8, R.id.iv_img_add_delete).performClick();
        settle();
        assertEquals(9, tiles(add));
        assertEquals(View.GONE, tile(add, 8, R.id.iv_img_add_delete).getVisibility());

        // 201 characters is one past the limit: the box keeps the first 200 and shows a toast.
        char[] text = new char[201];
        Arrays.fill(text, 'x');
        type(add, R.id.et_activity_add_content, new String(text));
        assertEquals("字数超过200了!", toast());
        assertEquals(200, text(add, R.id.et_activity_add_content).length());

        // Without isVip the save asks the user to join, and server.posts stays empty.
        assertAsksToJoin(add.findViewById(R.id.tv_activity_add_graphics_save), "亲，只有成为会员才可以发布哟");
        assertTrue(server.posts.isEmpty());
    }

    @Test
    public void editingMyPostKeepsAndAddsImages() throws Exception {
        AlbumServer.User ann = user("Ann");
        ann.isVip = 1;
        String kept = serve("k.png");
        AlbumServer.Post post = post(ann, "old", kept);
        // The post carries a label id before the app loads it, and the edit must keep that sortId
        // as it is.
        String shoes = post.sortId = label(ann, "shoes").id;
        MainActivity main = signIn("Ann");
        waitFor(() -> rows(main) == 1);
        cached();
        // The post is the signed-in user's own, so the row shows its edit control.
        View edit = row(main, 0).findViewById(R.id.ll_item_home_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        AddGraphicsAndTextActivity add = open(AddGraphicsAndTextActivity.class);
        assertEquals("修改", add.getIntent().getStringExtra("type"));
        settle();
        // One kept image plus the add tile gives 2 tiles.
        assertEquals(2, tiles(add));
        // sharing, and a refused save of the kept image alone, leave the grid as it was
        add.findViewById(R.id.id_base_title_right_img).performClick();
        tapInPopup(R.id.ll_pop_shared_WeChat);
        assertEquals(2, tiles(add));
        View save = add.findViewById(R.id.tv_activity_add_graphics_save);
        // While failCalls is on, a save of the kept image alone leaves the grid at 2. After a new
        // image is picked, the save ends with an upload-failure toast and a closed progress
        // dialog.
        failCalls(true);
        save.performClick();
        settle();
        assertEquals(2, tiles(add));
        tile(add, 1, R.id.iv_img_add).performClick();
        pick(add, "n");
        save.performClick();
        waitFor(() -> "图片上传失败!".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After answerCalls the save goes through. The post is updated in place rather than added,
        // with the kept URL first and the new upload second.
        answerCalls();
        type(add, R.id.et_activity_add_content, "new");
        save.performClick();
        waitFor(add::isFinishing);
        assertEquals(1, server.posts.size());
        assertEquals("new", post.content);
        assertEquals(shoes, post.sortId);
        String[] imgs = post.imgs.split(",");
        assertEquals(kept, imgs[0]);
        assertNotNull(stored(imgs[1]));
    }

    @Test
    public void postDetailsShowThePostAndDownloadItsImages() throws Exception {
        AlbumServer.User bob = user("Bob");
        AlbumServer.Post post = post(bob, "bob's post", serve("a.png") + "," + serve("b.png"));
        user("Ann").follows.add(bob.id);
        MainActivity main = signIn("Ann");
        cached();
        // Details are reached through the follow list and that user's album.
        main.findViewById(R.id.rb_tab_attention).performClick();
        main.findViewById(R.id.ll_fragment_attention_my_attentions).performClick();
        MyAttentionActivity follows = open(MyAttentionActivity.class);
        waitFor(() -> list(follows, R.id.rv_activity_fans).getChildCount() == 1);
        list(follows, R.id.rv_activity_fans).getChildAt(0).performClick();
        MineDetailsActivity album = open(MineDetailsActivity.class);
        waitFor(() -> list(album, R.id.rv_fragment_mine_details).getChildCount() == 1);
        list(album, R.id.rv_fragment_mine_details).getChildAt(0).performClick();
        HomeDetailsActivity details = open(HomeDetailsActivity.class);
        assertEquals("Bob", text(details, R.id.tv_item_home_name));
        // post.time is in milliseconds; dividing by 1000 gives the seconds string that
        // TimeUtils.getStringTime formats.
        assertEquals(TimeUtils.getStringTime("" + post.time / 1000), text(details, R.id.tv_item_home_time));
        assertEquals("bob's post", text(details, R.id.tv_item_home_content));
        assertEquals(2, list(details, R.id.rv_item_home_img).getAdapter().getItemCount());
        assertTrue(!shown(details, R.id.ll_item_home_edit));

        // Download shows one toast at the start and another when done. The files written under
        // external storage must hold the served bytes.
        details.findViewById(R.id.tv_item_home_download).performClick();
        assertEquals("正在下载...", toast());
        waitFor(() -> "图片已保存到相册".equals(toast()));
        List<String> saved = new ArrayList<>();
        for (File file : new File(Environment.getExternalStorageDirectory(), "Boohee").listFiles()) {
            saved.add(new String(Files.readAllBytes(file.toPath())));
        }
        assertTrue(saved.containsAll(Arrays.asList("image a.png", "image b.png")));
    }

    @Test
    public void labelsAreTickedOrTypedAndComeBack() throws Exception {
        AlbumServer.User ann = user("Ann");
        AlbumServer.Label shoes = label(ann, "shoes");
        AlbumServer.Label hats = label(ann, "hats");
        // The other user's label must not be listed, so the picker shows only this user's 2 rows.
        label(user("Bob"), "bob's");
        MainActivity main = signIn("Ann");
        cached();
        main.findViewById(R.id.iv_activity_main_camera).performClick();
        AddGraphicsAndTextActivity add = open(AddGraphicsAndTextActivity.class);
        add.findViewById(R.id.rl_activity_add_graphics_label).performClick();
        LabelActivity labels = open(LabelActivity.class);
        RecyclerView rv = list(labels, R.id.rv_activity_label);
        waitFor(() -> rv.getChildCount() == 2);
        View confirm = labels.findViewById(R.id.id_base_title_right_text);
        // Confirming with nothing ticked shows a toast and keeps the screen open.
        confirm.performClick();
        assertEquals("请选择标签!", toast());
        // The taps toggle: row 0 is ticked, row 1 is ticked, then row 0 is unticked. Only hats
        // stays, so strId is hats.id alone.
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        rv.getChildAt(0).performClick();
        settle();
        ImageView tick = rv.getChildAt(1).findViewById(R.id.iv_item_label_check);
        assertEquals(R.drawable.icon_check, shadowOf(tick.getDrawable()).getCreatedFromResId());
        confirm.performClick();
        assertEquals(hats.id, shadowOf(labels).getResultIntent().getStringExtra("strId"));
        deliverResult(labels, add);
        assertEquals("hats", text(add, R.id.tv_activity_add_graphics_label));

        // ticked in another order than listed, the names still match the ids
        add.findViewById(R.id.rl_activity_add_graphics_label).performClick();
        LabelActivity both = open(LabelActivity.class);
        RecyclerView bothRows = list(both, R.id.rv_activity_label);
        waitFor(() -> bothRows.getChildCount() == 2);
        // Ticking hats before shoes yields names and ids in that same order, so the two extras
        // stay paired position by position.
        bothRows.getChildAt(1).performClick();
        bothRows.getChildAt(0).performClick();
        both.findViewById(R.id.id_base_title_right_text).performClick();
        Intent result = shadowOf(both).getResultIntent();
        assertEquals(Arrays.asList("hats,shoes", hats.id + "," + shoes.id), Arrays.asList(result.getStringExtra("strName"), result.getStringExtra("strId")));

        add.findViewById(R.id.rl_activity_add_graphics_label).performClick();
        LabelActivity typed = open(LabelActivity.class);
        // A typed name is created on the server on confirm. If the call fails, a toast shows and
        // the screen stays open.
        type(typed, R.id.et_activity_label, "boots");
        View typedConfirm = typed.findViewById(R.id.id_base_title_right_text);
        failCalls(true);
        typedConfirm.performClick();
        waitFor(() -> "拒绝".equals(toast()));
        assertFalse(typed.isFinishing());
        answerCalls();
        typedConfirm.performClick();
        waitFor(typed::isFinishing);
        // The label created last carries the signed-in user's id and the typed name, and its id is
        // returned as strId.
        AlbumServer.Label boots = server.labels.get(server.labels.size() - 1);
        assertEquals(Arrays.asList(ann.id, "boots", boots.id), Arrays.asList(boots.userId, boots.name, shadowOf(typed).getResultIntent().getStringExtra("strId")));
    }
}
