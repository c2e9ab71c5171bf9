/*
 * Drives the membership center screen: it shows the cached profile, lets the user pick a half-year
 * or one-year plan, opens help pages and starts a WeChat payment for the chosen plan. initView
 * registers the app with the WeChat API and fills the header from the USER_INFO bean in shared
 * preferences. The plan tiles set half, the pay popup turns half into type and money, and payOrder
 * sends these to the server, whose prepay data becomes a PayReq handed to the registered api. Each
 * onResume refetches the profile and rewrites the cache without touching the views already filled.
 */
package com.norraNo.project.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.PayOrderBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.PayPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.view.AlertView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class VipCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_activity_vip)
    ImageView ivIconVip;
    @BindView(R.id.iv_activity_vip_center_head)
    ImageView ivHead;
    @BindView(R.id.tv_activity_vip_nick)
    TextView tvNick;
    @BindView(R.id.iv_activity_vip_center_half)
    ImageView ivHalf;
    @BindView(R.id.iv_activity_vip_center_year)
    ImageView ivYear;
    @BindView(R.id.ll_vip_center_half_year)
    LinearLayout llHalf;
    @BindView(R.id.ll_vip_center_one_year)
    LinearLayout llYear;
    @BindView(R.id.btn_activity_vip_open)
    Button btnOpen;
    @BindView(R.id.ll_vip_center_card)
    LinearLayout llVipCard;
    @BindView(R.id.ll_vip_center_bottom_1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_vip_center_bottom_2)
    LinearLayout llBottom2;
    @BindView(R.id.ll_vip_center_bottom_3)
    LinearLayout llBottom3;
    @BindView(R.id.ll_vip_center_bottom_4)
    LinearLayout llBottom4;
    @BindView(R.id.ll_vip_center_bottom_5)
    LinearLayout llBottom5;

    /**
     * A new popup is created on each tap of the open button; itemsOnClick dismisses it, so it
     * always exists before any popup item can be clicked.
     */
    private PayPopupWindow popupWindow;
    /**
     * Registered in initView and used by payOrder to hand the order to WeChat.
     */
    private IWXAPI api;
    /**
     * Set by onClick just before startWebActivity, which passes it on as the page title.
     */
    private String title;
    private String html;
    /**
     * Plan choice: the default, false, means the one-year tile; only the half-year tile sets it to
     * true.
     */
    private boolean half = false;
    /**
     * type and money are overwritten from half in itemsOnClick before every payOrder call, so
     * these initial values are never sent along that path.
     */
    private int type = 1;
    private double money = 0.01;

    @Override
    public int initLayout() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {
        setTitle("会员中心");
        initBack();
        llHalf.setOnClickListener(this);
        llYear.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        llVipCard.setOnClickListener(this);
        llBottom1.setOnClickListener(this);
        llBottom2.setOnClickListener(this);
        llBottom3.setOnClickListener(this);
        llBottom4.setOnClickListener(this);
        llBottom5.setOnClickListener(this);

        api = WXAPIFactory.createWXAPI(this, MySpKey.WX_APPID);
        api.registerApp(MySpKey.WX_APPID);

        // Reads the profile cached by an earlier getUserInfo; the views are filled once here and
        // are not refilled when onResume refreshes the cache.
        MineBean bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);

        Glide.with(this).load(bean.getImgurl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
        tvNick.setText(bean.getNickname());
        // An isVip of 0 hides the badge; any other value shows it.
        if (bean.getIsVip() == 0) {
            ivIconVip.setVisibility(View.GONE);
        } else {
            ivIconVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_vip_open:
                // Anchored at the bottom centre, relative to the view_head view, with itemsOnClick
                // handling its items.
                popupWindow = new PayPopupWindow(this, itemsOnClick);
                popupWindow.showAtLocation(findViewById(R.id.view_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // The five bottom items differ only in their title; startWebActivity opens the same
            // page for each.
            case R.id.ll_vip_center_bottom_1:
                title = "会员勋章";
                startWebActivity();
                break;
            case R.id.ll_vip_center_bottom_2:
                title = "群发消息";
                startWebActivity();
                break;
            case R.id.ll_vip_center_bottom_3:
                title = "批量转图";
                startWebActivity();
                break;
            case R.id.ll_vip_center_bottom_4:
                title = "论坛发布";
                startWebActivity();
                break;
            case R.id.ll_vip_center_bottom_5:
                title = "推荐关注";
                startWebActivity();
                break;
            case R.id.ll_vip_center_card:
                Intent intent = new Intent(this, VipCardActivity.class);
                AndroidUtils.startActivity(this, intent, true);
                break;
            // Selecting a plan restyles both tiles and swaps the check marks so exactly one tile
            // looks chosen, and half records the choice for payment.
            case R.id.ll_vip_center_half_year:
                llHalf.setBackgroundResource(R.drawable.shape_vip_check);
                llYear.setBackgroundResource(R.drawable.shape_vip);
                ivHalf.setVisibility(View.VISIBLE);
                ivYear.setVisibility(View.GONE);
                half = true;
                break;
            case R.id.ll_vip_center_one_year:
                llYear.setBackgroundResource(R.drawable.shape_vip_check);
                llHalf.setBackgroundResource(R.drawable.shape_vip);
                ivHalf.setVisibility(View.GONE);
                ivYear.setVisibility(View.VISIBLE);
                half = false;
                break;
        }
    }

    /**
     * Opens WebViewActivity with the fixed page under the extra key html and the current title
     * under title.
     */
    private void startWebActivity() {
        html = "http://mp.weixin.qq.com/s?__biz=MzIxMzY4MjE2NQ==&mid=2247483691&idx=1&sn=5fda7b5a67306633bf275f48621b7d0a&chksm=97b253b1a0c5daa749f1ed8235486d3796e40c195aca6953df1f2942f324a9afd4476d92d537#rd";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("title", title);
        AndroidUtils.startActivity(this, intent, true);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first, for every item including ones the switch ignores.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_pop_pay_contact:
                    showUIDialog("", "请添加客服微信号：example_service01", "复制微信号");
                    break;
                case R.id.tv_pop_pay_we_chat:
                    // Plan mapping: the half-year plan sends type 0 and money 158, the one-year
                    // plan sends type 1 and money 288.
                    if (half) {
                        type = 0;
                        money = 158;
                    } else {
                        type = 1;
                        money = 288;
                    }
                    payOrder();
                    break;
                default:
                    break;
            }
        }
    };

    private void payOrder() {
        try {
            // money + "" uses Java's default double formatting, so 158 is sent as 158.0 and 288 as
            // 288.0. Both fields go out as a UTF-8 form body.
            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("type", type + "")
                    .add("money", money + "")
                    .build();
            RetrofitUtils.getInstance(true).getApi().payOrder(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<PayOrderBean>>() {
                        @Override
                        public void onNext(BaseBean<PayOrderBean> baseBean) {
                            // The server's message is shown whatever the outcome; the payment
                            // request is built only when errno is 0.
                            AndroidUtils.Toast(VipCenterActivity.this, baseBean.getErrmsg());
                            if (baseBean.getErrno() == 0) {
                                PayOrderBean bean = baseBean.getData();
                                // Every PayReq field except appId is copied from the server's
                                // order data; appId comes from the same constant used for
                                // registration in initView.
                                PayReq req = new PayReq();
                                req.appId = MySpKey.WX_APPID;
                                //商户号
                                req.partnerId = bean.getPartnerid();
                                //服务器返回的支付会话 id
                                req.prepayId = bean.getPrepayid();
                                //根据财付通文档填写的数据和签名
                                req.packageValue = bean.getPackageX();
                                //随机串，防重发
                                req.nonceStr = bean.getNoncestr();
                                //时间戳，防重发
                                req.timeStamp = bean.getTimestamp();
                                //商户根据文档填写的参数和签名
                                req.sign = bean.getSign();
                                //在支付之前，如果应用没有注册到微信，应该先调用 IWXAPI.registerApp 将应用注册到微信
                                api.sendReq(req);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AlertView with the given texts. The left button only dismisses it, and the right
     * button also copies the service account to the clipboard and confirms with a toast.
     */
    private void showUIDialog(String title, String message, String text) {
        final AlertView delDialog = new AlertView(this, title, message, text);
        //点击对话框外部不取消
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
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("example_service01");
                AndroidUtils.Toast(VipCenterActivity.this, "复制成功");
            }
        });
    }

    /**
     * Runs after initView when the screen first shows and again whenever it returns, for example
     * after VipCardActivity finishes, so the cache reflects a newly redeemed card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Fetches the profile for the stored user id and overwrites USER_INFO on errno 0. The
     * subscription joins the inherited disposables, and any exception while building the request
     * is only printed.
     */
    private void getUserInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));

            disposables.add(RetrofitUtils.getInstance(true).getApi().getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<MineBean>>() {
                        @Override
                        public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                MineBean bean = baseBean.getData();
                                MySpUtils.getInstance().set(MySpKey.USER_INFO, bean);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
