/*
 * Shows a topic's header and a paged list of its comments, with pull-to-refresh, load-more and
 * posting a new comment. initView reads topicId, starts the header request and the first comment
 * page, and then attaches an adapter backed by topicCommentsList. pageIndex is the state these
 * share: refresh sets it to 1, load-more increments it, and getCommentList uses pageIndex == 1 to
 * choose between replacing and appending. A successful post sets it back to 1 and reloads the
 * list.
 */
package com.norraNo.project.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.adapter.TopicCommentsAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.TopicCommentsBean;
import com.norraNo.project.bean.TopicDetailsBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.TimeUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class TopicDetailsActivity extends BaseActivity {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_activity_topic_details)
    RecyclerView rvList;
    @BindView(R.id.et_activity_topic_details_comment)
    EditText etComment;//评论
    @BindView(R.id.tv_activity_topic_details_comment)
    TextView tvPublish;
    @BindView(R.id.iv_activity_topic_details_head)
    ImageView ivHead;//头像
    @BindView(R.id.tv_activity_topic_details_name)
    TextView tvName;//昵称
    @BindView(R.id.tv_activity_topic_details_text)
    TextView tvText;//内容
    @BindView(R.id.tv_activity_topic_details_time)
    TextView tvTime;//时间
    @BindView(R.id.tv_activity_topic_details_comment_details_name)
    TextView tvTopicName;//话题

    TopicCommentsAdapter adapter;

    /**
     * Read from the intent extra; it is sent as "id" in the header and list requests and as
     * "topicId" when posting a comment.
     */
    String topicId="";//话题ID

    /**
     * Pages are numbered from 1, and count is sent as pageSize, so each request asks for at most
     * 10 comments.
     */
    private int pageIndex=1;
    private int count = 10;
    /**
     * topicCommentsList is the list handed to the adapter and is only cleared and refilled in
     * place. pageList holds just the latest page.
     */
    private List<TopicCommentsBean> topicCommentsList = new ArrayList<>();
    private List<TopicCommentsBean> pageList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void initView() {
        setTitle("话题详情");
        initBack();

        topicId = getIntent().getStringExtra("topicId");
        initData();
        // This is called before the adapter exists, but the reply is observed on the main thread,
        // which is still running initView, so onNext can only run once the adapter is set.
        getCommentList(true);
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new TopicCommentsAdapter(this,topicCommentsList);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply replace the shown list instead of adding to it.
                pageIndex = 1;
                getCommentList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request; for example, with pages 1 and 2
                // shown, this asks for pageNo 3.
                pageIndex++;
                getCommentList(false);
            }
        });


        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked, so a comment made only of spaces is rejected before
                // any request.
                if("".equals(etComment.getText().toString().trim())){
                    AndroidUtils.Toast(TopicDetailsActivity.this,"请输入评论!");
                }else{
                    toComment();
                }
            }
        });
    }

    //获取顶部信息
    private void initData(){
        try {
            // This progress dialog is closed by whichever reply arrives first, either the header
            // reply here or the first getCommentList(true) reply.
            DialogUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("id", topicId);
            disposables.add(RetrofitUtils.getInstance(true)
                    .getApi()
                    .topicDetails(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<TopicDetailsBean>>() {
                        @Override
                        public void onNext(BaseBean<TopicDetailsBean> detailsBean) {
                            // The dialog is closed before errno is checked, so a failed reply also
                            // closes it; on failure the header views keep their layout text.
                            DialogUtil.cancelProgressDialog();
                            if(detailsBean.getErrno()==0){
                                TopicDetailsBean bean = detailsBean.getData();
                                tvText.setText(bean.getTopicContent());
                                tvName.setText(bean.getNickname());
                                tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
                                // The avatar URL is loaded with Glide, cropped to a circle, and
                                // shown in ivHead.
                                Glide.with(TopicDetailsActivity.this)
                                        .load(bean.getImgurl())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(ivHead);
                                tvTopicName.setText(bean.getTopicName());
                            }
                        }
                    }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取评论列表
     */
    private void getCommentList(boolean isShow){
        Map<String, String> map = new HashMap<>();
        // The numbers are sent as strings; for example, pageIndex 2 gives pageNo "2" and pageSize
        // "10".
        map.put("pageNo", "" + pageIndex);
        map.put("pageSize", "" + count);
        map.put("id",topicId);
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getTopicComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<TopicCommentsBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<TopicCommentsBean>> baseBean) {
                        // isShow is true only for the first call from initView, so only that reply
                        // closes the progress dialog.
                        if(isShow)
                            DialogUtil.cancelProgressDialog();
                        // The list sits two levels deep: the outer bean's data holds a BaseHotBean
                        // whose own data is the page. errno is not checked here.
                        pageList = baseBean.getData().getData();
                        if(pageList!=null && pageList.size()>0){
                            rvList.setVisibility(View.VISIBLE);
                            // Page 1 clears and refills the same list the adapter holds, so
                            // notifyDataSetChanged shows the new contents.
                            if(pageIndex==1){
                                refreshLayout.finishRefresh();
                                topicCommentsList.clear();
                                topicCommentsList.addAll(pageList);
                                adapter.notifyDataSetChanged();
                            }else{
                                // Later pages are appended to the list already shown.
                                refreshLayout.finishLoadMore();
                                topicCommentsList.addAll(pageList);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // An empty first page stops the refresh and shows a toast, but it does
                            // not clear comments that were already shown.
                            if(pageIndex==1){
                                refreshLayout.finishRefresh();
                                AndroidUtils.Toast(TopicDetailsActivity.this,"暂无评论~");
                            }else{
                                // An empty later page only stops the load-more indicator.
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                }));
    }

    //  评论
    private void toComment(){
        // The comment text is read and trimmed again here, which gives the same value the click
        // handler checked.
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                .add("topicId", topicId)
                .add("comment", etComment.getText().toString().trim())
                .build();
        RetrofitUtils.getInstance(true)
                .getApi()
                .publishTopicComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> strBean) {
                        // The server message is shown whether the post succeeded or failed.
                        AndroidUtils.Toast(TopicDetailsActivity.this,strBean.getErrmsg());
                        if(strBean.getErrno()==0){
                            // After a successful post the list is fetched again from page 1,
                            // which replaces the shown comments.
                            pageIndex = 1;
                            getCommentList(false);
                            // The keyboard is hidden only after a successful post.
                            AndroidUtils.hideSoftInputWindow(TopicDetailsActivity.this,etComment);
                        }
                    }
                });
    }
}
