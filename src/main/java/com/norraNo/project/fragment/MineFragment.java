/*
 * Profile screen: it sends taps on its rows and icons to other activities and loads the current
 * user's info from getUserInfo with the id stored under MySpKey.USER_ID. The answer is cached
 * under USER_INFO and fills in the round avatar, the name, the URL text and the VIP badge. Opening
 * EditInfoActivity or VipCenterActivity sets isUpData, and the next onResume reloads once and then
 * clears the flag. The pending request sits in disposables, which onDestroyView clears after
 * unbinding.
 */
package com.norraNo.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.activity.AboutUsActivity;
import com.norraNo.project.activity.EditInfoActivity;
import com.norraNo.project.activity.PhotoAlbumQRActivity;
import com.norraNo.project.activity.ProblemOfFeedbackActivity;
import com.norraNo.project.activity.SetActivity;
import com.norraNo.project.activity.VipCenterActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.SharePopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的  Fragment
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.ll_fragment_mine_or_code)
    LinearLayout llQrCode;

    @BindView(R.id.iv_fragment_mine_qr)
    ImageView ivQr;

    @BindView(R.id.ll_fragment_mine_small_program)
    LinearLayout llSmallProgram;

    @BindView(R.id.ll_fragment_mine_open_vip)
    LinearLayout llOpenVip;

    @BindView(R.id.ll_fragment_mine_about_us)
    LinearLayout llAboutUs;

    @BindView(R.id.ll_fragment_mine_problem_feedback)
    LinearLayout llProblemFeedback;

    @BindView(R.id.ll_fragment_mine_set)
    LinearLayout llSet;

    @BindView(R.id.iv_fragment_mine_head)
    ImageView ivHead;

    @BindView(R.id.iv_fragment_mine_icon_qr)
    ImageView ivIconQr;

    @BindView(R.id.tv_fragment_mine_nick)
    TextView tvNick;

    @BindView(R.id.tv_fragment_mine_my_url)
    TextView tvMyUrl;

    @BindView(R.id.iv_fragment_mine_icon_vip)
    ImageView ivIconVip;

    private Unbinder unbinder;
    /** The request in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private SharePopupWindow mWindowShare;

    /**
     * Set only by the head and VIP taps; read and reset by onResume.
     */
    boolean isUpData = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // Listeners are attached before the first load; both rely on the views bound just above.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // All eight views share this fragment as their listener, and onClick tells them apart by
        // view id.
        ivHead.setOnClickListener(this);
        ivIconQr.setOnClickListener(this);

        llSet.setOnClickListener(this);
        llOpenVip.setOnClickListener(this);
        llQrCode.setOnClickListener(this);
        llProblemFeedback.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llSmallProgram.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar opens EditInfoActivity and marks the profile for reload on the next
            // onResume.
            case R.id.iv_fragment_mine_head:
                Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                AndroidUtils.startActivity(getActivity(), intent, true);
                isUpData = true;
                break;
            // The QR icon and the QR row both open PhotoAlbumQRActivity with type "qr"; the
            // small-program row opens it with "small".
            case R.id.iv_fragment_mine_icon_qr:
                Intent intentQrIcon = new Intent(getActivity(), PhotoAlbumQRActivity.class);
                intentQrIcon.putExtra("type", "qr");
                AndroidUtils.startActivity(getActivity(), intentQrIcon, true);
                break;
            case R.id.ll_fragment_mine_about_us:
                Intent intentAbout = new Intent(getActivity(), AboutUsActivity.class);
                AndroidUtils.startActivity(getActivity(), intentAbout, true);
                break;
            case R.id.ll_fragment_mine_open_vip:
                Intent intentVip = new Intent(getActivity(), VipCenterActivity.class);
                AndroidUtils.startActivity(getActivity(), intentVip, true);
                // Like the avatar, the VIP row sets the reload flag.
                isUpData = true;
                break;
            case R.id.ll_fragment_mine_or_code:
                Intent intentQr = new Intent(getActivity(), PhotoAlbumQRActivity.class);
                intentQr.putExtra("type", "qr");
                AndroidUtils.startActivity(getActivity(), intentQr, true);
                break;
            case R.id.ll_fragment_mine_problem_feedback:
                Intent intentFeedBack = new Intent(getActivity(), ProblemOfFeedbackActivity.class);
                AndroidUtils.startActivity(getActivity(), intentFeedBack, true);
                break;
            case R.id.ll_fragment_mine_set:
                Intent intentSet = new Intent(getActivity(), SetActivity.class);
                AndroidUtils.startActivity(getActivity(), intentSet, true);
                break;
            case R.id.ll_fragment_mine_small_program:
                Intent intentSmall = new Intent(getActivity(), PhotoAlbumQRActivity.class);
                intentSmall.putExtra("type", "small");
                AndroidUtils.startActivity(getActivity(), intentSmall, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the resume that follows creation the flag is still false, so no second load runs.
        // After a tap on the avatar and the return, the flag is true, one reload runs, and the
        // flag goes back to false.
        if (isUpData) {
            initData();
            isUpData = false;
        }
    }

    private void initData() {
        // The catch covers only errors thrown while building the map or subscribing; errors from
        // the request itself go to the subscriber's onError.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));
            disposables.add(RetrofitUtils.getInstance(true)
                    .getApi()
                    .getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<BaseBean<MineBean>>() {
                        @Override
                        public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                MineBean bean = baseBean.getData();
                                // The whole MineBean is cached before any view is updated.
                                MySpUtils.getInstance().set(MySpKey.USER_INFO, bean);
                                Glide.with(getActivity())
                                        .load(bean.getImgurl())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(ivHead);
                                String remark = bean.getRemarks();
                                // A remark is shown instead of the nickname unless it is missing
                                // or empty.
                                if (remark == null || "".equals(remark)) {
                                    tvNick.setText(bean.getNickname());
                                } else {
                                    tvNick.setText(remark);
                                }
                                tvMyUrl.setText(bean.getImgurl());
                                // An isVip of 0 hides the badge; any other value shows it.
                                if (bean.getIsVip() == 0) {
                                    ivIconVip.setVisibility(View.GONE);
                                } else {
                                    ivIconVip.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A nonzero errno shows errmsg as a toast and leaves every view as
                                // it was.
                                AndroidUtils.Toast(getActivity(), baseBean.getErrmsg());
                            }
                        }
                    }));
        } catch (Exception e) {
            // The failure is only printed; the screen shows no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the answer still to come is dropped.
        unbinder.unbind();
        // Clearing after unbind keeps a late answer from writing to views that are now null.
        disposables.clear();
    }

    private View.OnClickListener itemShareOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mWindowShare.dismiss();
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
}
