/*
 * Robolectric tests of the forum tab against the in-process AlbumServer, covering topic lists,
 * publishing, topic details, comments and likes. Topics and comments are seeded straight into the
 * server's lists as the signed-in user, and then the screens load them a page of ten at a time
 * through pull-down and pull-up. The page helper reaches the lists through the forum fragment's
 * child fragments, where index 0 is the list shown first and index 1 is the tab labelled 最热.
 * openTopic and publish both start by switching the main screen to the forum tab.
 */
package com.norraNo.project;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norraNo.project.activity.MainActivity;
import com.norraNo.project.activity.PublishTopicActivity;
import com.norraNo.project.activity.TopicDetailsActivity;
import com.norraNo.project.fragment.ForumFragment;
import com.norraNo.project.utils.TimeUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import server.AlbumServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum: topic lists, publishing, topic details, comments and likes. */
public class ForumTest extends AppTest {

    private AlbumServer.Topic topic(String name) {
        // Builds a topic owned by the signed-in user, with content equal to its name plus " text",
        // for example "Spring text".
        AlbumServer.Topic t = new AlbumServer.Topic();
        t.userId = me().id;
        t.topicName = name;
        t.topicContent = name + " text";
        // Later topics are added after earlier ones, and the lists show the last one added at the
        // top.
        server.topics.add(t);
        return t;
    }

    private AlbumServer.Comment comment(AlbumServer.Topic topic, String text) {
        AlbumServer.Comment c = new AlbumServer.Comment();
        // Links the comment to its topic through the topic's id, so the topic must be created
        // first.
        c.topicId = topic.id;
        c.userId = me().id;
        c.comment = text;
        server.comments.add(c);
        return c;
    }

    /** Opens the forum tab and the newest topic of its list. */
    private static TopicDetailsActivity openTopic(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_tab_forum).performClick();
        // Lets the forum fragment and its pages attach before page 0 is looked up.
        settle();
        RecyclerView list = list(page(main, 0));
        waitFor(() -> list.getChildCount() > 0);
        // Row 0 is the top of the list, which holds the newest topic.
        list.getChildAt(0).performClick();
        return open(TopicDetailsActivity.class);
    }

    private static View page(MainActivity main, int index) {
        // Scans the main screen's fragments for the forum fragment, and returns null when it is
        // not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForumFragment) {
                // Index 0 or 1 picks the page in the order of the child fragment manager's list.
                return f.getChildFragmentManager().getFragments().get(index).getView();
            }
        }
        return null;
    }

    /** Opens the forum tab and from it the screen that publishes a topic (members only). */
    private static PublishTopicActivity publish(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_tab_forum).performClick();
        // Publishing is only for members; publishAsksANonMemberToJoin covers what a non-member
        // gets.
        main.findViewById(R.id.tv_fragment_forum_publish).performClick();
        return open(PublishTopicActivity.class);
    }

    private static RecyclerView list(View page) {
        // Both forum pages use the same list id, so this works for either page.
        return page.findViewById(R.id.rv_fragment_hot);
    }

    @Test
    public void forumListsTopicsPagedAndOpensOne() throws Exception {
        MainActivity main = signIn("Ann");
        main.findViewById(R.id.rb_tab_forum).performClick();
        settle();
        View latest = page(main, 0);
        // With no topics the page shows its empty-data view and hides the list.
        waitFor(() -> latest.findViewById(R.id.tv_fragment_forum_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(latest).getVisibility());

        for (int i = 1; i <= 12; i++) {
            topic("T" + i);
        }
        // Seeded topics do not appear by themselves; only a pull-down refresh loads them.
        pull(latest.findViewById(R.id.smart_refresh_layout), true);
        waitFor(() -> list(latest).getAdapter().getItemCount() == 10);
        // Twelve topics fill the first page with ten rows, and T12, the newest, is on top.
        assertEquals("T12", text(list(latest).getChildAt(0), R.id.tv_item_hot_topic_name));
        list(latest).scrollToPosition(9);
        settle();
        // Pulling up from the last row loads the second page with the remaining two topics, making
        // 12.
        pull(latest.findViewById(R.id.smart_refresh_layout), false);
        waitFor(() -> list(latest).getAdapter().getItemCount() == 12);

        TabLayout.Tab hotTab = ((TabLayout) main.findViewById(R.id.tab_layout_fragment_forum)).getTabAt(1);
        assertEquals("最热", hotTab.getText());
        hotTab.select();
        View hot = page(main, 1);
        pull(hot.findViewById(R.id.smart_refresh_layout), true);
        // The hot page loads its own pages separately from the latest page.
        waitFor(() -> list(hot).getChildCount() > 0 && list(hot).getAdapter().getItemCount() == 10);
        list(hot).scrollToPosition(9);
        settle();
        pull(hot.findViewById(R.id.smart_refresh_layout), false);
        waitFor(() -> list(hot).getAdapter().getItemCount() == 12);

        list(hot).scrollToPosition(0);
        settle();
        assertEquals("T12", text(list(hot).getChildAt(0), R.id.tv_item_hot_topic_name));
        list(hot).getChildAt(0).performClick();
        // server.topics.get(11) is T12, and the details screen gets its id through the topicId
        // extra.
        assertEquals(server.topics.get(11).id, open(TopicDetailsActivity.class).getIntent().getStringExtra("topicId"));
        // coming back reloads both lists from page 1: no topic listed twice
        returnTo(main);
        waitFor(() -> list(latest).getAdapter().getItemCount() == 10 && list(hot).getAdapter().getItemCount() == 10);
    }

    @Test
    public void failedPullsOfBothListsEndAndTheNextBringTheirPages() throws Exception {
        MainActivity main = signIn("Ann");
        for (int i = 1; i <= 12; i++) {
            topic("T" + i);
        }
        main.findViewById(R.id.rb_tab_forum).performClick();
        for (int index = 0; index < 2; index++) {
            ((TabLayout) main.findViewById(R.id.tab_layout_fragment_forum)).getTabAt(index).select();
            settle();
            RecyclerView list = list(page(main, index));
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Checks that failed pulls end and that later pulls bring the list up to all 12
            // topics.
            failedPullsRecover(page(main, index).findViewById(R.id.smart_refresh_layout), list, list, 12);
        }
    }

    @Test
    public void publishAsksANonMemberToJoin() throws Exception {
        MainActivity main = signIn("Ann");
        main.findViewById(R.id.rb_tab_forum).performClick();
        assertAsksToJoin(main.findViewById(R.id.tv_fragment_forum_publish), "亲，只有成为会员才可以发布帖子哟");
    }

    @Test
    public void memberPublishesATopicWithAnImage() throws Exception {
        MainActivity main = member("Ann");
        PublishTopicActivity publish = publish(main);
        // Grants the permissions the image picker asks for before it is opened.
        allowCameraAndStorage();
        publish.findViewById(R.id.iv_activity_publish_topic_img).performClick();
        // pick answers the picker with generated image files, and the first is kept to compare
        // with what the server stores.
        File image = pick(publish, "topic")[0];

        type(publish, R.id.et_activity_publish_title, "Spring");
        type(publish, R.id.et_activity_publish_topic, "New albums");
        publish.findViewById(R.id.id_base_title_right_img).performClick();
        waitFor(() -> publish.isFinishing());
        assertEquals("发布成功!", toast());
        // No topic was seeded, so the published one is the server's only topic.
        AlbumServer.Topic topic = server.topics.get(0);
        assertEquals("Spring", topic.topicName);
        assertEquals("New albums", topic.topicContent);
        // The stored image bytes must equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(image.toPath()), stored(topic.imgs));

        // Returning to the main screen reloads the latest list, which then shows the new topic on
        // top.
        returnTo(main);
        RecyclerView list = list(page(main, 0));
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Spring", text(list.getChildAt(0), R.id.tv_item_hot_topic_name));
    }

    @Test
    public void publishNeedsTitleTextAndImageAndCutsTextAt200() throws Exception {
        PublishTopicActivity publish = publish(member("Ann"));
        View send = publish.findViewById(R.id.id_base_title_right_img);
        send.performClick();
        // The checks run in this order: title first, then content, then image.
        assertEquals("请输入要发布的标题!", toast());
        type(publish, R.id.et_activity_publish_title, "Spring");
        send.performClick();
        assertEquals("请输入要发布的内容!", toast());
        StringBuilder longText = new StringBuilder();
        // Builds 250 characters, fifty more than the limit.
        for (int i = 0; i < 25; i++) {
            longText.append("0123456789");
        }
        type(publish, R.id.et_activity_publish_topic, longText.toString());
        // Typing past 200 characters keeps only the first 200 and shows the "over 200" toast.
        assertEquals(longText.substring(0, 200), text(publish, R.id.et_activity_publish_topic));
        assertEquals("字数超过200了!", toast());
        send.performClick();
        assertEquals("请选择图片!", toast());
        settle();
        // No failed send reaches the server.
        assertTrue(server.topics.isEmpty());
    }

    @Test
    public void topicDetailsShowTheTopicAndItsComments() throws Exception {
        MainActivity main = signIn("Ann");
        // Serves a small PNG as Ann's avatar, so the details screen has a head image to load.
        me().imgurl = serve("head.png", png());
        AlbumServer.Topic topic = topic("Spring");
        // One like from another user id gives the comment a like count of 1 without Ann having
        // liked it.
        comment(topic, "Nice").likes.add("someone");

        TopicDetailsActivity details = openTopic(main);
        View root = details.getWindow().getDecorView();
        // The details load asynchronously, so the name being filled means they have arrived.
        waitFor(() -> !text(root, R.id.tv_activity_topic_details_name).isEmpty());
        assertEquals("Ann", text(root, R.id.tv_activity_topic_details_name));
        assertEquals("Spring", text(root, R.id.tv_activity_topic_details_comment_details_name));
        assertEquals("Spring text", text(root, R.id.tv_activity_topic_details_text));
        // The stored time is in milliseconds; the screen formats it from seconds, so it is divided
        // by 1000 and passed as a string.
        assertEquals(TimeUtils.getStringTime("" + topic.time / 1000), text(root, R.id.tv_activity_topic_details_time));
        waitFor(() -> ((ImageView) root.findViewById(R.id.iv_activity_topic_details_head)).getDrawable() != null);
        RecyclerView comments = details.findViewById(R.id.rv_activity_topic_details);
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("Ann", text(comments.getChildAt(0), R.id.tv_item_topic_name));
        assertEquals("Nice", text(comments.getChildAt(0), R.id.tv_item_topic_comment));
        assertEquals("1", text(comments.getChildAt(0), R.id.tv_item_topic_like_num));
    }

    @Test
    public void topicCommentsPageByPullingUpAndReloadByPullingDown() throws Exception {
        MainActivity main = signIn("Ann");
        AlbumServer.Topic topic = topic("Spring");
        // Thirteen comments make one full page of ten plus three more.
        for (int i = 0; i < 13; i++) {
            comment(topic, "c" + i);
        }
        TopicDetailsActivity details = openTopic(main);
        RecyclerView comments = details.findViewById(R.id.rv_activity_topic_details);
        View refresh = details.findViewById(R.id.smart_refresh_layout);
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
        comments.scrollToPosition(9);
        settle();
        // Pulling up from the tenth row brings the last three comments.
        pull(refresh, false);
        waitFor(() -> comments.getAdapter().getItemCount() == 13);
        comments.scrollToPosition(0);
        settle();
        // Pulling down reloads page one, so the list drops back to 10 and nothing is listed twice.
        pull(refresh, true);
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
    }

    @Test
    public void commentingNeedsTextThenJoinsTheList() throws Exception {
        MainActivity main = signIn("Ann");
        topic("Spring");
        TopicDetailsActivity details = openTopic(main);
        // A topic without comments shows the "no comments" toast on opening.
        waitFor(() -> "暂无评论~".equals(toast()));
        details.findViewById(R.id.tv_activity_topic_details_comment).performClick();
        // Sending an empty comment only shows a toast and does not call the server.
        assertEquals("请输入评论!", toast());
        type(details, R.id.et_activity_topic_details_comment, "Nice");
        details.findViewById(R.id.tv_activity_topic_details_comment).performClick();
        RecyclerView comments = details.findViewById(R.id.rv_activity_topic_details);
        // The new comment joins the list without a manual refresh.
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("评论成功", toast());
        assertEquals("Nice", text(comments.getChildAt(0), R.id.tv_item_topic_comment));
        assertEquals("Nice", server.comments.get(0).comment);
    }

    @Test
    public void likingACommentAndTakingItBack() throws Exception {
        MainActivity main = signIn("Ann");
        AlbumServer.Comment comment = comment(topic("Spring"), "Nice");
        RecyclerView comments = openTopic(main).findViewById(R.id.rv_activity_topic_details);
        waitFor(() -> comments.getChildCount() == 1);
        String[] counts = {"1", "0"};
        int[] icons = {R.drawable.zan, R.drawable.zan_no};
        for (int i = 0; i < 2; i++) {
            // The first tap likes the comment and the second takes the like back.
            comments.getChildAt(0).findViewById(R.id.iv_item_comment_like).performClick();
            String count = counts[i];
            // The row is fetched again on each check because rebinding can replace its views.
            waitFor(() -> count.equals(text(comments.getChildAt(0), R.id.tv_item_topic_like_num)));
            ImageView like = comments.getChildAt(0).findViewById(R.id.iv_item_comment_like);
            // The liked icon is zan and the unliked one is zan_no, checked by the resource the
            // drawable was made from.
            assertEquals(icons[i], shadowOf(like.getDrawable()).getCreatedFromResId());
            // Ann's id is in the comment's likes only after the first tap.
            assertEquals(i == 0, comment.likes.contains(me().id));
        }
    }

}
