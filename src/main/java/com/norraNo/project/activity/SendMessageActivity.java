/*
 * Lets the user pick posts and a title and send them as one message, after showing the fan count
 * fetched on open. listData holds one preview URL per chosen post followed by the mAddUri marker,
 * and idList holds the matching post ids, so index i in both lists is the same post. Picking goes
 * through BatchForwardActivity, whose result rebuilds both lists; the delete button removes one
 * index from each. Sending posts the ids joined by listToString together with the title.
 */
package com.norraNo.project.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.adapter.AddGraphicsAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SendMessageActivity extends BaseActivity {

    @BindView(R.id.tv_activity_send_message_count)
    TextView tvFansCount;
    @BindView(R.id.rv_activity_send_message_add_img)
    RecyclerView rvImg;
    @BindView(R.id.et_activity_send_message_title)
    EditText etTitle;
    @BindView(R.id.tv_activity_send_message_send)
    TextView tvAdd;
    /**
     * Marker entry kept last in listData and matched with equals. It is never sent; only idList
     * reaches the server.
     */
    private String mAddUri = "aaaaa";
    private ArrayList<String> listData = new ArrayList<>();
    private AddGraphicsAdapter adapter;
    /**
     * Request code for BatchForwardActivity, checked in onActivityResult.
     */
    private int CODE_IMG_LIST = 1000;
    private String title = "";
    /**
     * Post ids in the same order as the preview URLs in listData, minus the trailing marker.
     */
    List<String> idList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void initView() {
        setTitle("群发消息");
        initBack();
        getFansCount();
        // With only the marker present, the size is 1, which the send button treats as nothing
        // chosen.
        listData.add(mAddUri);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImg.setLayoutManager(layoutManager);
        adapter = new AddGraphicsAdapter(this, listData, 0);
        rvImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddGraphicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img_add:
                        // Passes the stored user id and type 1; the chosen posts come back in
                        // onActivityResult under CODE_IMG_LIST.
                        Intent intent = new Intent(SendMessageActivity.this, BatchForwardActivity.class);
                        intent.putExtra("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, CODE_IMG_LIST);
                        break;

                    case R.id.iv_img_add_delete:
                        // The same position is removed from both lists to keep them aligned.
                        // Example: [u1, u2, marker] with [id1, id2], delete at 0, gives [u2,
                        // marker] with [id2].
                        listData.remove(position);
                        idList.remove(position);

                        // The marker is appended again only when the last entry is no longer the
                        // marker, so it is never doubled.
                        String url = listData.get(listData.size() - 1);
                        if (!url.equals(mAddUri)) {
                            listData.add(mAddUri);
                        }

                        adapter.notifyDataSetChanged();

                        break;
                }
            }
        });


        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = etTitle.getText().toString().trim();
                if ("".equals(title)) {
                    AndroidUtils.Toast(SendMessageActivity.this, "请输入消息标题!");
                } else if (listData.size() > 1) {
                    sendMessage();

                } else {
                    AndroidUtils.Toast(SendMessageActivity.this, "请选择发送的内容!");
                }
            }
        });
    }


    /**
     * Sends the joined ids as feedIds and the title as msg in a UTF-8 form. The server's errmsg is
     * shown on every reply, and the screen finishes only on errno 0.
     */
    private void sendMessage() {
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                .add("feedIds", AndroidUtils.listToString(idList))
                .add("msg", title)
                .build();
        RetrofitUtils.getInstance(true).getApi().sendMessage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> strBean) {
                        DialogUtil.cancelProgressDialog();
                        AndroidUtils.Toast(SendMessageActivity.this, strBean.getErrmsg());
                        if (strBean.getErrno() == 0) {
                            finish();
                        }
                    }
                });
    }


    private void getFansCount() {
        // The dialog opened here is closed in onNext on any reply.
        DialogUtil.showProgressDialog(this);
        disposables.add(RetrofitUtils.getInstance(true).getApi().getFansCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        DialogUtil.cancelProgressDialog();
                        if (baseBean.getErrno() == 0) {
                            // The server's data string is shown after the fan-count label as it
                            // arrives.
                            tvFansCount.setText("粉丝数：" + baseBean.getData());
                        }
                    }
                }));
    }

    /**
     * onActivityResult 页面跳转返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_IMG_LIST) {
                // Both lists are rebuilt from scratch, so a new pick replaces the old one instead
                // of extending it. For each post, only the first URL of its comma-separated imgs
                // is used. Example: posts with "a.jpg,b.jpg" and "c.jpg" give [a.jpg, c.jpg,
                // marker] and [id1, id2].
                List<HomeBean> beanList = (List<HomeBean>) data.getSerializableExtra("imgList");
                List<String> stringList = new ArrayList<>();//每条取第一张图
                idList.clear();
                for(int i=0;i<beanList.size();i++){
                    List<String> strings = Arrays.asList(beanList.get(i).getImgs().split(","));
                    stringList.add(strings.get(0));
                    idList.add(beanList.get(i).getId());
                }
                listData.clear();//移除之前的值防止替换后加到后面
                listData.addAll(stringList);
                listData.add(mAddUri);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
