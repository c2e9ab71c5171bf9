/*
 * Shows the user's followers in a vertical RecyclerView, with a keyboard search that filters them
 * by keyword. The flow matches the attention list and reuses MyAttentionAdapter and AttentionBean,
 * but calls the fans endpoint. Each successful non-empty response replaces the list contents
 * rather than appending, and pageList keeps the last page received.
 */
package com.norraNo.project.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.adapter.MyAttentionAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.AttentionBean;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansActivity extends BaseActivity {

    @BindView(R.id.rv_activity_fans)
    RecyclerView rvList;
    @BindView(R.id.et_activity_my_fans_search)
    EditText etSearch;

    private MyAttentionAdapter adapter;
    private List<AttentionBean> beanList = new ArrayList<>();
    /**
     * Reassigned to each response's data list. The initial empty list only serves until the first
     * reply arrives.
     */
    private List<AttentionBean> pageList = new ArrayList<>();
    /**
     * Empty for the first request; every search sets it before initData reads it.
     */
    private String keyword = "";

    @Override
    public int initLayout() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initView() {
        setTitle("我的粉丝");
        initBack();

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAttentionAdapter(this, beanList);
        rvList.setAdapter(adapter);

        initData();
        // Sets the keyboard's action to search in code, so submitting from the keyboard delivers
        // IME_ACTION_SEARCH to the listener below.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    AndroidUtils.hideSoftInputWindow(MyFansActivity.this, etSearch);
                    // Must be assigned before initData runs, because initData reads keyword when
                    // it builds the request map.
                    keyword = etSearch.getText().toString().trim();
                    // Empties the screen while the request is in flight. onNext clears again
                    // before adding, so old rows cannot remain once data arrives.
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        DialogUtil.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        disposables.add(RetrofitUtils.getInstance(true).getApi()
                .getFansList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseListBean<AttentionBean>>() {
                    @Override
                    public void onNext(BaseListBean<AttentionBean> baseBean) {
                        // Closed before the errno check, so the dialog goes away whatever code
                        // comes back.
                        DialogUtil.cancelProgressDialog();
                        // Only errno 0 changes the list; any other code is ignored after the
                        // dialog closes.
                        switch (baseBean.getErrno()){
                            case 0:
                                pageList = baseBean.getData();
                                // Null data and empty data are handled alike: the list is left
                                // unchanged and a toast is shown.
                                if (pageList != null && pageList.size() > 0) {
                                    // Clearing before adding makes each reply a full replacement.
                                    // For example, a search returning 3 fans leaves exactly 3
                                    // rows, however many were there before.
                                    beanList.clear();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    AndroidUtils.Toast(MyFansActivity.this, "暂无粉丝!");
                                }
                                break;
                        }

                    }
                }));
    }
}
