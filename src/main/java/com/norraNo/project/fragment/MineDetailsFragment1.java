/*
 * Shows a paged list of one user's home entries, ten per page from getMyHomeList. The user id
 * comes from the host activity's userId extra, and sortId is an optional filter. The first load in
 * onCreateView shows a progress dialog; onResume, pull-to-refresh and load-more reload without it.
 * The host has to be a MineDetailsActivity: the fragment registers itself as that activity's
 * item-click listener, and a click sets sortId, empties the list and reloads page 1 with the
 * dialog. An empty first page swaps the list for a no-data label. Requests are tracked in
 * disposables and cleared with the view.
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
import com.norraNo.project.activity.MineDetailsActivity;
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

public class MineDetailsFragment1 extends Fragment implements MineDetailsActivity.OnItemClickListener{

    @BindView(R.id.rv_fragment_mine_details)
    RecyclerView rvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MineDetailsAdapter adapter;

    private List<HomeBean> beanList = new ArrayList<>();
    private List<HomeBean> pageList = new ArrayList<>();

    private int pageIndex = 1;
    private int count = 10;
    @BindView(R.id.tv_fragment_mine_details_no_data)
    TextView tvNoData;
    /**
     * The host activity, cast in onCreateView; under any other host the cast throws
     * ClassCastException.
     */
    MineDetailsActivity activity;
    /**
     * id is the userId sent with every request and is read once in initView; getStringExtra
     * returns null when the extra is absent. sortId starts empty and onItemClick replaces it.
     */
    private String id = "";
    private String sortId = "";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mine_details,null);
        unbinder= ButterKnife.bind(this,view);
        initView();
        // The first request goes out with the dialog and the starting empty sortId.
        initData(true);
        activity = (MineDetailsActivity)getActivity();
        // Once this fragment is registered, the activity can call onItemClick, and each click then
        // restarts the list at page 1.
        activity.setOnItemClickListener(this);
        return view;
    }
    private void initView(){
        // The intent is read here, before initData builds the query that needs id.
        id= getActivity().getIntent().getStringExtra("userId");
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        adapter=new MineDetailsAdapter(getActivity(),beanList);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                initData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; onError steps it back only for calls made without
                // the dialog.
                pageIndex++;
                initData(false);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        initData(false);
    }
    /**
     * isShow controls the progress dialog: it is shown here, and onNext cancels it, only when
     * isShow is true.
     */
    private void initData(boolean isShow){
        if(isShow){
            DialogUtil.showProgressDialog(getActivity());
        }
        tvNoData.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);

        Map<String,String> map = new HashMap<>();
        map.put("pageNo",pageIndex+"");
        map.put("pageSize",count+"");
        // type is always 0 and keyword always empty; only pageNo, sortId and userId change between
        // calls.
        map.put("type","0");
        map.put("keyword","");
        map.put("sortId",sortId);
        map.put("userId",id);
        disposables.add(RetrofitUtils.getInstance(true).getApi().getMyHomeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HomeBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HomeBean>> baseBean) {
                        // Cancelled first, so the dialog closes on any answer, refused or not.
                        if (isShow){
                            DialogUtil.cancelProgressDialog();
                        }

                        if (baseBean.getErrno()==0){
                            pageList = baseBean.getData().getData();
                            if (pageList!=null&&pageList.size()>0){
                                if (pageIndex==1){
                                    refreshLayout.finishRefresh();
                                    beanList.clear();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    refreshLayout.finishLoadMore();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                }


                            }else {
                                // An empty or null first page hides the list and shows the no-data
                                // label. An empty later page only ends load-more and keeps the
                                // rows.
                                if (pageIndex==1){
                                    rvList.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                    refreshLayout.finishRefresh();

                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                        }else {
                            // A non-zero errno takes this subscriber's onError, the same path as a
                            // network failure.
                            onError(new DataResultException(baseBean.getErrno(),baseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only calls made without the dialog finish the refresh layout and roll
                        // pageIndex back; when isShow is true, neither happens here. Example: a
                        // failed load-more of page 2 sets pageIndex back to 1.
                        if (!isShow){
                            if (pageIndex==1){

                                refreshLayout.finishRefresh();

                            }else {
                                refreshLayout.finishLoadMore();
                                pageIndex--;
                            }
                        }

                    }
                }));
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onItemClick(String sortId) {
        // The new filter stays in sortId, so later refreshes, load-mores and onResume reloads use
        // it too.
        this.sortId = sortId;
        // Emptying the list before the request keeps rows from the old filter off the screen while
        // the new ones load.
        beanList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        initData(true);
    }
}
