/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and gates a
 * send-message button on VIP status. pageIndex is the shared state: refresh resets it to 1,
 * load-more advances it, and the response and error handlers read it to decide whether to replace
 * or append rows and which indicator to finish. initData's isShow flag is true only for the first
 * load, which shows a blocking progress dialog instead of a refresh indicator. Non-VIP users
 * instead get a popup whose join and details buttons both open VipCenterActivity.
 */
package com.norraNo.project.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.adapter.NewsAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.MyNewsBean;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.VipPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */
public class MyNewsActivity extends BaseActivity {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_activity_news)
    RecyclerView rvList;
    @BindView(R.id.btn_activity_my_news_send_message)
    Button btnSend;

    private NewsAdapter adapter;
    /**
     * One-based page number sent as pageNo. A value of 1 makes the response replace the list; any
     * higher value appends to it.
     */
    private int pageIndex = 1;
    /**
     * Page size sent as pageSize with every request.
     */
    private int count = 10;
    private List<MyNewsBean> beanList = new ArrayList<>();
    /**
     * Holds the last page received and is reassigned in onNext.
     */
    private List<MyNewsBean> pageList = new ArrayList<>();
    /**
     * Kept as a field so itemsOnClick can dismiss the popup that invoked it.
     */
    private VipPopupWindow window;

    @Override
    public int initLayout() {
        return R.layout.activity_my_news;
    }

    @Override
    protected void initView() {
        setTitle("我的消息");
        initBack();

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsAdapter(this, beanList);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears the rows and resets to page 1 before requesting, so the reply refills the
                // list from the first page. isShow is false because the refresh header already
                // shows progress.
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request, since onNext and onError read pageIndex to tell
                // load-more from refresh. A page that fails is stepped back, so it is asked again.
                pageIndex += 1;
                // Passes false because the load-more footer already shows progress.
                initData(false);
            }
        });

        // The only call with isShow true. On this first load the dialog shows progress, and
        // onError leaves the refresh layout alone.
        initData(true);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the cached user profile stored under USER_INFO. An isVip of 0 shows the
                // membership popup; any other value opens SendMessageActivity.
                final MineBean bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
                int vip = bean.getIsVip();
                if(vip == 0){
                    window = new VipPopupWindow(MyNewsActivity.this, itemsOnClick, "亲，只有成为会员才可以群发消息哟");
                    // Shown centred, anchored to the view_head view of this activity.
                    window.showAtLocation(MyNewsActivity.this.findViewById(R.id.view_head), Gravity.CENTER, 0, 0);
                } else {
                    Intent intent = new Intent(MyNewsActivity.this, SendMessageActivity.class);
                    AndroidUtils.startActivity(MyNewsActivity.this, intent, true);
                }
            }
        });
    }

    //为弹出窗口功能的按钮监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Dismisses first, then sends both the join and details buttons to VipCenterActivity. Any
        // other id only closes the popup.
        public void onClick(View v) {
            window.dismiss();
            switch (v.getId()) {
                case R.id.tv_pop_vip_join:
                    Intent intentJoin = new Intent(MyNewsActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(MyNewsActivity.this, intentJoin, true);
                    break;
                case R.id.tv_pop_vip_for_details:
                    Intent intent = new Intent(MyNewsActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(MyNewsActivity.this, intent, true);
                    break;
                default:
                    break;
            }
        }
    };

    private void initData(final boolean isShow) {
        // The dialog appears only for the first load; refresh and load-more rely on the layout's
        // own indicators.
        if (isShow) {
            DialogUtil.showProgressDialog(this);
        }
        Map<String, String> map = new HashMap<>();
        // Both values go out as strings. For example, page 2 with size 10 becomes pageNo "2" and
        // pageSize "10".
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", count + "");
        disposables.add(RetrofitUtils.getInstance(true).getApi()
                .getNewsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<MyNewsBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<MyNewsBean>> baseBean) {
                        // The dialog was opened only when isShow is true, so it is closed only in
                        // that case.
                        if (isShow) {
                            DialogUtil.cancelProgressDialog();
                        }
                        switch (baseBean.getErrno()) {
                            case 0:
                                // The page sits one level down: the response's data is a wrapper
                                // whose own data is the list of messages.
                                pageList = baseBean.getData().getData();
                                if (pageList != null && pageList.size() > 0) {
                                    // Page 1 finishes the refresh and replaces the rows. A higher
                                    // page finishes load-more and appends; for example, page 2
                                    // adds up to 10 rows after the first 10.
                                    if (pageIndex == 1){
                                        refreshLayout.finishRefresh();
                                        beanList.clear();
                                        beanList.addAll(pageList);
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        refreshLayout.finishLoadMore();
                                        beanList.addAll(pageList);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty first page means there are no messages and shows a
                                    // toast. An empty later page only stops the footer, and
                                    // pageIndex stays advanced.
                                    if (pageIndex == 1) {
                                        refreshLayout.finishRefresh();
                                        AndroidUtils.Toast(MyNewsActivity.this, "暂无消息~");
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                break;
                            default:
                                // A nonzero errno is passed to onError with the server's code and
                                // message. Server errors and network failures therefore finish the
                                // same way.
                                onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // MySubscriber's own error handling runs before the local cleanup of
                        // indicators and page number.
                        super.onError(e);
                        // Only refresh and load-more touch the layout, since the dialog load did
                        // not start either indicator. A failed load-more moves pageIndex back, for
                        // example from 3 to 2, so the next pull requests page 3 again.
                        if(!isShow){
                            if (pageIndex == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                                pageIndex -= 1;
                            }
                        }
                    }
                }));



    }
}
