/*
 * Shows a paged list of topics in a RecyclerView under a SmartRefreshLayout, fetching ten per page
 * from getTopicList. Pull-to-refresh empties beanList and resets pageIndex to 1, load-more
 * advances pageIndex, and onResume reloads page 1; all three go through initData. initData runs
 * the request on an IO thread and handles the answer on the main thread. A page-1 answer replaces
 * beanList, a later page appends to it, and every outcome ends the matching refresh or load-more
 * animation. Each request is kept in disposables, which onDestroyView clears after the views are
 * unbound.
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

public class HotFragment extends Fragment{

    /**
     * ButterKnife sets these view fields in onCreateView and nulls them on unbind, so they may
     * only be touched between those two points.
     */
    @BindView(R.id.rv_fragment_hot)
    RecyclerView rvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private HotAdapter adapter;
    /**
     * The 1-based page number sent as pageNo. The answer handler reads this field when the answer
     * arrives, and pageIndex==1 selects replacing the list over appending to it.
     */
    private int pageIndex = 1;
    /**
     * The page size, sent as pageSize.
     */
    private int   count = 10;
    /**
     * beanList holds every page shown and is the list handed to the adapter. It is only changed in
     * place and never reassigned; pageList holds just the latest answer's page.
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
        // Binding has to come before initView, which dereferences rvList and refreshLayout.
        unbinder= ButterKnife.bind(this,view);
        initView();
        // autoRefresh ends up in the refresh listener set in initView, so it has to come after
        // initView; that listener clears the list and loads page 1.
        refreshLayout.autoRefresh();
        return view;
    }
    private void initView(){
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter=new HotAdapter(getActivity(),beanList);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request empties the screen at once, not when
                // the answer arrives.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; onError steps it back if this page fails, so the
                // next load-more asks for the same page again.
                pageIndex++;
                initData();
            }
        });


    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1.
        pageIndex = 1;
        initData();
    }
    /**
     * The query is built from the current pageIndex, so callers set pageIndex first. The callbacks
     * check pageIndex as it is when the answer arrives, not the value that was sent.
     */
    private void initData(){
        Map<String,String> map = new HashMap<>();
        map.put("pageNo",pageIndex+"");
        map.put("pageSize",count+"");
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it, which the view updates below need.
        disposables.add(RetrofitUtils.getInstance(true).getApi().getTopicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HotBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HotBean>> topicBeanBaseBean) {
                        // Only errno 0 changes the list; a refusal takes the failure path.
                        if (topicBeanBaseBean.getErrno()==0){
                            pageList = topicBeanBaseBean.getData().getData();
                            if (pageList!=null&&pageList.size()>0){

                                if (pageIndex==1){
                                    refreshLayout.finishRefresh();
                                    beanList.clear();
                                    beanList.addAll(pageList);
                                }else{
                                    refreshLayout.finishLoadMore();
                                    beanList.addAll(pageList);
                                }


                                adapter.notifyDataSetChanged();
                            }else {
                                // An empty or null page leaves beanList as it was. After a
                                // pull-to-refresh that means an empty list, because onRefresh
                                // already cleared it.
                                if (pageIndex==1){
                                    refreshLayout.finishRefresh();

                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                        }else {
                            onError(new DataResultException(topicBeanBaseBean.getErrno(),topicBeanBaseBean.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: if page 3 fails, pageIndex drops back to 2 and the next
                        // load-more requests pageNo 3 again. Page 1 is never decremented, so
                        // pageIndex stays at least 1.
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
        // Clears the ButterKnife bindings; the view fields are null after this, so the answers
        // still to come are dropped.
        unbinder.unbind();
        // clear, unlike dispose, leaves the container usable, so a view created again for this
        // fragment can add new requests.
        disposables.clear();
    }
}
