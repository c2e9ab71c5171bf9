/*
 * Shows a paged list of HomeBean rows for the user in the host activity's "userId" extra, fetched
 * with getMyHomeList and type "1", together with three share counts from getShareInfo.
 * onCreateView binds the views and wires pull-to-refresh and load-more in initView. It then loads
 * page 1 behind a progress dialog and requests the counts. Refresh reloads both, load-more only
 * the list, and onResume only page 1 of the list. A RESULT_OK reply to CODE_ADD_LABEL sets sortId,
 * which every later list request sends. beanList is only changed in place for the adapter, and all
 * requests are held in disposables until onDestroyView.
 */
package com.norraNo.project.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.adapter.MineDetails3Adapter;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.ShareInfoBean;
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

public class MineDetailsFragment3 extends Fragment {


    /**
     * Request code that onActivityResult matches before reading a new sortId from the result.
     */
    private static final int CODE_ADD_LABEL = 1000;
    @BindView(R.id.rv_fragment_mine_details)
    RecyclerView rvList;
    @BindView(R.id.ll_fragment_mine_details_3)
    LinearLayout llView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_fragment_mine_details_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_fragment_mine_details_share_seven)
    TextView tvShareSeven;
    @BindView(R.id.tv_fragment_mine_details_share_fifteen)
    TextView tvShareFifteen;
    @BindView(R.id.tv_fragment_mine_details_share_thirty)
    TextView tvShareThirty;
    private MineDetails3Adapter adapter;
    /**
     * Rows on screen; passed to the adapter and only changed in place, with each change followed
     * by notifyDataSetChanged.
     */
    private List<HomeBean> beanList = new ArrayList<>();
    private List<HomeBean> pageList = new ArrayList<>();
    /**
     * 1-based page sent as pageNo; page 1 replaces the rows, and later pages are appended.
     */
    private int pageIndex = 1;
    private int count = 10;
    private Unbinder unbinder;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String id = "";
    /**
     * Changed only in onActivityResult; every list request after that sends it, including
     * refreshes and onResume reloads.
     */
    private String sortId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_details, null);
        // Must precede initView, initData and getShareInfo, which all use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(true);
        getShareInfo();
        return view;
    }

    private void initView() {
        // Both fragments inflate the same layout, and only this one makes llView visible.
        llView.setVisibility(View.VISIBLE);
        // Read before any request; if the extra is absent this is null, and both requests send
        // that.
        id = getActivity().getIntent().getStringExtra("userId");
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MineDetails3Adapter(getActivity(), beanList);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData(false);
                // A refresh also refetches the share counts; load-more does not.
                getShareInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request and lowered in onError, so a failed load from page 2
                // to 3 retries page 3 next time.
                pageIndex++;
                initData(false);
            }
        });
    }

    private void initData(boolean isShow) {
        tvNoData.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        if (isShow)
            DialogUtil.showProgressDialog(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", count + "");
        // The only parameter that differs from the list request in MineDetailsFragment2.
        map.put("type", "1");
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
                        if (baseBean.getErrno() == 0) {
                            pageList = baseBean.getData().getData();
                            if (pageList != null && pageList.size() > 0) {
                                // Page 1 clears before adding, so reloads from a refresh, onResume
                                // or a new sortId do not duplicate rows.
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
                                // An empty first page shows the no-data text instead of the list;
                                // an empty later page only ends the load-more.
                                if (pageIndex == 1) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // Server errors share onError's path with network errors.
                            onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Loads with isShow true start from onCreateView or onActivityResult, not
                        // from the header, so the header and pageIndex are left alone.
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

    /**
     * Fetches the counts on its own, with no dialog and no header to finish; a non-zero errno or
     * an error leaves the three texts as they were.
     */
    private void getShareInfo(){
        Map<String,String> map=new HashMap<>();
        // The album user's id, the "userId" intent extra that the list request also sends.
        map.put("userId", id);
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getShareInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<ShareInfoBean>>() {
                    @Override
                    public void onNext(BaseBean<ShareInfoBean> baseBean) {
                        if (baseBean.getErrno()==0){
                            // Each count, for example 5, is placed between the same fixed prefix
                            // and suffix.
                            tvShareSeven.setText("被分享："+baseBean.getData().getSeven()+"次");
                            tvShareFifteen.setText("被分享："+baseBean.getData().getFifteen()+"次");
                            tvShareThirty.setText("被分享："+baseBean.getData().getThirty()+"次");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves sortId and the rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_ADD_LABEL:
                    // The list is emptied at once and page 1 reloads with the dialog, so rows for
                    // the old sortId are not shown while the new ones load.
                    sortId = data.getStringExtra("strId");
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    initData(true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads from page 1, using the current sortId.
        pageIndex = 1;
        initData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing pending requests, including getShareInfo's, keeps their callbacks from
        // reaching the views that unbind just set to null.
        disposables.clear();
    }
}
