/*
 * Shows feed items fetched for a user id so that several can be picked at once, then either
 * forwards the picks in one request or returns them to the caller. initView reads the intent
 * extras, puts beanList behind the adapter and loads page 1 through initData. Row taps, the
 * select-all row and the search key all change one shared selection state: listAdd, isAll, the
 * check icon and the count text, kept in step with each HomeBean's status flag. The action button
 * checks the stored user's VIP flag before doing anything.
 */
package com.norraNo.project.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.adapter.BatchForwardAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.VipPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BatchForwardActivity extends BaseActivity{
    /**
     * User id taken from the "userId" extra and sent as "userId" with every list request.
     */
    private String id="";
    @BindView(R.id.et_activity_batch_search)
    EditText etSearch;
    @BindView(R.id.rv_activity_batch_forward)
    RecyclerView rvList;
    @BindView(R.id.iv_activity_batch_forward_total)
    ImageView ivIcon;
    @BindView(R.id.ll_activity_batch_forward_all)
    LinearLayout llAll;
    @BindView(R.id.tv_activity_batch_forward_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_activity_batch_add)
    TextView tvAdd;
    private BatchForwardAdapter adapter;
    private VipPopupWindow window;
    /**
     * Rows shown by the adapter; it is changed in place and never reassigned, with the adapter
     * notified after each change.
     */
    private List<HomeBean> beanList=new ArrayList<>();
    /**
     * Holds only the most recent page returned by initData.
     */
    private List<HomeBean> pageList=new ArrayList<>();
    /**
     * Selected rows in tap order; declared as ArrayList so that it can go into the result intent
     * as "imgList".
     */
    private ArrayList<HomeBean> listAdd=new ArrayList<>();
    /**
     * Page number sent as pageNo; page 1 makes initData replace the rows rather than append to
     * them.
     */
    private int pageIndex=1;
    private int count=20;
    private String sortId="";
    private boolean isAll=false;
    /**
     * 0 from the intent means forward mode; any other value means add mode, which changes the
     * title, the button text and what the button does.
     */
    private int type=0;
    private String keyword="";
    @Override
    public int initLayout() {
        return R.layout.activity_batch_forward;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("批量转发");
        }else {
            setTitle("添加图文");
            tvAdd.setText("添加");
        }
        initBack();
        id=getIntent().getStringExtra("userId");
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter=new BatchForwardAdapter(this,beanList);
        rvList.setAdapter(adapter);
        initData();
        adapter.setOnItemClickListener(new BatchForwardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // status is the value before the toggle, so true here means the tap deselects the
                // row.
                HomeBean bean = beanList.get(position);
                boolean status = bean.isStatus();
                bean.setStatus(!status);
                adapter.notifyItemChanged(position, "adapter");
                // Deselecting any item also turns off select-all and its icon.
                if (status) {
                    if (listAdd.contains(bean)) {
                        listAdd.remove(bean);
                        isAll = false;
                        ivIcon.setImageResource(R.drawable.icon_un_check);
                    }
                }else {
                    listAdd.add(bean);
                    // Selecting the last unselected item turns select-all and its icon on. For
                    // example, with 20 rows loaded, the 20th selection does this.
                    if (listAdd.size() == beanList.size()) {
                        isAll = true;
                        ivIcon.setImageResource(R.drawable.icon_check);
                    }
                }
                // Shows the selection size after the prefix, for example "选中3" with three rows
                // picked.
                tvTotalNum.setText("选中" + listAdd.size());
            }
        });
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means turning select-all on leaves no duplicates from earlier
                // taps, and turning it off leaves the selection empty.
                listAdd.clear();
                if (isAll) {
                    isAll = false;
                    ivIcon.setImageResource(R.drawable.icon_un_check);
                }else {
                    isAll = true;
                    listAdd.addAll(beanList);
                    ivIcon.setImageResource(R.drawable.icon_check);
                }
                tvTotalNum.setText("选中" + listAdd.size());
                // Every loaded row's flag is set to the new isAll and redrawn, so the rows match
                // listAdd.
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setStatus(isAll);
                    adapter.notifyItemChanged(i, "adapter");
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtils.hideSoftInputWindow(BatchForwardActivity.this,etSearch);
                    // The trimmed text becomes the keyword sent with later requests, including the
                    // current one.
                    keyword=etSearch.getText().toString().trim();
                    // A new search starts again from page 1 with nothing selected, and initData
                    // replaces the list on page 1.
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                    listAdd.clear();
                    isAll = false;
                    ivIcon.setImageResource(R.drawable.icon_un_check);
                    tvTotalNum.setText("选中" + listAdd.size());
                    pageIndex = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved user info; when getIsVip is 0 the popup is shown and nothing is
                // forwarded or returned.
                MineBean bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
                if (bean.getIsVip() == 0) {
                    window=new VipPopupWindow(BatchForwardActivity.this, itemsOnClick,"亲,只有成为会员才可以批量添加/修改哟");
                    window.showAtLocation(findViewById(R.id.view_head), Gravity.CENTER, 0, 0);
                }else {
                    if (type == 0) {
                        // Collects the id of each selected row in selection order.
                        List<String> feedIdList=new ArrayList<>();
                        for (int i = 0; i < listAdd.size(); i++) {
                            String feedId = listAdd.get(i).getId();
                            feedIdList.add(feedId);
                        }
                        batchForward(feedIdList);
                    }else {
                        // In add mode no request is made: the selection is returned with RESULT_OK
                        // and the screen closes.
                        Intent intent=new Intent();
                        intent.putExtra("imgList",listAdd);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Sends all ids as one form field "data" whose value is the list's toString, so ids a and b
     * are sent as "[a, b]". The server's errmsg is always shown, and the screen closes only when
     * errno is 0.
     */
    private void batchForward(List<String> feedIdList) {
        try {
            Log.i("11111===f",""+feedIdList);
            DialogUtil.showProgressDialog(this);
            RequestBody requestBody=new FormBody.Builder(Charset.forName("utf-8"))
                    .add("data",""+feedIdList)
                    .build();

            RetrofitUtils.getInstance(true).getApi().batchForward(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> baseBean) {
                            DialogUtil.cancelProgressDialog();
                            AndroidUtils.Toast(BatchForwardActivity.this, baseBean.getErrmsg());
                            if (baseBean.getErrno() == 0) {
                                finish();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener itemsOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before either button's action; both buttons open
            // VipCenterActivity.
            window.dismiss();
            switch (v.getId()){
                case R.id.tv_pop_vip_for_details:
                    Intent intent=new Intent(BatchForwardActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(BatchForwardActivity.this,intent,true);
                    break;
                case R.id.tv_pop_vip_join:
                    Intent intentJoin=new Intent(BatchForwardActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(BatchForwardActivity.this,intentJoin,true);
                    break;
            }
        }
    };

    /**
     * Requests page pageIndex of size count with the current keyword, an empty sortId, type "0"
     * and the user id. On errno 0, a non-empty page replaces the rows when pageIndex is 1 and is
     * appended otherwise. A null or empty page leaves the rows unchanged.
     */
    private void initData() {
        DialogUtil.showProgressDialog(this);
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageIndex+"");
        map.put("pageSize",count+"");
        map.put("type","0");
        map.put("keyword",keyword);
        map.put("sortId",sortId);
        map.put("userId",id);
        // The subscription is added to disposables, the collection inherited from BaseActivity.
        disposables.add(RetrofitUtils.getInstance(true).getApi().getMyHomeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HomeBean>>>() {
                    @Override
                    public void onNext(BaseBean<BaseHotBean<HomeBean>> baseBean) {
                        // The progress dialog is closed as soon as a response arrives, whatever
                        // its errno.
                        DialogUtil.cancelProgressDialog();
                        if(baseBean.getErrno()==0){
                            pageList = baseBean.getData().getData();
                            if (pageList != null && pageList.size() > 0) {
                                if (pageIndex == 1) {
                                    beanList.clear();
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    beanList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
    }
}
