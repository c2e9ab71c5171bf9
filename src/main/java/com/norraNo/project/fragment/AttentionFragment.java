/*
 * Shows the user's followed list and, above it, a horizontal strip of recommended users; both are
 * reloaded on each refresh. onCreateView binds the view fields, builds both lists in initView and
 * then starts a refresh. The refresh listener empties both lists and sends two network requests,
 * and each answer fills its own list on the main thread. Each request ends the refresh indicator
 * on its own answer or error. Four header rows each open their own screen. The pending requests
 * are kept in one CompositeDisposable, which onDestroyView clears along with the view bindings.
 */
package com.norraNo.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.activity.MyAttentionActivity;
import com.norraNo.project.activity.MyFansActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.RecommendAttentionActivity;
import com.norraNo.project.adapter.MyAttentionAdapter;
import com.norraNo.project.adapter.MyAttentionRecommendAdapter;
import com.norraNo.project.bean.AttentionBean;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.RecommendAttentionBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 关注页面
 */

public class AttentionFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_attention)
    RecyclerView rvList;
    @BindView(R.id.rv_fragment_attention_recommend)
    RecyclerView rvRecommendList;
    @BindView(R.id.ll_fragment_attention_my_attentions)
    LinearLayout llAttention;
    @BindView(R.id.ll_fragment_attention_my_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_fragment_attention_my_news)
    LinearLayout llNews;
    @BindView(R.id.ll_fragment_attention_recommend)
    LinearLayout llRecommend;

    private MyAttentionAdapter adapter;
    private MyAttentionRecommendAdapter recommendAdapter;
    /**
     * The adapter is built on this same list object, so the list is cleared and filled in place
     * and never replaced.
     */
    private List<AttentionBean> beanList = new ArrayList<>();
    /**
     * Shared with recommendAdapter in the same way as beanList: it is changed in place and never
     * reassigned.
     */
    private List<RecommendAttentionBean> recommendList = new ArrayList<>();
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // This must come after initView, because the refresh listener and both adapters have to
        // exist before the first load runs.
        refreshLayout.autoRefresh();
        return view;
    }

    private void initView() {
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyAttentionAdapter(getActivity(), beanList);
        rvList.setAdapter(adapter);
        // Each refresh empties both lists and tells both adapters before the two requests go out,
        // so stale rows are not shown while the answers are pending. recommendAdapter is assigned
        // further down in initView, but the listener only fires after initView has returned.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                beanList.clear();
                recommendList.clear();
                adapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                getAttentionList();
                getRecommendList();
            }
        });
        // Only pull-down refresh is used. The followed list is never paged.
        refreshLayout.setEnableLoadMore(false);

        //推荐用户列表
        rvRecommendList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new MyAttentionRecommendAdapter(getActivity(), recommendList);
        rvRecommendList.setAdapter(recommendAdapter);
    }

    /**
     * The same handler serves all four header rows and picks the screen to open from the clicked
     * view's ID. Each branch passes true as the last argument to AndroidUtils.startActivity.
     */
    @OnClick({R.id.ll_fragment_attention_my_attentions, R.id.ll_fragment_attention_my_fans, R.id.ll_fragment_attention_my_news, R.id.ll_fragment_attention_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fragment_attention_my_attentions:  //我的关注
                Intent intentAttention = new Intent(getActivity(), MyAttentionActivity.class);
                AndroidUtils.startActivity(getActivity(), intentAttention, true);
                break;
            case R.id.ll_fragment_attention_my_fans:  //我的粉丝
                Intent intent = new Intent(getActivity(), MyFansActivity.class);
                AndroidUtils.startActivity(getActivity(), intent, true);
                break;
            case R.id.ll_fragment_attention_my_news:  //我的动态
                Intent intentNews = new Intent(getActivity(), MyNewsActivity.class);
                AndroidUtils.startActivity(getActivity(), intentNews, true);
                break;
            case R.id.ll_fragment_attention_recommend:  //用户推荐
                Intent intentRecommend = new Intent(getActivity(), RecommendAttentionActivity.class);
                AndroidUtils.startActivity(getActivity(), intentRecommend, true);
                break;
        }
    }

    //获取我关注的用户列表
    private void getAttentionList() {
        Map<String, String> map = new HashMap<String, String>();
        // The followed list is requested with an empty keyword.
        map.put("keyword", "");

        // The request runs on an IO thread, and its answer comes back on the main thread, where it
        // touches the views and the adapter. subscribeWith returns the subscriber, so it can be
        // kept in disposables.
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getAttentionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseListBean<AttentionBean>>() {
                    @Override
                    public void onNext(BaseListBean<AttentionBean> baseBean) {
                        // Only errno 0 updates the list. Both requests end the refresh, whatever
                        // their answer.
                        refreshLayout.finishRefresh();
                        if (baseBean.getErrno() == 0) {
                            List<AttentionBean> list = baseBean.getData();
                            // When the list comes back empty, the user gets a toast, and the list
                            // that the refresh just cleared stays empty on screen.
                            if (list.size() > 0) {
                                beanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                AndroidUtils.Toast(getActivity(), "您还未关注任何人~");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first. The refresh indicator is then ended, so a
                        // failed request does not leave it running.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    //获取推荐用户列表
    private void getRecommendList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", "1");
        // Only the first page of three recommended users is requested. A refresh never asks for
        // later pages.
        map.put("pageSize", "3");

        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getRecommendAttentionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseListBean<RecommendAttentionBean>>() {
                    @Override
                    public void onNext(BaseListBean<RecommendAttentionBean> baseBean) {
                        refreshLayout.finishRefresh();
                        if (baseBean.getErrno() == 0) {
                            List<RecommendAttentionBean> list = baseBean.getData();
                            // An empty result leaves the strip empty and shows no message, unlike
                            // the followed list.
                            if (list.size() > 0) {
                                recommendList.addAll(list);
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As with the followed list, a failed request still ends the refresh
                        // indicator.
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their click listeners, so the answers still to
        // come are dropped.
        unbinder.unbind();
        // clear disposes every pending request but, unlike dispose, keeps the container usable.
        // Requests started after a new view is created can then be added again.
        disposables.clear();
    }
}
