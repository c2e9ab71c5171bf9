/*
 * Shows the accounts the user follows in a vertical RecyclerView and lets a keyboard search filter
 * them by keyword. initView attaches the adapter to the shared beanList and then calls initData.
 * initData sends the current keyword to the attention-list endpoint on an IO thread and appends
 * the results on the main thread. A search action stores the trimmed text in keyword, empties
 * beanList and fetches again, so keyword is the only state carried between requests.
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

public class MyAttentionActivity extends BaseActivity {
    @BindView(R.id.rv_activity_fans)
    RecyclerView rvList;
    @BindView(R.id.et_activity_my_fans_search)
    EditText etSearch;

    /**
     * Built over beanList itself, so changes to that list appear once notifyDataSetChanged is
     * called.
     */
    private MyAttentionAdapter adapter;
    private List<AttentionBean> beanList = new ArrayList<>();
    /**
     * Starts empty, so the first request sends an empty keyword. Each search replaces it with the
     * trimmed field text.
     */
    private String keyword = "";

    @Override
    public int initLayout() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initView() {
        setTitle("我的关注");
        initBack();

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAttentionAdapter(this, beanList);
        rvList.setAdapter(adapter);

        // Runs after the adapter is attached, so the first response has a list and adapter to
        // fill.
        initData();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    AndroidUtils.hideSoftInputWindow(MyAttentionActivity.this, etSearch);
                    keyword = etSearch.getText().toString().trim();
                    // Clearing before the fetch is required because onNext appends rather than
                    // replaces. Without it, rows from the previous keyword would stay mixed with
                    // the new results.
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
        // onNext closes this dialog before it checks errno, so a reply with any errno still
        // dismisses it.
        DialogUtil.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        disposables.add(RetrofitUtils.getInstance(true).getApi()
                .getAttentionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseListBean<AttentionBean>>() {
                    @Override
                    public void onNext(BaseListBean<AttentionBean> baseBean) {
                        DialogUtil.cancelProgressDialog();
                        switch (baseBean.getErrno()) {
                            case 0:
                                // Only errno 0 is handled; other codes leave the list as it is. An
                                // empty result adds nothing and shows a toast instead.
                                List<AttentionBean> list = baseBean.getData();
                                if (list.size() > 0) {
                                    beanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    AndroidUtils.Toast(MyAttentionActivity.this, "您还未关注任何人~");
                                }
                                break;
                        }

                    }
                }));

    }
}
