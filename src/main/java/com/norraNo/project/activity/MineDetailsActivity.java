/*
 * Shows one user's album profile: a header with avatar, name, description, counts and a vip badge
 * above four paged tabs, plus actions for labels, contact, batch forwarding, QR code, a WeChat
 * mini program, renaming, permissions and unfollowing. initView reads the userId extra, sets up
 * the pager and wires every clickable view to onClick. The profile is fetched again on each
 * onResume, so edits made in screens opened from here show on return. The fetched MineBean is kept
 * in bean and read later by the contact and menu handlers. A label id returned from the label
 * screen is handed to the listener registered with setOnItemClickListener.
 */
package com.norraNo.project.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.norraNo.project.R;
import com.norraNo.project.adapter.MineViewPagerAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.fragment.MineDetailsFragment1;
import com.norraNo.project.fragment.MineDetailsFragment2;
import com.norraNo.project.fragment.MineDetailsFragment3;
import com.norraNo.project.fragment.MineDetailsFragment4;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.ContactPopupWindow;
import com.norraNo.project.pop.MenuPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.view.AlertView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for both the label picker and the batch forward screen; onActivityResult reads
     * any OK result under it as a label pick.
     */
    private static final int CODE_ADD_LABEL = 1000;

    private List<Fragment> fragments;
    /**
     * Tab titles; their count also sets the off-screen page limit, four titles giving a limit of
     * three.
     */
    private String[] titles = {"首页", "最新", "榜单", "图集"};

    private MenuPopupWindow  menuPopupWindow;
    private ContactPopupWindow mWindowContact;

    @BindView(R.id.tab_layout_activity_mine_details) TabLayout tabLayout;
    @BindView(R.id.vp_activity_mine_details) ViewPager viewPager;
    @BindView(R.id.ll_activity_mine_details_label) LinearLayout llLabel;
    @BindView(R.id.ll_activity_mine_details_contact) LinearLayout llContact;
    @BindView(R.id.ll_activity_mine_details_share) LinearLayout llShare;
    @BindView(R.id.rl_activity_mine_details_back) RelativeLayout rlBack;
    @BindView(R.id.rl_activity_mine_details_menu) RelativeLayout rlMenu;
    @BindView(R.id.iv_activity_mine_details_head_img) ImageView ivHeadImg;
    @BindView(R.id.iv_activity_mine_details_qr) ImageView ivQr;
    @BindView(R.id.iv_activity_mine_details_small_program) ImageView ivSmallProgram;
    @BindView(R.id.iv_activity_mine_details_vip) ImageView ivIconVip;
    @BindView(R.id.ll_activity_mine_details_bg) LinearLayout llBgImg;
    @BindView(R.id.tv_activity_mine_details_name) TextView tvName;
    @BindView(R.id.tv_activity_mine_details_albumDesc) TextView tvAlbumDesc;
    @BindView(R.id.tv_activity_mine_details_new_num) TextView tvNewNum;
    @BindView(R.id.tv_activity_mine_details_total) TextView tvTotal;

    private MineViewPagerAdapter adapter;

    private String userId = "";
    /**
     * Starts as an empty MineBean so the contact and menu handlers have an object to read before
     * the first fetch returns.
     */
    private MineBean bean = new MineBean();

    /**
     * Last label id returned by the label screen under the "strId" extra.
     */
    private String sortId = "";

    /**
     * Callback that receives the picked label id each time the label screen returns OK.
     */
    public interface OnItemClickListener {
        void onItemClick(String label);
    }
    // 自定义标签接口
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null stops
     * delivery.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int initLayout() {
        return R.layout.activity_mine_details;
    }

    @Override
    protected void initView() {
        // If the extra is absent this is null, and that null is passed on as-is in request maps
        // and extras.
        userId = getIntent().getStringExtra("userId");

        fragments = new ArrayList<>();
        fragments.add(new MineDetailsFragment1());
        fragments.add(new MineDetailsFragment2());
        fragments.add(new MineDetailsFragment3());
        fragments.add(new MineDetailsFragment4());
        adapter = new MineViewPagerAdapter(getSupportFragmentManager(), this, fragments, titles);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Keeps every page's views, so a label picked on any tab can reload the first page.
        viewPager.setOffscreenPageLimit(titles.length - 1);

        rlBack.setOnClickListener(this);
        rlMenu.setOnClickListener(this);
        llLabel.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivSmallProgram.setOnClickListener(this);
        ivQr.setOnClickListener(this);
    }

    /**
     * Creates a WeChat API handle with the stored app id and sends a launch request for the
     * release build of a mini program; the outcome of sendReq is not checked.
     */
    private void openSmallProgram() {
        String appId = MySpKey.WX_APPID;
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Fetches the profile of userId and fills the header. The subscription goes into the
     * disposables collection inherited from BaseActivity. Only errno 0 updates bean and the views;
     * other replies leave the previous header in place.
     */
    private void getUserInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);

            disposables.add(RetrofitUtils.getInstance(true).getApi().getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<MineBean>>() {
                        @Override public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                bean = baseBean.getData();
                                // Glide's with(activity) is called only when this callback runs on
                                // the main thread, which observeOn above arranges.
                                if(Util.isOnMainThread()) {
                                    Glide.with(MineDetailsActivity.this).load(bean.getImgurl())
                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                            .into(ivHeadImg);
                                }
                                String remarks = bean.getRemarks();
                                // A missing or empty remark falls back to the nickname.
                                if(remarks == null || "".equals(remarks)) {
                                    tvName.setText(bean.getNickname());
                                }else {
                                    tvName.setText(bean.getRemarks());
                                }

                                // An empty description leaves the view's earlier text unchanged.
                                if(!"".equals(bean.getAlbumDesc())) {
                                    tvAlbumDesc.setText(bean.getAlbumDesc());
                                }
                                tvNewNum.setText("最新："+bean.getNewCount());
                                tvTotal.setText("总量："+bean.getFeedCount());
                                // An isVip of 0 hides the badge; any other value shows it.
                                if(bean.getIsVip() == 0) {
                                    ivIconVip.setVisibility(View.GONE);
                                } else {
                                    ivIconVip.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as leaving the screen with back, leave sortId and the
        // listener untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_ADD_LABEL:
                    // Any OK result under this code, including one from the batch forward screen,
                    // is read here as a label id.
                    sortId = data.getStringExtra("strId");

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(sortId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_mine_details_back:
                finish();
                break;
            case R.id.rl_activity_mine_details_menu:
                // A new popup is built on every tap; the field keeps the latest one so
                // itemsMenuOnClick can dismiss it.
                menuPopupWindow = new MenuPopupWindow(this, itemsMenuOnClick);
                // The back view only supplies the window token; the gravity places the popup at
                // the bottom center of the window.
                menuPopupWindow.showAtLocation(findViewById(R.id.rl_activity_mine_details_back),
                        Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_activity_mine_details_label:
                Intent intent = new Intent(MineDetailsActivity.this, LabelActivity.class);
                startActivityForResult(intent,CODE_ADD_LABEL);
                break;
            case R.id.ll_activity_mine_details_contact:
                mWindowContact = new ContactPopupWindow(this, itemsShareOnClick);
                mWindowContact.showAtLocation(findViewById(R.id.rl_activity_mine_details_back),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_activity_mine_details_share:
                Intent intentShare = new Intent(MineDetailsActivity.this, BatchForwardActivity.class);
                intentShare.putExtra("userId", userId);
                // Sent as an int, unlike the string "type" extra used for the QR screen.
                intentShare.putExtra("type", 0);
                startActivityForResult(intentShare, CODE_ADD_LABEL);
                break;
            case R.id.iv_activity_mine_details_small_program:
                openSmallProgram();
                break;
            case R.id.iv_activity_mine_details_qr:
                Intent intentQr = new Intent(MineDetailsActivity.this, PhotoAlbumQRActivity.class);
                intentQr.putExtra("type", "qr");
                AndroidUtils.startActivity(MineDetailsActivity.this, intentQr, true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this page, so the header reflects changes
        // made elsewhere.
        getUserInfo();
    }

    // 联系方式PopupWindow内容点击事件
    private View.OnClickListener itemsShareOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mWindowContact.dismiss();
            switch (v.getId()) {
                case R.id.tv_contact_pop_phone:
                    if("".equals(bean.getPhone())) {
                        AndroidUtils.Toast(MineDetailsActivity.this,"暂无手机号");
                    } else {
                        callPhone(bean.getPhone());
                    }

                    break;
                case R.id.tv_contact_pop_WeChat:
                    if("".equals(bean.getWechat())) {
                        AndroidUtils.Toast(MineDetailsActivity.this,"暂无微信");
                    } else {
                        // The button text must match the literal compared in showUIDialog, which
                        // makes the dialog copy the WeChat id rather than unfollow.
                        showUIDialog("","微信号："+bean.getWechat(),"复制微信号");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    // 打开拨号界面
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so it needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The text argument decides the right button's action: exactly the copy-WeChat string copies
     * the id, any other value unfollows. Example: the menu passes "确认", so the right button calls
     * cancelAttention.
     */
    private void showUIDialog(String title, String message, final String text) {
        final AlertView delDialog = new AlertView(this, title, message, text);
        // Tapping outside does not close the dialog; only its buttons or the back key do.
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
                if("复制微信号".equals(text)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies bean's WeChat id as it stands when the button is tapped.
                    cm.setText(bean.getWechat());
                    AndroidUtils.Toast(MineDetailsActivity.this,"复制成功");
                } else {
                    cancelAttention();
                }
            }
        });
    }

    // 取关
    private void cancelAttention() {
        // Sends userId as "fuId". On errno 0 it toasts and closes this page; otherwise it shows
        // the server's errmsg and stays.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("fuId", userId);

            RetrofitUtils.getInstance(true).getApi().cancelAttention(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<MineBean>>() {
                        @Override public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                AndroidUtils.Toast(MineDetailsActivity.this,"取消成功");
                                finish();
                            } else {
                                AndroidUtils.Toast(MineDetailsActivity.this,baseBean.getErrmsg());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the menu popup: dismisses it, then opens rename, opens permission settings, or asks
     * to confirm an unfollow.
     */
    private View.OnClickListener itemsMenuOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_contact_pop_set_name: {
                    Intent intentName = new Intent(MineDetailsActivity.this, SetNameActivity.class);
                    intentName.putExtra("id", userId);
                    String remark = bean.getRemarks();
                    // Same remark-or-nickname rule as the header, so the rename screen starts from
                    // the name shown on this page.
                    if(remark == null || "".equals(remark)) {
                        intentName.putExtra("name", bean.getNickname());
                    }else
                        intentName.putExtra("name", remark);

                    AndroidUtils.startActivity(MineDetailsActivity.this, intentName, true);
                    break;
                }
                // 打开设置权限界面
                case R.id.tv_contact_pop_set_permission: {
                    Intent intent = new Intent(MineDetailsActivity.this, SetPermissionActivity.class);
                    intent.putExtra("id", userId);
                    AndroidUtils.startActivity(MineDetailsActivity.this, intent, true);
                    break;
                }
                case R.id.tv_contact_pop_cancel_attention: {
                    showUIDialog("提示", "是否确认取消关注?", "确认");
                    break;
                }
            }
        }

    };


}
