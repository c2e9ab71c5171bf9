/*
 * Shows a paged list of HomeBean rows for the user named by the host activity's "userId" intent
 * extra, fetched with getMyHomeList and type "0". onCreateView binds the views and initView wires
 * pull-to-refresh and load-more. The first page then loads behind a progress dialog, and onResume
 * reloads page 1 without one. beanList is handed to the adapter and only changed in place, and
 * each change is followed by notifyDataSetChanged. pageIndex is raised before a load-more request
 * and lowered again if that request fails, and every request stays in disposables until
 * onDestroyView clears them.
 */
package com.norraNo.project.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.norraNo.project.adapter.MineDetailsAdapter;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineDetailsFragment2 extends Fragment {

    @BindView(R.id.rv_fragment_mine_details)
    RecyclerView rvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_fragment_mine_details_no_data)
    TextView tvNoData;
    private MineDetailsAdapter adapter;
    /**
     * Rows on screen; handed to the adapter in initView and only changed in place, never
     * reassigned.
     */
    private List<HomeBean> beanList = new ArrayList<>();
    private List<HomeBean> pageList = new ArrayList<>();
    /**
     * 1-based page sent as pageNo; a reply for page 1 replaces the rows, and one for a later page
     * is appended.
     */
    private int pageIndex = 1;
    private int count = 10;
    private Unbinder unbinder;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the "userId" extra in initView, before the first request, and sent with each one.
     */
    private String id = "";
    private String sortId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_details, null);
        // Binding has to come first because initView and initData both touch the bound views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(true);
        return view;
    }

    private void initView() {
        // If the extra is absent, getStringExtra gives null and that is what the requests send.
        id = getActivity().getIntent().getStringExtra("userId");
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MineDetailsAdapter(getActivity(), beanList);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the list at once and restarts at page 1 without the dialog;
                // onNext or onError finishes the header.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request and lowered in onError, so a failed load from page 2
                // to 3 asks for page 3 again next time.
                pageIndex++;
                initData(false);
            }
        });
    }

    /**
     * isShow both shows the progress dialog and, in onError, stops the header from being finished;
     * only onCreateView passes true.
     */
    private void initData(boolean isShow) {
        // Reset before every request so an earlier empty state does not hide the rows of this one.
        tvNoData.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        if (isShow)
            DialogUtil.showProgressDialog(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", count + "");
        map.put("type", "0");
        map.put("keyword", "");
        map.put("sortId", sortId);
        map.put("userId", id);
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getMyHomeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HomeBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HomeBean>> baseBean) {
                        if (isShow)
                            DialogUtil.cancelProgressDialog();
                        // A non-zero errno leaves the list and the visibility as they were and takes
                        // the failure path.
                        if (baseBean.getErrno() == 0) {
                            pageList = baseBean.getData().getData();
                            if (pageList != null && pageList.size() > 0) {
                                // Page 1 clears before adding, so a refresh or an onResume reload
                                // does not duplicate rows.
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
                                // An empty first page swaps the list for the no-data text; an
                                // empty later page only ends the load-more and keeps pageIndex
                                // raised.
                                if (pageIndex == 1) {
                                    rvList.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // Sent to onError so server and network failures share one path for
                            // finishing the header and restoring pageIndex.
                            onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A load with isShow true came from onCreateView, not from a header
                        // gesture, so the header and pageIndex are left alone.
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
        // Reloads page 1 each time the fragment resumes, including right after onCreateView's
        // first load.
        pageIndex = 1;
        initData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing the pending requests keeps their callbacks from reaching the views that unbind
        // just set to null.
        disposables.clear();
    }
}
