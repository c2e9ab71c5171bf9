/*
 * Shows the items of one message in a two-column grid, with a header taken from the first item.
 * initView reads msgId and msgTitle from the launching Intent, shows the title, attaches the
 * adapter to beanList and then calls initData. initData requests the list for msgId off the main
 * thread and handles the result on the main thread. A response with errno 0 and a non-empty list
 * refills beanList, refreshes the adapter and fills the header image and name. The subscription is
 * kept in disposables from BaseActivity.
 */
package com.norraNo.project.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.adapter.NewsDetailsAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.NewsDetailsBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNewsDetailsActivity extends BaseActivity {

    /**
     * The adapter is built with this list, and initData refills this same instance before
     * notifying the adapter, so the list object itself is never replaced.
     */
    private List<NewsDetailsBean> beanList = new ArrayList<>();

    @BindView(R.id.iv_activity_news_details_head)
    ImageView ivHead;
    @BindView(R.id.tv_activity_news_details_title)
    TextView tvName;
    @BindView(R.id.tv_activity_my_news_details_title)
    TextView tvNewsTitle;
    @BindView(R.id.rv_activity_news_details)
    RecyclerView rvList;

    /**
     * Overwritten in initView from the Intent extras; msgId becomes the request's msgId parameter.
     */
    private String msgId = "";
    private String msgTitle ="";
    private NewsDetailsAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_my_news_details;
    }



    @Override
    protected void initView() {
        setTitle("已更新");
        initBack();
        msgId = getIntent().getStringExtra("msgId");
        msgTitle = getIntent().getStringExtra("msgTitle");
        tvNewsTitle.setText(msgTitle);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(layoutManager);
        adapter = new NewsDetailsAdapter(this, beanList);
        rvList.setAdapter(adapter);
        // Called last so that the adapter and views exist before any response can call
        // notifyDataSetChanged or set the header.
        initData();
    }


    private void initData() {
        // The dialog is cancelled at the top of onNext, before the errno check, so any delivered
        // response closes it.
        DialogUtil.showProgressDialog(this);
        final Map<String, String> map = new HashMap<>();
        map.put("msgId", msgId );
        disposables.add(RetrofitUtils.getInstance(true).getApi().getNewsDetailsList(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseListBean<NewsDetailsBean>>() {
            @Override
            public void onNext(BaseListBean<NewsDetailsBean> baseBean) {
                DialogUtil.cancelProgressDialog();
                // Only errno 0 with a non-null, non-empty list updates the screen; otherwise the
                // current grid and header stay as they are.
                if (baseBean.getErrno()==0){
                    List<NewsDetailsBean> beans = baseBean.getData();
                    if (beans!=null&&beans.size()>0){
                        // Clear before addAll so a repeated load replaces the items instead of
                        // appending to them.
                        beanList.clear();
                        beanList.addAll(beans);
                        adapter.notifyDataSetChanged();
                        // The header comes only from the first item, and the size check above
                        // guarantees that index 0 exists; CircleCrop renders the image as a
                        // circle.
                        Glide.with(MyNewsDetailsActivity.this).load(beans.get(0).getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
                        tvName.setText(beans.get(0).getNickname());
                    }
                }
            }
        }));
    }



}
