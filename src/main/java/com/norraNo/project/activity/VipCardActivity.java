/*
 * Lets a user redeem a membership card by typing its number, then refreshes the cached user
 * profile. Tapping submit trims the input into cardPsw, and a non-empty value triggers submit,
 * which posts it on an IO thread and handles the reply on the main thread. Only an errno of 0
 * leads to getUserInfo, which fetches the profile for the stored user id, caches it under
 * USER_INFO and closes the screen.
 */
package com.norraNo.project.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡兑换界面
 */
public class VipCardActivity extends BaseActivity {
    @BindView(R.id.et_activity_vip_card_number)
    EditText etNumber;
    @BindView(R.id.tv_activity_vip_card_submit)
    TextView tvSubmit;

    /**
     * Card input captured at tap time; submit reads this field rather than the EditText, so it
     * must be set before submit runs.
     */
    private String cardPsw;

    @Override
    public int initLayout() {
        return R.layout.activity_vip_card;
    }

    @Override
    protected void initView() {
        setTitle("会员卡");
        initBack();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces count as empty, so it gets the warning
                // toast instead of a request.
                cardPsw = etNumber.getText().toString().trim();
                if (!"".equals(cardPsw)){
                    submit();
                }else {
                    AndroidUtils.Toast(VipCardActivity.this,"会员卡号不能为空!");
                }
            }
        });
    }

    private void submit(){
        Map<String, String> map = new HashMap<>();
        map.put("card_pass",cardPsw);
        RetrofitUtils.getInstance(true).getApi().bingCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // The server's message is shown on every reply, whether or not it
                        // succeeded; the follow-up runs only on errno 0.
                        AndroidUtils.Toast(VipCardActivity.this,baseBean.getErrmsg());
                        if (baseBean.getErrno()==0){
                            getUserInfo();
                        }
                    }
                });
    }

    private void getUserInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));

            // subscribeWith returns the subscriber, which is added to the inherited disposables
            // container.
            disposables.add(RetrofitUtils.getInstance(true).getApi().getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<MineBean>>() {
                        @Override
                        public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                MineBean bean = baseBean.getData();
                                MySpUtils.getInstance().set(MySpKey.USER_INFO, bean);
                                // The screen closes only after the profile is cached; on a
                                // non-zero errno it stays open.
                                finish();
                            }
                        }
                    }));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
