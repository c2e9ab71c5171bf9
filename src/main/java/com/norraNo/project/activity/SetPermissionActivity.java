/*
 * Handles two blocking switches for another user. initView reads the user id and connects each
 * switch's click to its own POST request, then getState loads both flags from the server into the
 * switches and their type strings. Each tap sends the type as it was before the tap. On errno 0
 * the callback sets the switch to the opposite of that old type and stores the new type. The
 * server message is shown as a toast after every tap.
 */
package com.norraNo.project.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.StateBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Blocking settings for the user in the intent extra "id". switchThem goes with themType and
 * setShieldThem; switchMine goes with mineType and setShieldMine.
 */
public class SetPermissionActivity extends BaseActivity {

    @BindView(R.id.switch_1)
    Switch switchThem;
    @BindView(R.id.switch_2)
    Switch switchMine;

    /**
     * The user id from the intent extra; all three requests send it as suserId.
     */
    private String id="";
    /**
     * Both types hold the state last read by getState or set by a tap: "0" means not blocked and
     * "1" means blocked.
     */
    private String themType="";//对他人的屏蔽
    private String mineType="";//自己的屏蔽

    @Override
    public int initLayout() {
        return R.layout.activity_set_permisiion;
    }

    @Override
    protected void initView() {
        setTitle("设置权限");
        initBack();
        id = getIntent().getStringExtra("id");
        // Click listeners are used instead of checked-change listeners, so the setChecked calls in
        // the callbacks do not start another request.
        switchThem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShieldThem();
            }
        });
        switchMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShieldMine();
            }
        });
        // getState is called after the listeners are set, so a tap before its reply sends type ""
        // and, on success, leaves the switch unchecked with type "0".
        getState();
    }

    //设置权限信息（自己的）
    private void setShieldMine(){
        try {
            // type carries the value from before the tap. For example, if mineType is "0", the tap
            // sends "0" and a successful reply checks the switch and sets mineType to "1".
            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("suserId", id)
                    .add("type", mineType)
                    .build();
            RetrofitUtils.getInstance(true).
                    getApi()
                    .setShieldMine(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> strBean) {
                            // The message is shown whatever the errno, so both success and failure
                            // text reach the user.
                            AndroidUtils.Toast(SetPermissionActivity.this,strBean.getErrmsg());
                            if(strBean.getErrno()==0){
                                if("0".equals(mineType)){
                                    switchMine.setChecked(true);
                                }else{
                                    switchMine.setChecked(false);
                                }
                                // The type is derived from the switch's new state, which keeps the
                                // stored value and the visible state equal after each success.
                                mineType = switchMine.isChecked() ? "1" : "0";
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置权限信息（对他人的）
    private void setShieldThem(){
        try {
            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("suserId", id)
                    .add("type", themType)
                    .build();
            // Identical to setShieldMine except for the endpoint and the switch and type it
            // changes.
            RetrofitUtils.getInstance(true).
                    getApi()
                    .setShieldThem(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> strBean) {
                            AndroidUtils.Toast(SetPermissionActivity.this,strBean.getErrmsg());
                            if(strBean.getErrno()==0){
                                // Same rule as setShieldMine, applied to themType and switchThem.
                                if("0".equals(themType)){
                                    switchThem.setChecked(true);
                                }else{
                                    switchThem.setChecked(false);
                                }
                                themType = switchThem.isChecked() ? "1" : "0";
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取屏蔽状态
    private void getState(){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("suserId", id);
            // Unlike the two tap requests, this subscription is added to disposables.
            disposables.add(RetrofitUtils.getInstance(true).
                    getApi()
                    .getShieldState(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<StateBean>>() {
                        @Override
                        public void onNext(BaseBean<StateBean> bean) {
                            // On a non-zero errno nothing changes: the switches keep their layout
                            // state and both types stay "".
                            if(bean.getErrno()==0){
                                // Any value other than 0 is treated as blocked, so the switch is
                                // checked and the type set to "1".
                                if(bean.getData().getShieldMine()==0){//自己是否屏蔽: 0-不屏蔽 1-屏蔽
                                    switchMine.setChecked(false);
                                    mineType = "0";//自己的屏蔽
                                }else{
                                    switchMine.setChecked(true);
                                    mineType = "1";//自己的屏蔽
                                }
                                if(bean.getData().getShieldThem()==0){//对方是否屏蔽: 0-不屏蔽 1-屏蔽
                                    switchThem.setChecked(false);
                                    themType="0";
                                }else{
                                    switchThem.setChecked(true);
                                    themType="1";
                                }
                            }
                        }
                    }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
