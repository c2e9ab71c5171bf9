/*
 * A settings screen that shows the app cache size and offers three actions: exit, cancellation and
 * clear cache. Each action first asks for confirmation in the same dialog. onClick sends every tap
 * to showUIDialog with its own message, and the confirm button picks the follow-up by comparing
 * that message text. The clear-cache message runs clearMyCache, and any other message runs logout,
 * so exit and cancellation both send the same logout request. A successful logout removes the
 * saved token, user id and user info, clears the activity stack and opens the login screen.
 */
package com.norraNo.project.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MyActivityManager;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MyDataCleanUtils;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.view.AlertView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetActivity extends BaseActivity {


    @BindView(R.id.switch_set)
    Switch aSwitch;
    @BindView(R.id.tv_activity_set_exit)
    TextView tvExit;
    @BindView(R.id.ll_activity_set_cancellation)
    LinearLayout llCancel;
    @BindView(R.id.ll_activity_set_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_activity_set_clear_num)
    TextView tvClearNum;

    @Override
    public int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        initBack();
        // Fills tvClearNum with the current cache size as soon as the screen is built, before the
        // user taps anything.
        getCache();
        aSwitch.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
            }
        });
    }

    //获取缓存
    private void getCache(){
        // getTotalCacheSize can throw; the exception is only printed, and the label keeps the text
        // the layout gave it.
        try {
            String dataSize = MyDataCleanUtils.getTotalCacheSize(getApplicationContext());
            tvClearNum.setText(dataSize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_activity_set_exit, R.id.ll_activity_set_cancellation, R.id.ll_activity_set_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_set_exit://退出
                showUIDialog("确定退出?");
                break;
            case R.id.ll_activity_set_cancellation://注销
                showUIDialog("确定要注销吗?");
                break;
            case R.id.ll_activity_set_clear://清除缓存
                showUIDialog("确定清除缓存?");
                break;
        }
    }

    //清除缓存
    private void clearMyCache(){
        MyDataCleanUtils.clearAllCache(getApplicationContext());
        // If reading the size fails after clearing, dataSize stays null and that null is still
        // passed to setText.
        String dataSize = null;
        try {
            dataSize = MyDataCleanUtils.getTotalCacheSize(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        tvClearNum.setText(dataSize);
    }

    //弹出框
    private void showUIDialog(String message){
        AlertView delDialog = new AlertView(this, "温馨提示", message,"确定");
        // Touching outside the dialog does not close it, so only its two buttons can dismiss it.
        delDialog.setCanceledOnTouchOutside(false);
        delDialog.show();
        delDialog.setClicklistener(new AlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
            }

            @Override
            public void doRight() {
                delDialog.dismiss();
                // The branch depends on the exact message text, so this literal must match the one
                // passed in onClick. If only one of them is changed, the clear-cache confirmation
                // falls through to logout instead.
                if("确定清除缓存?".equals(message)){
                    clearMyCache();
                }else{
                    logout();
                }
            }
        });
    }

    //退出
    private void logout() {
        try {
            // The request runs on the io scheduler and its result is observed on the main thread,
            // so onNext can update views and start activities directly.
            RetrofitUtils.getInstance(true)
                    .getApi()
                    .logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> detailsBean) {
                            // Only errno 0 counts as success; any other value shows the server's
                            // errmsg and leaves the user on this screen.
                            if (detailsBean.getErrno()==0) {
                                // The saved credentials are removed first, then the open
                                // activities are cleared, and only then is the login screen
                                // started.
                                MySpUtils.getInstance().remove(MySpKey.TOKEN,MySpKey.USER_ID,MySpKey.USER_INFO);
                                MyActivityManager.clearActivities();
                                AndroidUtils.startActivity(SetActivity.this, LoginActivity.class,true);
                            } else {
                                AndroidUtils.Toast(SetActivity.this, detailsBean.getErrmsg());
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch only covers building and subscribing; failures of the request itself
            // arrive later through MySubscriber.
            e.printStackTrace();
        }
    }
}
