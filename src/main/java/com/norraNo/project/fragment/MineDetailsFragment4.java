/*
 * Shows one user's items in a four-column grid, loaded a page at a time from getMyHomeList with
 * type "3" and the "userId" extra of the hosting activity's intent. Pull-to-refresh clears the
 * list and goes back to page 1, and load-more moves pageIndex on by one. Both then call initData,
 * whose subscriber replaces beanList on page 1 or appends to it on later pages. beanList is the
 * adapter's own list. onResume reloads page 1 again. Pending requests sit in disposables, which
 * onDestroyView clears right after unbinding the views.
 */
package com.norraNo.project.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.adapter.MineDetails4Adapter;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineDetailsFragment4 extends Fragment {

    @BindView(R.id.rv_fragment_mine_details_atlas)
    RecyclerView rvList;

    @BindView(R.id.tv_fragment_mine_details_4_no_data)
    TextView tvNoData;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The same instance is handed to the adapter, so every change to it must be followed by
     * notifyDataSetChanged; pageList only holds the latest page and is reassigned on each answer.
     */
    private List<HomeBean> beanList = new ArrayList<>();
    private List<HomeBean> pageList = new ArrayList<>();
    private MineDetails4Adapter adapter;

    /**
     * One-based page number sent as pageNo. Load-more moves it forward, a failed load-more moves
     * it back, and refresh and onResume reset it to 1.
     */
    private int pageIndex = 1;
    private int count = 10;

    /**
     * Stays empty until initView reads the "userId" extra; getStringExtra gives null when the
     * extra is absent, and that null would then go into the request map.
     */
    private String id = "";

    private Unbinder unbinder;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_details_4, null);
        // Binding must come before initView, which already uses rvList and refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Only this first load shows the progress dialog; refresh, load-more and onResume pass
        // false.
        initData(true);
        return view;
    }

    private void initView() {
        id = getActivity().getIntent().getStringExtra("userId");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvList.setLayoutManager(layoutManager);
        adapter = new MineDetails4Adapter(getActivity(), beanList);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The grid is emptied right away, so it stays blank until page 1 comes back.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moved forward before the request; onError moves it back, so a failed load of
                // page 2 goes 2 → 3 → 2 and the next pull asks for page 3 again.
                pageIndex++;
                initData(false);
            }
        });
    }

    private void initData(final boolean isShow) {
        // Each request first restores the grid; the no-data text comes back only when page 1
        // returns empty.
        tvNoData.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        if (isShow) {
            DialogUtil.showProgressDialog(getActivity());
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", count + "");
        map.put("type", "3");
        map.put("userId", id);
        // Runs on the io scheduler and answers on the main thread, so the callbacks can touch the
        // views directly.
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getMyHomeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HomeBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HomeBean>> baseBean) {
                        // The dialog is closed only by the call that opened it.
                        if (isShow) {
                            DialogUtil.cancelProgressDialog();
                        }
                        // Only errno 0 touches the list; any other takes the failure path.
                        if (baseBean.getErrno() == 0) {
                            pageList = baseBean.getData().getData();
                            if (pageList != null
                                    && pageList.size() > 0) {
                                // Page 1 replaces the contents and later pages append; for
                                // example, two full pages of 10 leave 20 items in beanList.
                                if (pageIndex == 1) {
                                    refreshLayout.finishRefresh();
                                    beanList.clear();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishLoadMore();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page 1 swaps the grid for the no-data text. An empty
                                // later page only ends the load-more and leaves pageIndex where it
                                // is.
                                if (pageIndex == 1) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A nonzero errno is turned into a DataResultException and sent
                            // through onError, so the indicators end the same way as on a network
                            // failure.
                            onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With isShow true, this method changes neither pageIndex nor the refresh
                        // layout.
                        if (!isShow) {
                            if (pageIndex == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                                pageIndex--;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without the dialog on every resume, including the one right after onCreateView's
        // first load, from page 1.
        pageIndex = 1;
        initData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind sets the bound views to null; clearing disposables afterwards keeps pending
        // answers from reaching them.
        unbinder.unbind();
        disposables.clear();
    }
}
