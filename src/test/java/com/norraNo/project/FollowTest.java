/*
 * Robolectric tests that drive the app's follow flows against the in-process AlbumServer. Each
 * test signs in several users, has the last one follow others from the attention tab's
 * recommendations, then opens a followed user's album to check its counts, four tabs, contact
 * popup, menu, batch forward and QR screen. The helpers build on each other: attentionTab switches
 * the main screen to the attention fragment, follow clicks a recommendation row, and album reaches
 * the user through my follows. All three read the field main, so it must hold the main screen of
 * the latest sign-in before they run. Server data is set by changing me() and the server's lists
 * directly, and the inherited waitFor, settle and idle let the asynchronous answers reach the
 * screens.
 */
package com.norraNo.project;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.norraNo.project.activity.BatchForwardActivity;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.activity.LabelActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.MineDetailsActivity;
import com.norraNo.project.activity.MyAttentionActivity;
import com.norraNo.project.activity.MyFansActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.PhotoAlbumQRActivity;
import com.norraNo.project.activity.RecommendAttentionActivity;
import com.norraNo.project.activity.SetNameActivity;
import com.norraNo.project.activity.SetPermissionActivity;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.fragment.AttentionFragment;
import com.norraNo.project.fragment.MineDetailsFragment1;
import com.norraNo.project.fragment.MineDetailsFragment2;
import com.norraNo.project.fragment.MineDetailsFragment3;
import com.norraNo.project.fragment.MineDetailsFragment4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AlbumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follows, fans and users' albums (on a tall screen, so that lists show all their rows). */
@Config(qualifiers = "h1000dp")
public class FollowTest extends AppTest {

    /**
     * One day in milliseconds: 24 * 3600 = 86400 as an int, then times 1000L gives 86,400,000 as a
     * long, so multiples such as 20 * DAY cannot overflow.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** The main screen of the sign-in the test goes on with. */
    private MainActivity main;

    /** The signed-in user's post (the app publishes through issue 5's screens), made and shared so long ago. */
    private AlbumServer.Post post(String content, long age, long... sharedAgo) {
        // The inherited three-argument post builds the stored post for the signed-in user; the
        // lines below only backdate it and add shares.
        AlbumServer.Post p = post(me(), content, "");
        // Backdates the creation time by age, so post("first", 2 * DAY, ...) counts as made two
        // days ago.
        p.time -= age;
        for (long ago : sharedAgo) {
            // Each share is stored as the moment it happened: post("first", 2 * DAY, DAY, 10 *
            // DAY) gets shares one day and ten days before now.
            p.shares.add(System.currentTimeMillis() - ago);
        }
        return p;
    }

    private View attentionTab() {
        // Uses the field main, so it must already hold the latest sign-in's main screen.
        main.findViewById(R.id.rb_tab_attention).performClick();
        // Lets the tab switch finish so that the fragment is attached before its view is fetched.
        idle();
        return fragment(main, AttentionFragment.class);
    }

    /** Follows the user from the attention tab's recommendations. */
    private void follow(String nickname) throws Exception {
        RecyclerView recommend = attentionTab().findViewById(R.id.rv_fragment_attention_recommend);
        // Recommendations arrive asynchronously, so the row may not exist right after the tab
        // opens.
        waitFor(() -> row(recommend, nickname) != null);
        View focus = row(recommend, nickname).findViewById(R.id.tv_item_attention_recommend_focus);
        focus.performClick();
        // The row is looked up again, not reused, because the list can rebind its rows. The button
        // turning INVISIBLE is what the test takes as the follow having gone through.
        waitFor(() -> row(recommend, nickname).findViewById(R.id.tv_item_attention_recommend_focus).getVisibility() == View.INVISIBLE);
    }

    /** Opens a followed user's album from my follows. */
    private MineDetailsActivity album(String name) throws Exception {
        attentionTab().findViewById(R.id.ll_fragment_attention_my_attentions).performClick();
        // open takes the screen the click started; both my-follows and my-fans lists use the id
        // rv_activity_fans.
        RecyclerView list = open(MyAttentionActivity.class).findViewById(R.id.rv_activity_fans);
        waitFor(() -> row(list, name) != null);
        row(list, name).performClick();
        MineDetailsActivity album = open(MineDetailsActivity.class);
        // The profile loads asynchronously, so an empty name means the album's data has not
        // arrived yet.
        waitFor(() -> !text(album, R.id.tv_activity_mine_details_name).isEmpty());
        return album;
    }

    private static View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the search text, ignoring case, so
        // "sea" also finds "sea and hill".
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // The exact comparison keeps only the row whose text equals the search text. It
            // returns the direct child of the list that holds that view, or null when no row
            // matches.
            if (((TextView) v).getText().toString().equals(text)) {
                return list.findContainingItemView(v);
            }
        }
        return null;
    }

    private static String rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.rv_fragment_mine_details);
        StringBuilder s = new StringBuilder();
        // Only rows attached to the list are counted, which is why the class asks for a tall
        // screen: with the extra height every row stays laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins the content texts in screen order, giving for example "second,first".
            s.append(i > 0 ? "," : "").append(text(list.getChildAt(i), R.id.tv_item_mine_details_content));
        }
        return s.toString();
    }

    private static void tap(Activity activity, int id) {
        // The activity is expected to have a view with this id; an absent one fails with a
        // NullPointerException.
        activity.findViewById(id).performClick();
    }

    /** Picks a new label through LabelActivity; the post (when given) carries it. */
    private void pickLabel(MineDetailsActivity album, String label, AlbumServer.Post tagged) throws Exception {
        tap(album, R.id.ll_activity_mine_details_label);
        // The label screen is started for a result, so the test builds it itself from the recorded
        // intent instead of letting it launch.
        ShadowActivity.IntentForResult request = shadowOf(album).getNextStartedActivityForResult();
        LabelActivity pick = Robolectric.buildActivity(LabelActivity.class, request.intent).setup().get();
        type(pick, R.id.et_activity_label, label);
        tap(pick, R.id.id_base_title_right_text);
        // Tapping the title's right text saves the label and finishes the screen, so the result
        // intent is only ready once finishing starts.
        waitFor(() -> pick.isFinishing());
        if (tagged != null) {
            // Copies the new label's id onto the stored post before the result goes back, so the
            // album's reload already finds a post carrying that label.
            tagged.sortId = shadowOf(pick).getResultIntent().getStringExtra("strId");
        }
        // Hands the label screen's result to the album, which then reloads its tabs.
        deliverResult(pick, album);
    }

    @Test
    public void attentionTabShowsFollowsAndUpToThreeRecommendations() throws Exception {
        for (String nickname : new String[]{"Bob", "Cid", "Dan", "Eve", "Ann"}) {
            // Ann signs in last, so main is her screen and the other four are candidates for her
            // recommendations.
            main = signIn(nickname);
        }
        View tab = attentionTab();
        RecyclerView recommend = tab.findViewById(R.id.rv_fragment_attention_recommend);
        // With four other users only three are recommended, and having no follows yet brings the
        // "no follows" toast.
        waitFor(() -> recommend.getChildCount() == 3 && "您还未关注任何人~".equals(toast()));
        follow("Bob");
        RecyclerView follows = tab.findViewById(R.id.rv_fragment_attention);
        // Pulling down reloads both lists. Bob then moves from the recommendations to the follows,
        // and the recommendations still show three: Cid, Dan and Eve.
        pull(tab.findViewById(R.id.smart_refresh_layout), true);
        waitFor(() -> row(follows, "Bob") != null && row(recommend, "Bob") == null && recommend.getChildCount() == 3);
        assertEquals(1, follows.getChildCount());

        int[] entries = {R.id.ll_fragment_attention_my_attentions, R.id.ll_fragment_attention_my_fans,
                R.id.ll_fragment_attention_my_news, R.id.ll_fragment_attention_recommend};
        Class<?>[] screens = {MyAttentionActivity.class, MyFansActivity.class, MyNewsActivity.class, RecommendAttentionActivity.class};
        for (int i = 0; i < 4; i++) {
            // Lets the previous click's screen start settle before the next entry is clicked.
            idle();
            tab.findViewById(entries[i]).performClick();
            // Each entry of the tab starts its own screen, in the same order as the two arrays.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void myFollowsAndMyFansSearchByKeyword() throws Exception {
        signIn("Ann");
        // Bob follows Ann, so Ann ends with one fan; Cid is only created so that Ann can follow
        // him.
        main = signIn("Bob");
        follow("Ann");
        signIn("Cid");
        main = signIn("Ann");
        follow("Bob");
        follow("Cid");
        View tab = attentionTab();
        tab.findViewById(R.id.ll_fragment_attention_my_attentions).performClick();
        MyAttentionActivity follows = open(MyAttentionActivity.class);
        RecyclerView list = follows.findViewById(R.id.rv_activity_fans);
        waitFor(() -> list.getChildCount() == 2 && row(list, "Bob") != null && row(list, "Cid") != null);
        // A part of a nickname is enough: "Ci" leaves only Cid.
        search(follows, R.id.et_activity_my_fans_search, "Ci");
        waitFor(() -> list.getChildCount() == 1 && row(list, "Cid") != null);
        // Clears earlier toasts so the wait below can only match one shown by this search.
        ShadowToast.reset();
        // A keyword matching nobody empties the list and brings the same toast as having no
        // follows at all.
        search(follows, R.id.et_activity_my_fans_search, "Zed");
        waitFor(() -> "您还未关注任何人~".equals(toast()));
        assertEquals(0, list.getChildCount());

        idle();
        tab.findViewById(R.id.ll_fragment_attention_my_fans).performClick();
        MyFansActivity fans = open(MyFansActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.rv_activity_fans);
        // Bob is Ann's only fan, since only his sign-in followed her.
        waitFor(() -> fanList.getChildCount() == 1 && row(fanList, "Bob") != null);
        ShadowToast.reset();
        search(fans, R.id.et_activity_my_fans_search, "Zed");
        waitFor(() -> "暂无粉丝!".equals(toast()));
        // The adapter is checked as well as the rows, to show the data itself is cleared and not
        // just hidden.
        assertEquals(0, fanList.getAdapter().getItemCount());
        assertEquals(0, fanList.getChildCount());
    }

    @Test
    public void recommendationsPageAndFollow() throws Exception {
        for (int i = 1; i <= 11; i++) {
            signIn("User" + i);
        }
        // Ann sees eleven candidates, which is more than one page of ten.
        main = signIn("Ann");
        attentionTab().findViewById(R.id.ll_fragment_attention_recommend).performClick();
        RecommendAttentionActivity screen = open(RecommendAttentionActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_activity_recommend_attention);
        View refresh = screen.findViewById(R.id.smart_refresh_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the page lets the pull-up load the next page, which brings
        // only the eleventh user.
        list.scrollToPosition(9);
        idle();
        pull(refresh, false);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // Back at the top the row for User1 is attached again, so row() can find it.
        list.scrollToPosition(0);
        idle();
        View focus = row(list, "User1").findViewById(R.id.tv_item_recommend_attention_recommend);
        focus.performClick();
        waitFor(() -> row(list, "User1").findViewById(R.id.tv_item_recommend_attention_recommend).getVisibility() == View.INVISIBLE);
        // server.users.get(0) is User1, the first user created in this test.
        assertTrue(me().follows.contains(server.users.get(0).id));
        // A fresh first page leaves out the followed User1 and is filled again by ten of the
        // remaining users.
        pull(refresh, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && row(list, "User1") == null);

        // a refused or failed refresh ends, so the next one lists them again
        for (boolean refused : new boolean[]{true, false}) {
            // Makes the server's next answers a refusal or a failure, depending on the flag.
            failCalls(refused);
            pull(refresh, true);
            // Lets the failed refresh finish before the server answers normally again.
            settle();
            answerCalls();
            pull(refresh, true);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
        }
    }

    @Test
    public void albumShowsTheUserAndItsFourTabs() throws Exception {
        signIn("Bob");
        // The album's description and VIP flag are set on Bob's own record while he is the
        // signed-in user.
        me().albumDesc = "Bob's photos";
        me().isVip = 1;
        // first: made two days ago, shared one and ten days ago. second: made now, shared twenty
        // days ago.
        AlbumServer.Post first = post("first", 2 * DAY, DAY, 10 * DAY);
        post("second", 0, 20 * DAY);
        main = signIn("Ann");
        // Ann's own shares three and four days ago must not show up in Bob's counts.
        post("mine", 0, 3 * DAY, 4 * DAY);
        follow("Bob");
        MineDetailsActivity album = album("Bob");
        assertEquals("Bob", text(album, R.id.tv_activity_mine_details_name));
        assertEquals("Bob's photos", text(album, R.id.tv_activity_mine_details_albumDesc));
        // One of Bob's two posts counts as newest. second was just made, while first is two days
        // old.
        assertEquals("最新：1", text(album, R.id.tv_activity_mine_details_new_num));
        assertEquals("总量：2", text(album, R.id.tv_activity_mine_details_total));
        assertEquals(View.VISIBLE, album.findViewById(R.id.iv_activity_mine_details_vip).getVisibility());
        for (String word : new String[]{"返回", "菜单", "小程序", "二维码"}) {
            // Each of the four labels appears exactly once on the screen.
            assertEquals(1, showing(album, word));
        }

        View home = fragment(album, MineDetailsFragment1.class), latest = fragment(album, MineDetailsFragment2.class);
        // The first two tabs both list Bob's posts newest first.
        waitFor(() -> "second,first".equals(rows(home)) && "second,first".equals(rows(latest)));
        ViewPager pager = album.findViewById(R.id.vp_activity_mine_details);
        // Page index 2 is the ranking tab. It is built lazily, so it is looked up only after the
        // switch.
        pager.setCurrentItem(2, false);
        View ranking = fragment(album, MineDetailsFragment3.class);
        // the share counts are Bob's, not the viewer's
        waitFor(() -> "first,second".equals(rows(ranking)) && "被分享：3次".equals(text(ranking, R.id.tv_fragment_mine_details_share_thirty)));
        // Within seven days only first's one-day share counts. Within fifteen days its ten-day
        // share adds one more, giving 2. Within thirty days second's twenty-day share gives 3.
        // Counting Ann's shares would have made the seven-day total 3.
        assertEquals("被分享：1次", text(ranking, R.id.tv_fragment_mine_details_share_seven));
        assertEquals("被分享：2次", text(ranking, R.id.tv_fragment_mine_details_share_fifteen));
        // The first row holds first, ranked 1 with two shares against second's one.
        assertEquals("1", text(ranking, R.id.tv_item_mine_details_rank));

        pager.setCurrentItem(3, false);
        RecyclerView grid = fragment(album, MineDetailsFragment4.class).findViewById(R.id.rv_fragment_mine_details_atlas);
        waitFor(() -> grid.getChildCount() == 2);
        // The grid lists newest first, so child 1 is first and its tap opens the details of that
        // post.
        grid.getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(HomeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("first", ((HomeBean) details.getSerializableExtra("bean")).getContent());

        // Only first carries the new label trips, so the home tab narrows to that one post.
        pickLabel(album, "trips", first);
        waitFor(() -> "first".equals(rows(home)));
        // No post carries food, so the home tab shows its empty-data text.
        pickLabel(album, "food", null);
        waitFor(() -> home.findViewById(R.id.tv_fragment_mine_details_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(home, R.id.tv_fragment_mine_details_no_data));
    }

    @Test
    public void albumTabsPageUpAndReloadFromPageOneOnReturn() throws Exception {
        signIn("Bob");
        for (int i = 0; i < 11; i++) {
            // Eleven posts is one more than a page of ten.
            post("p" + i, 0);
        }
        main = signIn("Ann");
        follow("Bob");
        MineDetailsActivity album = album("Bob");
        ViewPager pager = album.findViewById(R.id.vp_activity_mine_details);
        List<RecyclerView> lists = new ArrayList<>();
        Class<?>[] tabs = {MineDetailsFragment1.class, MineDetailsFragment2.class, MineDetailsFragment3.class, MineDetailsFragment4.class};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            View tab = fragment(album, tabs[i]);
            // The first three tabs share one list id; the fourth tab's grid has its own.
            RecyclerView list = tab.findViewById(i < 3 ? R.id.rv_fragment_mine_details : R.id.rv_fragment_mine_details_atlas);
            lists.add(list);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Checks that failed pulls end and that a later pull brings the whole list up to 11
            // items.
            failedPullsRecover(tab.findViewById(R.id.smart_refresh_layout), list, list, 11);
        }
        // Coming back to the album reloads every tab from page one, so each list drops back to 10.
        returnTo(album);
        for (RecyclerView list : lists) {
            waitFor(() -> list.getAdapter().getItemCount() == 10);
        }
        // leaving the album before the answers of a return come drops them
        synchronized (server) {
            // The return and the leave both happen inside the block synchronized on the server.
            // The settle after it lets any answers that were pending arrive once the album has
            // gone.
            returnTo(album);
            leave(album);
        }
        settle();
    }

    @Test
    public void contactPopupDialsOrCopiesTheWeChatId() throws Exception {
        signIn("Bob");
        // Only Bob gets contact details; Cid has none, which covers the other branch.
        me().phone = "13800138000";
        me().wechat = "bob_wx";
        signIn("Cid");
        main = signIn("Ann");
        follow("Bob");
        // Cid is followed as well so that album() can reach him through my follows.
        follow("Cid");
        MineDetailsActivity album = album("Bob");
        tap(album, R.id.ll_activity_mine_details_contact);
        // The phone entry starts the dialer with the number, and does not place the call itself.
        tapInPopup(R.id.tv_contact_pop_phone);
        Intent dial = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getData().toString());
        tap(album, R.id.ll_activity_mine_details_contact);
        tapInPopup(R.id.tv_contact_pop_WeChat);
        assertEquals("微信号：bob_wx", alertMessage());
        // Confirming the dialog copies the WeChat id to the clipboard, which the next lines check.
        confirm();
        assertEquals("复制成功", toast());
        assertEquals("bob_wx", ((ClipboardManager) album.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        MineDetailsActivity cid = album("Cid");
        tap(cid, R.id.ll_activity_mine_details_contact);
        tapInPopup(R.id.tv_contact_pop_phone);
        assertEquals("暂无手机号", toast());
        tap(cid, R.id.ll_activity_mine_details_contact);
        tapInPopup(R.id.tv_contact_pop_WeChat);
        assertEquals("暂无微信", toast());
        // With neither detail set, both entries only show a toast and start no screen.
        assertNull(shadowOf(cid).getNextStartedActivity());
    }

    @Test
    public void menuSetsARemarkAndPermissionsAndCancelsTheFollow() throws Exception {
        signIn("Bob");
        // Keeps Bob's id, because later checks look it up in Ann's shield lists.
        String bob = me().id;
        main = signIn("Ann");
        follow("Bob");
        MineDetailsActivity album = album("Bob");
        tap(album, R.id.rl_activity_mine_details_menu);
        tapInPopup(R.id.tv_contact_pop_set_name);
        SetNameActivity setName = open(SetNameActivity.class);
        // The remark screen opens with the current name filled in.
        assertEquals("Bob", text(setName, R.id.et_activity_set_name));
        // Two spaces count as an empty remark and are refused.
        type(setName, R.id.et_activity_set_name, "  ");
        tap(setName, R.id.tv_activity_set_name_sure);
        assertEquals("备注不能为空", toast());
        type(setName, R.id.et_activity_set_name, "Bobby");
        tap(setName, R.id.tv_activity_set_name_sure);
        waitFor(() -> setName.isFinishing());
        assertEquals("设置成功!", toast());
        returnTo(album);
        // The album reloads when it comes back to the front, so it shows the new remark.
        waitFor(() -> "Bobby".equals(text(album, R.id.tv_activity_mine_details_name)));

        tap(album, R.id.rl_activity_mine_details_menu);
        tapInPopup(R.id.tv_contact_pop_set_permission);
        SetPermissionActivity screen = open(SetPermissionActivity.class);
        settle(); // the state (both off) arrives: nothing to see change
        // A second settle makes sure the screen has shown the loaded state before any switch is
        // tapped.
        settle();
        Switch them = screen.findViewById(R.id.switch_1), mine = screen.findViewById(R.id.switch_2);
        them.performClick();
        // switch_1 adds or removes Bob in shieldThem, and switch_2 does the same in shieldMine.
        waitFor(() -> me().shieldThem.contains(bob));
        mine.performClick();
        waitFor(() -> me().shieldMine.contains(bob));
        them.performClick();
        // Turning switch_1 off again takes Bob out of shieldThem, leaving only shieldMine set.
        waitFor(() -> me().shieldThem.isEmpty());
        settle();
        assertTrue(mine.isChecked() && !them.isChecked());
        tap(album, R.id.rl_activity_mine_details_menu);
        tapInPopup(R.id.tv_contact_pop_set_permission);
        SetPermissionActivity again = open(SetPermissionActivity.class);
        // A fresh permission screen reads the stored state back from the server, so switch_2 comes
        // back on.
        waitFor(() -> ((Switch) again.findViewById(R.id.switch_2)).isChecked());
        assertTrue(!((Switch) again.findViewById(R.id.switch_1)).isChecked());

        tap(album, R.id.rl_activity_mine_details_menu);
        tapInPopup(R.id.tv_contact_pop_cancel_attention);
        assertEquals("是否确认取消关注?", alertMessage());
        confirm();
        // Confirming the unfollow closes the album.
        waitFor(() -> album.isFinishing());
        assertEquals("取消成功", toast());
        assertTrue(me().follows.isEmpty());
        attentionTab().findViewById(R.id.ll_fragment_attention_my_attentions).performClick();
        open(MyAttentionActivity.class);
        // With Bob gone, my follows is empty again and shows the "no follows" toast.
        waitFor(() -> "您还未关注任何人~".equals(toast()));
    }

    private BatchForwardActivity batchForward(MineDetailsActivity album) throws Exception {
        tap(album, R.id.ll_activity_mine_details_share);
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        // The share button starts the batch screen for a result with type 0. The -1 default makes
        // a missing extra fail the check.
        assertEquals(0, intent.getIntExtra("type", -1));
        BatchForwardActivity forward = Robolectric.buildActivity(BatchForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_activity_batch_forward);
        // Bob has three posts, so the list is ready once three rows show.
        waitFor(() -> list.getChildCount() == 3);
        return forward;
    }

    @Test
    public void membersBatchForwardTickedPostsIntoTheirAlbum() throws Exception {
        signIn("Bob");
        post("sea", 3 * DAY);
        post("hill", 2 * DAY);
        post("sea and hill", DAY);
        main = signIn("Ann");
        follow("Bob");
        BatchForwardActivity forward = batchForward(album("Bob"));
        tap(forward, R.id.ll_activity_batch_forward_all);
        // Select all ticks the three posts, but a non-member's add only opens the VIP popup.
        assertEquals("选中3", text(forward, R.id.tv_activity_batch_forward_total_num));
        tap(forward, R.id.tv_activity_batch_add);
        assertEquals("亲,只有成为会员才可以批量添加/修改哟", text(popup(), R.id.tv_pop_vip_message));

        // member re-signs Ann in as a member, so main must take the new main screen.
        main = member("Ann");
        MineDetailsActivity album = album("Bob");
        BatchForwardActivity member = batchForward(album);
        RecyclerView list = member.findViewById(R.id.rv_activity_batch_forward);
        // a search that finds nothing empties the list and drops what was ticked
        row(list, "hill").performClick();
        idle();
        search(member, R.id.et_activity_batch_search, "snow");
        settle();
        assertEquals(0, list.getChildCount());
        assertEquals("选中0", text(member, R.id.tv_activity_batch_forward_total_num));
        search(member, R.id.et_activity_batch_search, "sea");
        // "sea" matches two posts by substring; the earlier tick on hill is gone with the cleared
        // search.
        waitFor(() -> list.getChildCount() == 2 && row(list, "hill") == null);
        row(list, "sea").performClick();
        row(list, "sea and hill").performClick();
        // Tapping a row twice unticks it, so only sea stays ticked.
        row(list, "sea and hill").performClick();
        assertEquals("选中1", text(member, R.id.tv_activity_batch_forward_total_num));
        tap(member, R.id.tv_activity_batch_add);
        waitFor(() -> member.isFinishing());
        assertEquals("成功添加1条图文", toast());
        // Index 3 is the first post after Bob's three, the copy now owned by Ann.
        assertEquals(me().id, server.posts.get(3).userId);
        assertEquals("sea", server.posts.get(3).content);

        returnTo(album);
        ((ViewPager) album.findViewById(R.id.vp_activity_mine_details)).setCurrentItem(2, false);
        View ranking = fragment(album, MineDetailsFragment3.class);
        // After the forward, sea tops the ranking of Bob's three posts.
        waitFor(() -> "sea,sea and hill,hill".equals(rows(ranking)));
    }

    @Test
    public void qrIconOpensTheAlbumQrAndTheMiniProgramIconOpensNothing() throws Exception {
        signIn("Bob");
        main = signIn("Ann");
        follow("Bob");
        MineDetailsActivity album = album("Bob");
        tap(album, R.id.iv_activity_mine_details_small_program);
        // The mini-program icon starts no screen.
        assertNull(shadowOf(album).getNextStartedActivity());
        tap(album, R.id.iv_activity_mine_details_qr);
        PhotoAlbumQRActivity qr = open(PhotoAlbumQRActivity.class);
        assertEquals("相册二维码", text(qr, R.id.tv_title));
        // The QR screen is checked only for having an image set, not for what it encodes.
        assertTrue(((ImageView) qr.findViewById(R.id.iv_activity_photo_album_qr)).getDrawable() != null);
    }
}
