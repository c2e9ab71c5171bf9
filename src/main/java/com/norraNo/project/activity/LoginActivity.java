/*
 * Entry screen that goes straight to MainActivity when a token is stored, and otherwise offers
 * WeChat authorization and, if the server allows it, phone/password login. initView requests
 * storage and camera permissions and then calls goMainActivity; with no token, getState decides
 * whether the phone-login controls are visible. WeChat callbacks are forwarded to handler as
 * messages. A completed authorization turns the platform's exported profile into a MineBean,
 * stores it, and login() posts it as JSON. Both login paths store the token and user id before
 * opening MainActivity and finishing.
 */
package com.norraNo.project.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.LoginBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.StateBean;
import com.norraNo.project.bean.WeChatBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * @desc 登录页面,微信授权登录或手机号登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_activity_wx_login)
    ImageView ivLogin;
    @BindView(R.id.btn_activity_login_login)
    Button btnPhoneLogin;
    @BindView(R.id.et_activity_login_phone)
    EditText etPhone;
    @BindView(R.id.et_activity_login_psw)
    EditText etPsw;
    @BindView(R.id.tv_activity_login_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_activity_login_phone_login)
    LinearLayout llPhoneLogin;

    /**
     * Request code passed to PermissionUtils and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST = 4000;
    /**
     * Message codes sent from the WeChat listener and switched on in handler.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    ArrayList<String> permissionList = new ArrayList<>();
    private String token = "";
    private Platform platform;
    /**
     * JSON of the MineBean, built in handler just before login() reads it.
     */
    private String userInfo;

    @Override
    public int initLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);

        // Fetched once and reused by wxLogin, and by handler to export the authorized profile.
        platform = ShareSDK.getPlatform(Wechat.NAME);//创建微信登录对象
        ivLogin.setOnClickListener(this);
        btnPhoneLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        // goMainActivity runs right away without waiting for the permission answer; it runs again
        // from onRequestPermissionsResult when everything is granted.
        PermissionUtils.checkAndRequestPermissions(this, permissionList, PERMISSIONS_REQUEST);
        goMainActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_wx_login:
                wxLogin();
                break;
            case R.id.btn_activity_login_login:
                // Checked in this order: phone not empty, phone exactly 11 characters after trim,
                // password not empty. For example, "138 0000 0000" keeps its inner spaces, has
                // length 13, and is rejected.
                if ("".equals(etPhone.getText().toString().trim())) {
                    AndroidUtils.Toast(LoginActivity.this, "请输入手机号!");
                } else if (etPhone.getText().toString().trim().length() != 11) {
                    AndroidUtils.Toast(LoginActivity.this, "请输入正确的手机号!");
                } else if ("".equals(etPsw.getText().toString().trim())) {
                    AndroidUtils.Toast(LoginActivity.this, "请输入密码!");
                } else {
                    phoneLogin();
                }
                break;
            case R.id.tv_activity_login_agreement:
                String html = "http://www.agreement.example/quanyi.html";
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("html", html);
                intent.putExtra("title", "用户协议");
                AndroidUtils.startActivity(LoginActivity.this, intent, true);
                break;
        }
    }

    private void wxLogin() {
        // Closed by handler for each of the three auth outcomes.
        DialogUtil.showProgressDialog(this);
        platform.removeAccount(true);
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Every outcome is posted to handler, so the Toasts and the follow-up login run on
                // the handler's thread rather than in the callback.
                Message msg = Message.obtain();
                msg.what = MSG_AUTH_COMPLETE;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = Message.obtain();
                msg.what = MSG_AUTH_ERROR;
                // The Throwable is string-concatenated into the error toast.
                msg.obj = throwable;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);

            }
        });
        platform.SSOSetting(false);//false会调起微信客户端,true包括WebView等其他授权方式
        platform.authorize();
    }

    //通过手机登录
    private void phoneLogin() {
        // The phone number and password are trimmed, the same way the validation in onClick
        // trimmed them.
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                .add("phone", etPhone.getText().toString().trim())
                .add("pass", etPsw.getText().toString().trim())
                .build();
        RetrofitUtils.getInstance(false).getApi().loginPhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onNext(BaseBean<LoginBean> baseBean) {

                        // A non-zero errno is ignored silently and the user stays on this screen.
                        if (baseBean.getErrno() == 0) {
                            // Storing the token lets goMainActivity skip this screen on later
                            // launches.
                            MySpUtils.getInstance().set(MySpKey.TOKEN, baseBean.getData().getAccess_token());
                            MySpUtils.getInstance().set(MySpKey.USER_ID, baseBean.getData().getId());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            AndroidUtils.startActivity(LoginActivity.this, intent, true);
                            finish();
                        }
                    }
                });
    }

    //根据服务端状态显示或隐藏手机登录
    private void getState() {
        // Sends a fixed version and os. A returned state of 1 shows both phone-login controls; any
        // other state hides them. On a non-zero errno the visibility is left as the layout sets
        // it.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.0.0");
        map.put("os", "Android");
        disposables.add(RetrofitUtils.getInstance(false).getApi().androidState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<StateBean>>() {
                    @Override
                    public void onNext(BaseBean<StateBean> bean) {
                        if (bean.getErrno() == 0) {
                            if (bean.getData().getState() == 1) {
                                llPhoneLogin.setVisibility(View.VISIBLE);
                                btnPhoneLogin.setVisibility(View.VISIBLE);
                            } else {
                                llPhoneLogin.setVisibility(View.GONE);
                                btnPhoneLogin.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
    }

    //判断token是否存在,存在则直接进入主页
    private void goMainActivity() {
        // With no stored token the server state is requested; otherwise MainActivity opens and
        // this activity finishes.
        String token = MySpUtils.getInstance().get(MySpKey.TOKEN);
        if ("".equals(token) || token.isEmpty()) {
            getState();
        } else {
            AndroidUtils.startActivity(this, MainActivity.class, true);
            finish();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog before it is handled.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case MSG_AUTH_CANCEL:
                    Toast.makeText(LoginActivity.this, "授权已经被取消", Toast.LENGTH_LONG).show();
                    break;
                case MSG_AUTH_ERROR:
                    Toast.makeText(LoginActivity.this, "授权失败" + msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case MSG_AUTH_COMPLETE:
                    Toast.makeText(LoginActivity.this, "授权成功正在跳转", Toast.LENGTH_LONG).show();
                    // The profile is read from the platform's stored data, not from the message,
                    // and parsed from JSON into WeChatBean.
                    String data = platform.getDb().exportData();
                    Gson gson = new Gson();
                    WeChatBean bean = gson.fromJson(data, WeChatBean.class);
                    MineBean mineBean = new MineBean();
                    mineBean.setCity(bean.getCity());
                    // Field names differ between the beans: icon goes to headimgurl, gender goes
                    // to sex.
                    mineBean.setHeadimgurl(bean.getIcon());
                    mineBean.setNickname(bean.getNickname());
                    mineBean.setUnionid(bean.getUnionid());
                    mineBean.setCountry(bean.getCountry());
                    mineBean.setOpenid(bean.getOpenid());
                    mineBean.setSex(bean.getGender());
                    // Stored locally and serialized into userInfo, which must be set before
                    // login() is called.
                    MySpUtils.getInstance().set(MySpKey.USER_INFO, mineBean);
                    userInfo = gson.toJson(mineBean);
                    login();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void login() {
        // Sends the WeChat profile JSON as the single form field "userinfo".
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8")).add("userinfo", userInfo).build();
        RetrofitUtils.getInstance(false).getApi().login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onNext(BaseBean<LoginBean> bean) {
                        if (bean.getErrno() == 0) {
                            MySpUtils.getInstance().set(MySpKey.TOKEN, bean.getData().getAccess_token());
                            MySpUtils.getInstance().set(MySpKey.USER_ID, bean.getData().getId());
                            AndroidUtils.startActivity(LoginActivity.this, MainActivity.class, true);
                            finish();
                        } else {
                            // Unlike phoneLogin, a failure here shows the server's errmsg.
                            AndroidUtils.Toast(LoginActivity.this, bean.getErrmsg());
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's permission request is handled here.
        if (requestCode == PERMISSIONS_REQUEST) {
            boolean re_request = false;
            // Any denied permission sets re_request. For example, storage granted and camera
            // denied gives a toast and no navigation. An empty result array leaves it false, so
            // goMainActivity runs.
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);
                } else {
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }
            if (re_request) {
                AndroidUtils.Toast(LoginActivity.this, "拒绝了权限申请");
            } else {
                goMainActivity();
            }
        }
    }
}
