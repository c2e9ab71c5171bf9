/*
 * Shows a paged list of topics, ten per page from getTopicList, and shows a no-data label in place
 * of the list when the first page comes back empty. onCreateView and onResume each call initData
 * for page 1 directly. Pull-to-refresh and load-more go through the listeners set in initView.
 * initData first shows the list and hides the label, then sends pageNo and pageSize off the main
 * thread and handles the answer on it. A page-1 answer replaces beanList and a later page appends.
 * Requests are tracked in disposables and cleared with the view.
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
import com.norraNo.project.adapter.HotAdapter;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.HotBean;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatestFragment extends Fragment {

    @BindView(R.id.rv_fragment_hot)
    RecyclerView rvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private HotAdapter adapter;
    /**
     * The 1-based page number. The answer handler reads it when the answer arrives to choose
     * between replacing the list and appending to it.
     */
    private int pageIndex = 1;
    private int   count = 10;
    /**
     * The list handed to the adapter; it is only changed in place, never reassigned.
     */
    private List<HotBean> beanList = new ArrayList<>();
    private List<HotBean> pageList = new ArrayList<>();
    @BindView(R.id.tv_fragment_forum_no_data)
    TextView tvNoData;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_hot,null);
        unbinder= ButterKnife.bind(this,view);
        initView();
        // Loads page 1 directly without starting the refresh header.
        initData();
        return view;
    }
    private void initView(){
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        adapter=new HotAdapter(getActivity(),beanList);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request blanks the list right away.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; onError steps it back on failure so the same page
                // is asked for again.
                pageIndex++;
                initData();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        initData();
    }
    private void initData(){
        // Visibility is reset before every request, so a label left by an earlier empty answer
        // goes away. It comes back only if page 1 is empty again.
        rvList.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        Map<String,String> map = new HashMap<>();
        map.put("pageNo",pageIndex+"");
        map.put("pageSize",count+"");
        disposables.add(RetrofitUtils.getInstance(true).getApi().getTopicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HotBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HotBean>> topicBeanBaseBean) {
                        // Any non-zero errno leaves the list untouched and takes the failure path.
                        if (topicBeanBaseBean.getErrno()==0){
                            pageList = topicBeanBaseBean.getData().getData();
                            if (pageList!=null&&pageList.size()>0){
                                rvList.setVisibility(View.VISIBLE);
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
                                // An empty or null first page swaps the list for the no-data
                                // label. An empty later page keeps the rows shown and only ends
                                // load-more.
                                if (pageIndex==1){
                                    refreshLayout.finishRefresh();
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                        }else {
                            // A non-zero errno goes through this subscriber's own onError, so it
                            // is handled like a network failure, pageIndex rollback included.
                            onError(new DataResultException(topicBeanBaseBean.getErrno(),topicBeanBaseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: a failed load-more of page 4 sets pageIndex back to 3.
                        // Visibility is left alone here, so the list stays shown.
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                            pageIndex--;
                        }
                    }
                }));
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the view fields are null after this, so the answers still to come
        // are dropped.
        unbinder.unbind();
        // clear keeps the container usable for the requests of a view created again later.
        disposables.clear();
    }
}
