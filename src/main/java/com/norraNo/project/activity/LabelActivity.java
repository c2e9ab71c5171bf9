/*
 * Lets the user pick labels from a server-fetched list, or type a new one, and hands the choice
 * back to the caller as the "strName" and "strId" result extras. initView sets up the list over
 * the shared arrayList and then calls initData, which fills that list asynchronously. Item clicks
 * toggle an id in checkList and the bean's status. The title-bar confirm either posts a typed
 * label through addLabel, whose server reply supplies the returned name and id, or maps the
 * checked ids to names and returns both. A typed label always wins over checked ones.
 */
package com.norraNo.project.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.adapter.LabelAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.LabelBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class LabelActivity extends BaseActivity {

    @BindView(R.id.rv_activity_label)
    RecyclerView rvList;
    @BindView(R.id.id_base_title_right_text)
    TextView tvRight;
    @BindView(R.id.et_activity_label)
    EditText etLabel;
    /**
     * Ids of the selected labels, in the order they were tapped; membership here decides whether a
     * click selects or deselects.
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * Filled only when confirming, with the names matching checkList's ids.
     */
    private List<String> nameList = new ArrayList<>();
    /**
     * Backing list that the adapter holds by reference, so it is changed in place (addAll) and
     * never reassigned.
     */
    private List<LabelBean> arrayList = new ArrayList<>();
    private LabelAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_label;
    }

    @Override
    protected void initView() {
        setTitle("选择标签");
        initBack();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setTextColor(getResources().getColor(R.color.title_text));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts over the still-empty list; initData fills it later.
        adapter = new LabelAdapter(this, arrayList);
        rvList.setAdapter(adapter);
        // Called after the adapter is attached, so the notifyDataSetChanged in its callback
        // reaches the adapter the RecyclerView shows.
        initData();
        adapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes arrayList, which is the same list the adapter displays.
                LabelBean bean = arrayList.get(position);
                String id = bean.getId();
                // Toggle: an already-checked id is removed and its bean set to status 0; otherwise
                // it is added and set to status 1.
                if (checkList.contains(id)) {
                    checkList.remove(id);
                    bean.setStatus(0);
                } else {
                    checkList.add(id);
                    bean.setStatus(1);
                }
                adapter.notifyDataSetChanged();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before reading the field.
                AndroidUtils.hideSoftInputWindow(LabelActivity.this, etLabel);
                String label = etLabel.getText().toString().trim();
                // The text is trimmed, so a whitespace-only entry counts as empty; with nothing
                // checked and nothing typed, only a toast is shown.
                if (checkList.size() == 0 && "".equals(label)) {
                    AndroidUtils.Toast(LabelActivity.this, "请选择标签!");
                } else {
                    // If text was typed, any checked labels are ignored. For example, with two
                    // labels checked and "x" typed, only "x" is sent and returned.
                    if (!"".equals(label)) {
                        addLabel(label);
                    } else if (checkList.size() > 0) {
                        // Names are taken in checkList's order, so they line up with the ids.
                        for (int j = 0; j < checkList.size(); j++) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getId() == checkList.get(j)) {
                                    nameList.add(arrayList.get(i).getName());
                                }
                            }
                        }
                        // Both lists go through the same helper, so the caller gets name and id
                        // strings built in the same order.
                        String strName = AndroidUtils.listToString(nameList);
                        String strId = AndroidUtils.listToString(checkList);
                        Intent intent = new Intent();
                        intent.putExtra("strName", strName);
                        intent.putExtra("strId", strId);
                        // Same extras and result code as the addLabel path, so the caller handles
                        // both paths alike.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Posts the typed name as the UTF-8 form field "name". On errno 0 it returns the created
     * label's name and id and closes. On any other errno it shows the server message and keeps the
     * screen open for another try.
     */
    private void addLabel(String label) {
        try {
            // The progress dialog is closed at the start of onNext.
            DialogUtil.showProgressDialog(LabelActivity.this);
            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8")).add("name", label).build();
            // The request runs on the io scheduler and the result is observed on the main thread,
            // where the Toast, setResult and finish calls run.
            RetrofitUtils.getInstance(true).getApi().addLabel(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<LabelBean>>() {
                        @Override
                        public void onNext(BaseBean<LabelBean> baseBean) {
                            DialogUtil.cancelProgressDialog();
                            // A non-zero errno means failure: the server's errmsg is shown and no
                            // result is set.
                            if (baseBean.getErrno() != 0) {
                                AndroidUtils.Toast(LabelActivity.this, baseBean.getErrmsg());
                                return;
                            }
                            String strName = baseBean.getData().getName();
                            String strId = baseBean.getData().getId();

                            Intent intent = new Intent();
                            intent.putExtra("strName", strName);
                            intent.putExtra("strId", strId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the label list once, from initView. The subscription is kept in disposables. Only
     * errno 0 changes the list; otherwise the list stays empty.
     */
    private void initData() {
        try {
            DialogUtil.showProgressDialog(LabelActivity.this);
            disposables.add(RetrofitUtils.getInstance(true).getApi().getLabelList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseListBean<LabelBean>>() {
                        @Override
                        public void onNext(BaseListBean<LabelBean> baseBean) {
                            DialogUtil.cancelProgressDialog();
                            if (baseBean.getErrno() == 0) {
                                List<LabelBean> labels = baseBean.getData();
                                // Appends into the list the adapter already holds, then refreshes
                                // the whole view.
                                arrayList.addAll(labels);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
