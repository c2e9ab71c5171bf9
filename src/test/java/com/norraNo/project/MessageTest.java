/*
 * Exercises the messages screen, message details and group sending through Robolectric against
 * AlbumServer, seeding users, posts and messages addressed to the signed-in user. news() clears
 * the record of started screens before clicking the news icon, so open() finds the MyNewsActivity
 * that click starts. The send flow chains SendMessageActivity, a BatchForwardActivity built from
 * the intent it starts for a result, and deliverResult to hand the picked posts back. A second
 * sign-in then checks the fan's inbox.
 */
package com.norraNo.project;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraNo.project.activity.BatchForwardActivity;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.MyNewsDetailsActivity;
import com.norraNo.project.activity.SendMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import server.AlbumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My messages, their details, and sending a message to one's fans. */
public class MessageTest extends AppTest {

    /** A user with an avatar the server serves, who has not signed in here. */
    private AlbumServer.User userWithAvatar(String nickname) throws Exception {
        AlbumServer.User u = user(nickname);
        u.imgurl = serve(nickname + ".png", png());
        return u;
    }

    /** A post with two images the server serves. */
    private AlbumServer.Post post(AlbumServer.User author, String content) throws Exception {
        // Image names come from the content, so "Tulips" serves Tulips1.png and Tulips2.png, and
        // posts with different content never share a file name.
        return post(author, content, serve(content + "1.png", png()) + "," + serve(content + "2.png", png()));
    }

    /**
     * Each message goes to whoever me() returns when it is built, so build it after the recipient
     * signs in. feedIds keeps the attached post ids in the given order.
     */
    private AlbumServer.Msg msg(AlbumServer.User from, String text, String... feedIds) {
        AlbumServer.Msg m = new AlbumServer.Msg();
        m.fromId = from.id;
        m.toId = me().id;
        m.msg = text;
        m.feedIds = Arrays.asList(feedIds);
        server.msgs.add(m);
        return m;
    }

    /** Opens my messages from the home tab's news icon. */
    private static MyNewsActivity news(MainActivity main) throws Exception {
        // Clearing earlier started screens first makes open() see the screen this click starts.
        forgetStarted();
        main.findViewById(R.id.iv_fragment_home_news).performClick();
        return open(MyNewsActivity.class);
    }

    private static RecyclerView list(MyNewsActivity news) {
        return news.findViewById(R.id.rv_activity_news);
    }

    @Test
    public void myMessagesArePagedAndOpen() throws Exception {
        MainActivity main = signIn("Bob");
        MyNewsActivity news = news(main);
        // With no messages the screen only shows a toast.
        waitFor(() -> "暂无消息~".equals(toast()));

        AlbumServer.User ann = userWithAvatar("Ann");
        for (int i = 1; i <= 12; i++) {
            msg(ann, "M" + i);
        }
        View refresh = news.findViewById(R.id.smart_refresh_layout);
        pull(refresh, true);
        // Twelve messages give a first page of 10, newest first, so M12 is on top.
        waitFor(() -> list(news).getChildCount() > 0 && list(news).getAdapter().getItemCount() == 10);
        View row = list(news).getChildAt(0);
        assertEquals("Ann", text(row, R.id.tv_item_news_title));
        assertEquals("M12", text(row, R.id.tv_item_news_comment));
        failedPullsRecover(refresh, list(news), list(news), 12);

        // Back at the top, the first row is the newest message, server.msgs index 11, and its id
        // travels as msgId.
        list(news).scrollToPosition(0);
        settle();
        list(news).getChildAt(0).performClick();
        MyNewsDetailsActivity details = open(MyNewsDetailsActivity.class);
        assertEquals(server.msgs.get(11).id, details.getIntent().getStringExtra("msgId"));
    }

    @Test
    public void messageDetailsShowTheSenderAndAGridOfPosts() throws Exception {
        MainActivity main = signIn("Bob");
        AlbumServer.User ann = userWithAvatar("Ann");
        // The message carries two post ids, which the details grid must show as two cells.
        msg(ann, "New in spring", post(ann, "Tulips").id, post(ann, "Roses").id);
        MyNewsActivity news = news(main);
        waitFor(() -> list(news).getChildCount() == 1);
        list(news).getChildAt(0).performClick();
        MyNewsDetailsActivity details = open(MyNewsDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        assertEquals("New in spring", text(root, R.id.tv_activity_my_news_details_title));
        RecyclerView grid = details.findViewById(R.id.rv_activity_news_details);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Ann", text(root, R.id.tv_activity_news_details_title));
        // The grid has 2 columns, and each cell shows its post's author name.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> ((ImageView) root.findViewById(R.id.iv_activity_news_details_head)).getDrawable() != null
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_item_news_details)).getDrawable() != null);
        assertEquals("Ann", text(grid.getChildAt(0), R.id.tv_item_news_details_content));

        // Tapping a cell opens that post's own details screen.
        grid.getChildAt(1).performClick();
        HomeDetailsActivity post = open(HomeDetailsActivity.class);
        assertEquals("Ann", text(post, R.id.tv_item_home_name));
    }

    @Test
    public void sendingAsksANonMemberToJoin() throws Exception {
        MyNewsActivity news = news(signIn("Ann"));
        View send = news.findViewById(R.id.btn_activity_my_news_send_message);
        assertEquals("发送消息", ((TextView) send).getText().toString());
        assertAsksToJoin(send, "亲，只有成为会员才可以群发消息哟");
    }

    @Test
    public void memberSendsPostsToTheirFans() throws Exception {
        // The author signs in first, so me() is the author while their posts are created. The fan
        // signing in later changes me().
        signIn("Ann");
        AlbumServer.User ann = me();
        AlbumServer.Post tulips = post(ann, "Tulips"), roses = post(ann, "Roses");
        // the fan follows Ann from the attention tab's recommendations
        MainActivity fan = signIn("Bob");
        fan.findViewById(R.id.rb_tab_attention).performClick();
        settle();
        RecyclerView recommend = fan.findViewById(R.id.rv_fragment_attention_recommend);
        waitFor(() -> recommend.getChildCount() == 1);
        // Following from the recommendations is what makes the fan count read 1 on the send
        // screen.
        recommend.getChildAt(0).findViewById(R.id.tv_item_attention_recommend_focus).performClick();
        AlbumServer.User bob = me();
        waitFor(() -> bob.follows.contains(ann.id));

        // member("Ann") gives the author's MainActivity, whose send button now opens
        // SendMessageActivity instead of asking to join.
        MyNewsActivity news = news(member("Ann"));
        news.findViewById(R.id.btn_activity_my_news_send_message).performClick();
        SendMessageActivity send = open(SendMessageActivity.class);
        waitFor(() -> "粉丝数：1".equals(text(send, R.id.tv_activity_send_message_count)));
        RecyclerView tiles = send.findViewById(R.id.rv_activity_send_message_add_img);
        settle();
        tiles.getChildAt(0).findViewById(R.id.iv_img_add).performClick();
        // The add tile starts its picker for a result with type 1. The test builds
        // BatchForwardActivity from that same intent because Robolectric does not launch it.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("type", 0));
        BatchForwardActivity batch = Robolectric.buildActivity(BatchForwardActivity.class, pick).setup().get();
        assertEquals("添加", text(batch, R.id.tv_activity_batch_add));
        RecyclerView rows = batch.findViewById(R.id.rv_activity_batch_forward);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        batch.findViewById(R.id.tv_activity_batch_add).performClick();
        assertTrue(batch.isFinishing());
        deliverResult(batch, send);
        settle();
        // Two picked posts plus the add tile give 3 tiles.
        assertEquals(3, tiles.getChildCount());
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.iv_img_add_delete).getVisibility());
        waitFor(() -> ((ImageView) tiles.getChildAt(0).findViewById(R.id.iv_img_add)).getDrawable() != null);

        // Deleting the first tile leaves only the tulips post, which must be the single feed id
        // the message carries.
        tiles.getChildAt(0).findViewById(R.id.iv_img_add_delete).performClick();
        settle();
        assertEquals(2, tiles.getChildCount());
        type(send, R.id.et_activity_send_message_title, "New in spring");
        send.findViewById(R.id.tv_activity_send_message_send).performClick();
        waitFor(() -> send.isFinishing());
        assertEquals("发送成功", toast());
        assertEquals(Arrays.asList(tulips.id), server.msgs.get(0).feedIds);

        // Signed in again as the fan, the inbox lists the message with its title as the row text.
        MyNewsActivity fanNews = news(signIn("Bob"));
        waitFor(() -> list(fanNews).getChildCount() == 1);
        assertEquals("New in spring", text(list(fanNews).getChildAt(0), R.id.tv_item_news_comment));
    }

    @Test
    public void sendingNeedsATitleAndPosts() throws Exception {
        MyNewsActivity news = news(member("Ann"));
        news.findViewById(R.id.btn_activity_my_news_send_message).performClick();
        SendMessageActivity send = open(SendMessageActivity.class);
        View button = send.findViewById(R.id.tv_activity_send_message_send);
        // The title is checked before the content, so each click stops with its own toast.
        button.performClick();
        assertEquals("请输入消息标题!", toast());
        type(send, R.id.et_activity_send_message_title, "New in spring");
        button.performClick();
        assertEquals("请选择发送的内容!", toast());
    }
}
