/*
 * Shows a paged, pull-to-refresh list of recommended accounts to follow. beanList backs the
 * adapter and changes only here. A refresh clears it and resets pageIndex to 1, while a load-more
 * increments pageIndex; both then call initData. initData requests that page, appends what it
 * gets, and stops both indicators whether it succeeds or fails. The subscription is added to
 * disposables kept by BaseActivity.
 */
package com.norraNo.project.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.adapter.RecommendAttentionAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.RecommendAttentionBean;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAttentionActivity extends BaseActivity {

    @BindView(R.id.rv_activity_recommend_attention)
    RecyclerView rvList;
    @BindView(R.id.title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.ib_title)
    ImageButton ibBack;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter, changed in place, and followed by notifyDataSetChanged each time.
     */
    private List<RecommendAttentionBean> beanList = new ArrayList<>();
    private RecommendAttentionAdapter adapter;
    /**
     * pageIndex is the 1-based page sent as pageNo; count is the fixed page size of 10 sent as
     * pageSize.
     */
    private int pageIndex = 1, count = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_recommend_attention;
    }

    @Override
    protected void initView() {
        setTitle("推荐关注");
        initBack();
        rlTitleBg.setBackgroundResource(R.drawable.shape_home_bg);
        ibBack.setImageResource(R.drawable.back_yellow);

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayout.VERTICAL, false));
        adapter = new RecommendAttentionAdapter(RecommendAttentionActivity.this, beanList);
        rvList.setAdapter(adapter);
        // initView never calls initData directly, so this refresh is what loads the first page.
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the reload keeps the append in initData from duplicating the
                // rows already shown.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after the first page, pageIndex becomes 2, so the request carries
                // pageNo "2".
                pageIndex++;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", count + "");
        disposables.add(RetrofitUtils.getInstance(true).getApi().getRecommendAttentionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseListBean<RecommendAttentionBean>>() {
                    @Override
                    public void onNext(BaseListBean<RecommendAttentionBean> baseBean) {
                        // Refresh and load-more share this handler, so both indicators are stopped
                        // here when errno is 0; any other takes the failure path.
                        if (baseBean.getErrno() == 0) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            List<RecommendAttentionBean> list = baseBean.getData();
                            // An empty page appends nothing but keeps the incremented pageIndex.
                            // If page 3 comes back empty, the next load-more asks for page 4.
                            if (list.size() > 0) {
                                beanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Sending a server-side error through onError gives it the same
                            // indicator cleanup and page rollback as a network failure.
                            onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The failed page is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }));
    }
}
