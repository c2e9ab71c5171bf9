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
import com.norraNo.project.activity.VipCenterActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.netapi.BaseUrlConfig;
import com.norraNo.project.utils.MySpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.AlbumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My messages, their details, and sending a message to one's fans. */
public class MessageTest extends AppTest {

    /** A user (with an avatar served by the server) who has not signed in here. */
    private AlbumServer.User user(String nickname) throws Exception {
        AlbumServer.User u = new AlbumServer.User();
        u.nickname = nickname;
        u.imgurl = served(nickname + ".png");
        server.users.add(u);
        return u;
    }

    private AlbumServer.Post post(AlbumServer.User author, String content) throws Exception {
        AlbumServer.Post p = new AlbumServer.Post();
        p.userId = author.id;
        p.content = content;
        p.sortId = "";
        p.imgs = served(content + "1.png") + "," + served(content + "2.png");
        server.posts.add(p);
        return p;
    }

    private AlbumServer.Msg msg(AlbumServer.User from, String text, String... feedIds) {
        AlbumServer.Msg m = new AlbumServer.Msg();
        m.fromId = from.id;
        m.toId = me().id;
        m.msg = text;
        m.feedIds = Arrays.asList(feedIds);
        server.msgs.add(m);
        return m;
    }

    private String served(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        server.files.put(name, out.toByteArray());
        return BaseUrlConfig.BASE_URL_COMMENT.replace("app/", "files/" + name);
    }

    /** Opens my messages from the home tab's news icon. */
    private static MyNewsActivity news(MainActivity main) throws Exception {
        while (nextStarted() != null) {
        }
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
        waitFor(() -> "暂无消息~".equals(toast()));

        AlbumServer.User ann = user("Ann");
        for (int i = 1; i <= 12; i++) {
            msg(ann, "M" + i);
        }
        ForumTest.pull(news.findViewById(R.id.smart_refresh_layout), true);
        waitFor(() -> list(news).getChildCount() > 0 && list(news).getAdapter().getItemCount() == 10);
        View row = list(news).getChildAt(0);
        assertEquals("Ann", text(row, R.id.tv_item_news_title));
        assertEquals("M12", text(row, R.id.tv_item_news_comment));
        list(news).scrollToPosition(9);
        settle();
        ForumTest.pull(news.findViewById(R.id.smart_refresh_layout), false);
        waitFor(() -> list(news).getAdapter().getItemCount() == 12);

        list(news).scrollToPosition(0);
        settle();
        list(news).getChildAt(0).performClick();
        MyNewsDetailsActivity details = open(MyNewsDetailsActivity.class);
        assertEquals(server.msgs.get(11).id, details.getIntent().getStringExtra("msgId"));
    }

    @Test
    public void messageDetailsShowTheSenderAndAGridOfPosts() throws Exception {
        MainActivity main = signIn("Bob");
        AlbumServer.User ann = user("Ann");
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
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> ((ImageView) root.findViewById(R.id.iv_activity_news_details_head)).getDrawable() != null
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_item_news_details)).getDrawable() != null);
        assertEquals("Ann", text(grid.getChildAt(0), R.id.tv_item_news_details_content));

        grid.getChildAt(1).performClick();
        HomeDetailsActivity post = open(HomeDetailsActivity.class);
        assertEquals("Ann", text(post.getWindow().getDecorView(), R.id.tv_item_home_name));
    }

    @Test
    public void sendingAsksANonMemberToJoin() throws Exception {
        MyNewsActivity news = news(signIn("Ann"));
        View send = news.findViewById(R.id.btn_activity_my_news_send_message);
        assertEquals("发送消息", ((TextView) send).getText().toString());
        for (int button : new int[]{R.id.tv_pop_vip_join, R.id.tv_pop_vip_for_details}) {
            send.performClick();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("亲，只有成为会员才可以群发消息哟", text(pop, R.id.tv_pop_vip_message));
            pop.findViewById(button).performClick();
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            open(VipCenterActivity.class);
        }
    }

    @Test
    public void memberSendsPostsToTheirFans() throws Exception {
        signIn("Ann");
        AlbumServer.User ann = me();
        AlbumServer.Post tulips = post(ann, "Tulips"), roses = post(ann, "Roses");
        // the fan follows Ann from the attention tab's recommendations
        MySpUtils.getInstance().remove(MySpKey.TOKEN);
        MainActivity fan = signIn("Bob");
        fan.findViewById(R.id.rb_tab_attention).performClick();
        settle();
        RecyclerView recommend = fan.findViewById(R.id.rv_fragment_attention_recommend);
        waitFor(() -> recommend.getChildCount() == 1);
        recommend.getChildAt(0).findViewById(R.id.tv_item_attention_recommend_focus).performClick();
        AlbumServer.User bob = me();
        waitFor(() -> bob.follows.contains(ann.id));

        MyNewsActivity news = news(ForumTest.member(this, "Ann"));
        news.findViewById(R.id.btn_activity_my_news_send_message).performClick();
        SendMessageActivity send = open(SendMessageActivity.class);
        waitFor(() -> "粉丝数：1".equals(text(send.getWindow().getDecorView(), R.id.tv_activity_send_message_count)));
        RecyclerView tiles = send.findViewById(R.id.rv_activity_send_message_add_img);
        settle();
        tiles.getChildAt(0).findViewById(R.id.iv_img_add).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("type", 0));
        BatchForwardActivity batch = Robolectric.buildActivity(BatchForwardActivity.class, pick).setup().get();
        assertEquals("添加", text(batch.getWindow().getDecorView(), R.id.tv_activity_batch_add));
        RecyclerView rows = batch.findViewById(R.id.rv_activity_batch_forward);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        batch.findViewById(R.id.tv_activity_batch_add).performClick();
        assertTrue(batch.isFinishing());
        shadowOf(send).receiveResult(pick, shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
        settle();
        assertEquals(3, tiles.getChildCount());
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.iv_img_add_delete).getVisibility());
        waitFor(() -> ((ImageView) tiles.getChildAt(0).findViewById(R.id.iv_img_add)).getDrawable() != null);

        tiles.getChildAt(0).findViewById(R.id.iv_img_add_delete).performClick();
        settle();
        assertEquals(2, tiles.getChildCount());
        type(send, R.id.et_activity_send_message_title, "New in spring");
        send.findViewById(R.id.tv_activity_send_message_send).performClick();
        waitFor(() -> send.isFinishing());
        assertEquals("发送成功", toast());
        assertEquals(Arrays.asList(tulips.id), server.msgs.get(0).feedIds);

        MySpUtils.getInstance().remove(MySpKey.TOKEN);
        MyNewsActivity fanNews = news(signIn("Bob"));
        waitFor(() -> list(fanNews).getChildCount() == 1);
        assertEquals("New in spring", text(list(fanNews).getChildAt(0), R.id.tv_item_news_comment));
    }

    @Test
    public void sendingNeedsATitleAndPosts() throws Exception {
        MyNewsActivity news = news(ForumTest.member(this, "Ann"));
        news.findViewById(R.id.btn_activity_my_news_send_message).performClick();
        SendMessageActivity send = open(SendMessageActivity.class);
        View button = send.findViewById(R.id.tv_activity_send_message_send);
        button.performClick();
        assertEquals("请输入消息标题!", toast());
        type(send, R.id.et_activity_send_message_title, "New in spring");
        button.performClick();
        assertEquals("请选择发送的内容!", toast());
    }
}
