/*
 * Drives the home screen: a paged feed of posts with pull-to-refresh, load-more and keyword
 * search, a scrolling notice marquee, a profile header with a changeable background image, and a
 * share popup. Feed pages come from initData, which reads the shared pageIndex, keyword and
 * isSearch fields and merges each answer into beanList, the list the adapter draws from. Every
 * request runs on an io thread, delivers its answer on the main thread, and is added to
 * disposables so onDestroyView can drop it. Changing the background runs choosePhoto, then
 * onActivityResult, uploadPic and changeBgImg in that order, behind a permission check. Sharing
 * goes through showPop and itemShareOnClick, which pick the QR image or a post's images by
 * isMoreShare.
 */
package com.norraNo.project.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norraNo.project.R;
import com.norraNo.project.activity.AddGraphicsAndTextActivity;
import com.norraNo.project.activity.MyNewsActivity;
import com.norraNo.project.activity.WebViewActivity;
import com.norraNo.project.adapter.HomeAdapter;
import com.norraNo.project.base.MyApp;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.BaseHotBean;
import com.norraNo.project.bean.BaseListBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.HomeNoticeBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.UploadImg;
import com.norraNo.project.netutils.DataResultException;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.SharePopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.DownloadSaveImg;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.PermissionUtils;
import com.norraNo.project.utils.ZxingQrCodeUtil;
import com.norraNo.project.view.RoundImageView;
import com.norraNo.project.view.WrapContentLinearLayoutManager;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Home tab fragment; its view fields are filled by ButterKnife in onCreateView and are valid only
 * until onDestroyView unbinds them.
 */
public class HomeFragment extends Fragment {

    @BindView(R.id.rv_home_list)
    RecyclerView rvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_home_head)
    ImageView ivHead;
    @BindView(R.id.tv_home_nickname)
    TextView tvNickName;
    @BindView(R.id.iv_fragment_home_bg)
    ImageView ivBgImg;
    @BindView(R.id.mv_fragment_home_up_view)
    MarqueeView upView;
    @BindView(R.id.tv_fragment_home_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_fragment_home_no_data)
    LinearLayout llNoData;
    @BindView(R.id.et_fragment_home_search)
    EditText etSearch;
    @BindView(R.id.fab_fragment_home)
    RoundImageView fabQr;
    //二维码分享pop
    private SharePopupWindow mWindowShare;
    private View view;
    /**
     * Built in initView over beanList itself, so every change to beanList must be followed by a
     * notify call for the list to redraw.
     */
    private HomeAdapter adapter;
    /**
     * The posts on screen, owned by this fragment and shared with the adapter; it is cleared and
     * refilled in place and never reassigned, or the adapter would keep drawing the old list.
     */
    private List<HomeBean> beanList = new ArrayList<>();
    /**
     * Holds only the most recent page returned by the server, before it is merged into beanList.
     */
    private List<HomeBean> pageList = new ArrayList<>();
    /**
     * One-based page number sent as pageNo; refresh, search and onResume reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Page size sent as pageSize with every feed request.
     */
    private int count = 10;
    private MineBean userBean = new MineBean();
    /**
     * Request code that ties the camera and storage request made from the background tap to
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST = 4000;
    private ArrayList<String> permissionList = new ArrayList<>();
    @BindView(R.id.iv_fragment_home_news)
    ImageView ivNews;
    @BindView(R.id.scrollView_home_fragment)
    NestedScrollView scrollView;
    @BindView(R.id.iv_fragment_home_title_news)
    ImageView ivTitleNews;
    @BindView(R.id.iv_fragment_home_title_head)
    ImageView ivTitleHead;
    @BindView(R.id.rl_fragment_home_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_fragment_home_search_title)
    LinearLayout llSearchTitle;
    /**
     * Search text sent with every feed request; empty means the unfiltered feed.
     */
    private String keyword = "";
    /**
     * File path of the generated QR image, set in initView and passed to the share dialog.
     */
    private String qrPath = "";
    /**
     * Chooses which empty-state view an empty first page shows; set by an IME search, cleared when
     * the search box is emptied.
     */
    private boolean isSearch = false;
    /**
     * When true, the share popup shares imgs, the images of a post, instead of the QR image at
     * qrPath. It is set when the user taps one of their own posts and cleared by the QR button.
     */
    private boolean isMoreShare = false;
    private String userId = "";
    /**
     * Image addresses of the post chosen for sharing, split from its comma-separated imgs field.
     */
    private List<String> imgs = new ArrayList<>();
    private Unbinder unbinder;
    /** The requests in flight, dropped when the view goes away. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Notices from the last getNoticeList answer, kept so a marquee click can look up the notice
     * at the same position.
     */
    private List<HomeNoticeBean> noticeBeanList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout parameters are not applied from the
        // container.
        view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must happen before initView, which touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Runs before getUserInfo because it loads userId, which getUserInfo sends.
        initView();
        // Starts the refresh animation, which runs the refresh listener set in initView and so
        // loads page 1.
        refreshLayout.autoRefresh();
        getUserInfo();
        AndroidUtils.hideSoftInputWindow(getActivity(), etSearch);
        getNoticeList();
        return view;
    }

    /**
     * Fills the header from the cached profile, prepares the list and QR image, and attaches every
     * listener that drives paging, search, sharing and the title bar.
     */
    private void initView() {
        // The cached profile may be absent, in which case the header is left for getUserInfo to
        // fill.
        userBean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
        if (userBean != null) {
            tvNickName.setText(userBean.getNickname());
            Glide.with(getActivity()).load(userBean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            Glide.with(getActivity()).load(userBean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivTitleHead);
        }
        userId = MySpUtils.getInstance().get(MySpKey.USER_ID);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls the whole page.
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(getActivity(), beanList);
        rvList.setAdapter(adapter);
        // The QR image is written to the root of external storage, which needs the storage
        // permission asked for elsewhere in this class.
        qrPath = Environment.getExternalStorageDirectory() + "/qr_code.png";
        String url = " https://wap.shop.example?fuId=" + MySpUtils.getInstance().get(MySpKey.USER_ID);
        // Renders a 400 by 400 pixel QR code of a share address carrying the stored user id to
        // qrPath, overwriting any earlier file, each time initView runs.
        ZxingQrCodeUtil.createQRImage(url, 400, 400, null, qrPath);
        upView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Positions match noticeBeanList because the marquee titles were added in the same
                // order in getNoticeList.
                String url = noticeBeanList.get(position).getUrl();
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("html", url);
                intent.putExtra("title", "通知详情");
                AndroidUtils.startActivity(getActivity(), intent, true);
            }
        });
        // Pull-to-refresh starts over: empty the list, go back to page 1, and load without the
        // progress dialog since the refresh header already shows progress.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                beanList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                initData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if it fails, onError in initData lowers it back so
                // the next load-more asks for the same page, e.g. page 3 fails, pageIndex returns
                // to 2, the next pull asks for 3 again.
                pageIndex++;
                initData(false);
            }
        });
        // Both permissions are needed: camera for the picker's photo button, storage for reading
        // and saving images.
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ivBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at once when the check passes; otherwise
                // onRequestPermissionsResult opens it once every asked permission is granted.
                if (PermissionUtils.checkAndRequestPermissions(getActivity(), permissionList, PERMISSIONS_REQUEST)) {
                    choosePhoto();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean flag = false;
                // Only the keyboard's search action starts a search; returning true marks the
                // action handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    AndroidUtils.hideSoftInputWindow(getActivity(), etSearch);
                    keyword = etSearch.getText().toString().trim();
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isSearch = true;
                    // Passes true so the progress dialog covers the search, since no refresh
                    // header is showing.
                    initData(true);
                }
                return flag;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit but acts only when the trimmed box is empty, e.g. deleting
                // the last letter or leaving only spaces brings back the unfiltered feed from page
                // 1.
                String str = etSearch.getText().toString().trim();
                if (str.length() == 0) {
                    pageIndex = 1;
                    beanList.clear();
                    adapter.notifyDataSetChanged();
                    keyword = "";
                    isSearch = false;
                    initData(true);
                }
            }
        });
        fabQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button always shares the QR image, so the post-image mode set by a
                // list tap is cleared first.
                isMoreShare = false;
                showPop();
            }
        });
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap arriving while the list has just been cleared for a reload.
                if (beanList.size() > 0) {
                    HomeBean bean = beanList.get(position);
                    // Posts whose author id equals the stored user id open the share popup with
                    // their images; any other post opens AddGraphicsAndTextActivity with the post
                    // passed in.
                    if (bean.getUserId().equals(userId)) {
                        isMoreShare = true;
                        String img = bean.getImgs();
                        // A value such as "a.jpg,b.jpg" becomes two entries; the list from
                        // Arrays.asList is fixed in size.
                        imgs = Arrays.asList(img.split(","));
                        showPop();
                    } else {
                        Intent intent = new Intent(getActivity(), AddGraphicsAndTextActivity.class);
                        intent.putExtra("type", "修改分享");
                        intent.putExtra("bean", beanList.get(position));
                        AndroidUtils.startActivity(getActivity(), intent, true);
                    }
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The compact title bar shows only after scrolling past 200 pixels; at exactly 200
                // it stays hidden.
                if (scrollY > 200) {
                    rlTitle.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
            }
        });
        ivTitleHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Both the news row and its icon open the messages screen.
     */
    @OnClick({R.id.ll_fragment_home_news, R.id.iv_fragment_home_news})
    void onActivityClick() {
        Intent intent = new Intent(getContext(), MyNewsActivity.class);
        AndroidUtils.startActivity(getActivity(), intent, true);
    }

    /**
     * Builds a new popup each time and stores it in mWindowShare so itemShareOnClick can dismiss
     * it; it anchors at the bottom of the window through a view looked up in the host activity.
     */
    private void showPop() {
        mWindowShare = new SharePopupWindow(getActivity(), itemShareOnClick);
        mWindowShare.showAtLocation(getActivity().findViewById(R.id.ll_fragment_home_search_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择本地图片
     */
    private void choosePhoto() {
        // Single image, compressed. Crop is disabled, so the crop settings below have no effect.
        // The result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪 true or false
                .withAspectRatio(1, 1)
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    //pop处点击事件
    private View.OnClickListener itemShareOnClick = new View.OnClickListener() {
        // Dismisses the popup first, then shares by platform and by isMoreShare: post images go
        // through shareWeChat or DownloadSaveImg, the QR image through showShare.
        @Override
        public void onClick(View v) {
            mWindowShare.dismiss();
            switch (v.getId()) {
                case R.id.ll_pop_shared_WeChat://微信
                    if (isMoreShare) {
                        AndroidUtils.Toast(getActivity(), "正在分享...");
                        // Flag 0 sends the images to the chat share screen rather than the
                        // timeline screen.
                        shareWeChat(imgs, 0);
                    } else {
                        showShare(Wechat.NAME);
                    }
                    break;
                case R.id.ll_pop_shared_WeChatMoments://朋友圈
                    if (isMoreShare) {
                        // Passes the popup's static moments view and mode 1 to the downloader,
                        // which handles the post images for this choice.
                        DownloadSaveImg.downloadImg(getActivity(), imgs, SharePopupWindow.llWeChatMoments, 1);
                    } else {
                        showShare(WechatMoments.NAME);
                    }
                    break;
            }
        }
    };

    /**
     * @param platform 分享平台
     */
    private void showShare(final String platform) {
        try {
            // Uses the ShareSDK one-key dialog with the given platform, sharing only the QR image
            // at qrPath; any exception is swallowed, so a failure here shows nothing to the user.
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(platform); //指定分享平台
            oks.disableSSOWhenAuthorize(); //关闭sso授权
            oks.setImagePath(qrPath);
            oks.show(getActivity());
        } catch (Exception e) {
        }
    }

    /**
     * Reloads page 1 each time the fragment resumes, so changes made on screens opened from here
     * show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        AndroidUtils.hideSoftInputWindow(getActivity(), etSearch);
        beanList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        initData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Compression is on in choosePhoto, so the compressed copy's path is the file that
                // gets uploaded.
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        getActivity().finish();
                        break;
                    }
                    String path = selectList.get(0).getCompressPath();
                    uploadPic(path);
                    break;
            }
        }
    }

    /**
     * Loads notice titles into the marquee; the full notices are kept for click lookups.
     */
    private void getNoticeList() {
        disposables.add(RetrofitUtils.getInstance(true).getApi().getNoticesList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseListBean<HomeNoticeBean>>() {
            @Override
            public void onNext(BaseListBean<HomeNoticeBean> baseBean) {
                noticeBeanList = baseBean.getData();
                List<String> info = new ArrayList<>();
                for (int i = 0; i < noticeBeanList.size(); i++) {
                    info.add(noticeBeanList.get(i).getTitle());
                }
                upView.startWithList(info);
                upView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        }));
    }

    /**
     * Refreshes the header from the server; a non-empty remark replaces the nickname, and a
     * background address replaces the current background image only when it is not empty.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        disposables.add(RetrofitUtils.getInstance(true).getApi().getUserInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseBean<MineBean>>() {
            @Override
            public void onNext(BaseBean<MineBean> baseBean) {
                // Any non-zero errno leaves the header as initView filled it from the cache.
                if (baseBean.getErrno() == 0) {
                    MineBean bean = baseBean.getData();
                    Glide.with(getActivity()).load(bean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
                    Glide.with(getActivity()).load(bean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivTitleHead);
                    String remark = bean.getRemarks();
                    if (remark == null || "".equals(remark)) {
                        tvNickName.setText(bean.getNickname());
                    } else {
                        tvNickName.setText(remark);
                    }
                    String bgImg = bean.getBgimgurl();
                    if (!"".equals(bgImg)) {
                        Glide.with(getActivity()).asBitmap().load(bgImg).into(ivBgImg);
                    }
                }
            }
        }));
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadPic(String path) {
        try {
            DialogUtil.showProgressDialog(getActivity());
            File file = new File(path);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("multipart/octet-stream"), file))
                    .build();
            disposables.add(RetrofitUtils.getInstance(true).getApi().uploadPic(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseBean<UploadImg>>() {
                @Override
                public void onNext(BaseBean<UploadImg> strBean) {
                    // The dialog shown above is closed here; changeBgImg opens its own for the
                    // second request.
                    DialogUtil.cancelProgressDialog();
                    if (strBean.getErrno() == 0) {
                        final String bgUrl = strBean.getData().getUrl();
                        changeBgImg(bgUrl);
                    } else {
                        AndroidUtils.Toast(getActivity(), "图片上传失败!");
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the uploaded image's address as the profile background with a UTF-8 form field named
     * bgimgurl, then shows it only after the server reports success.
     */
    private void changeBgImg(final String bgUrl) {
        try {
            DialogUtil.showProgressDialog(getActivity());

            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("bgimgurl", bgUrl)
                    .build();
            disposables.add(RetrofitUtils.getInstance(true).getApi().changeHomeBgImg(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> strBean) {
                    DialogUtil.cancelProgressDialog();
                    if (strBean.getErrno() == 0) {
                        AndroidUtils.Toast(getActivity(), "背景修改成功!");
                        Glide.with(getActivity()).asBitmap().load(bgUrl).into(ivBgImg);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageIndex of the feed and merges it into beanList: page 1 replaces the list,
     * later pages append. isShow decides whether a progress dialog covers the request and whether
     * onError settles the refresh layout.
     */
    private void initData(final boolean isShow) {
        // Resets the empty-state views first so a previous empty result does not stay on screen
        // while new data loads.
        rvList.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);

        if (isShow) {
            DialogUtil.showProgressDialog(getActivity());
        }
        Map<String, String> map = new HashMap<>();
        // E.g. the second load-more page sends pageNo "2" and pageSize "10".
        map.put("pageNo", "" + pageIndex);
        map.put("pageSize", "" + count);
        map.put("keyword", keyword);
        map.put("type", "0");//0：主页搜索
        map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));


        disposables.add(RetrofitUtils.getInstance(true).getApi().getHomeList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MySubscriber<BaseBean<BaseHotBean<HomeBean>>>() {
            @Override
            public void onNext(BaseBean<BaseHotBean<HomeBean>> baseBean) {
                if (isShow) {
                    DialogUtil.cancelProgressDialog();
                }
                if (baseBean.getErrno() == 0) {
                    // The feed answer also carries the background image, so a non-empty address
                    // here updates the header on every page load.
                    if (!"".equals(baseBean.getData().getBgimgurl())) {
                        Glide.with(getActivity()).asBitmap().load(baseBean.getData().getBgimgurl()).into(ivBgImg);
                    }
                    pageList = baseBean.getData().getData();
                    if (pageList != null && pageList.size() > 0) {
                        // Page 1 replaces the list and turns load-more back on in case an earlier
                        // empty first page turned it off.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadMore(true);
                            beanList.clear();
                            beanList.addAll(pageList);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMore();
                            beanList.addAll(pageList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                            // An empty first page turns load-more off, until a first page with
                            // posts turns it on again, and hides the list. The
                            // search message shows when isSearch is set; otherwise the no-data
                            // layout shows.
                            refreshLayout.setEnableLoadMore(false);
                            rvList.setVisibility(View.GONE);
                            if (isSearch) {
                                tvNoData.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page just ends the load-more animation; load-more
                            // stays on and pageIndex stays on the empty page.
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // A non-zero errno is treated like a network failure so the same cleanup runs.
                    onError(new DataResultException(baseBean.getErrno(), baseBean.getErrmsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only requests without the dialog, from refresh, load-more and onResume, settle
                // the refresh layout and roll back pageIndex.
                if (!isShow) {
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        pageIndex--;
                    }
                }
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            int length = grantResults.length;
            boolean re_request = false;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);
                } else {
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }
            if (re_request) {
                AndroidUtils.Toast(getActivity(), "拒绝了权限申请");
            } else {
                choosePhoto();
            }
        }
    }

    /**
     * 微信分享
     *
     * @param stringItem
     */
    private void shareWeChat(final List<String> stringItem, final int flag) {
        // Stops with a toast when the app is not installed, since the intent targets its package
        // directly.
        if (!AndroidUtils.isWeixinAvilible(getActivity())) {
            AndroidUtils.Toast(getActivity(), "您还没有安装微信");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each share collects its own files, so two shares at once don't mix their
                    // images.
                    List<File> files = new ArrayList<>();
                    try {
                        for (int i = 0; i < stringItem.size(); i++) {
                            // Files are added in the order of stringItem, so the shared images
                            // keep the post's order.
                            File file = AndroidUtils.saveImageToSdCard(getActivity(), stringItem.get(i));
                            files.add(file);
                        }
                        Intent intent = new Intent();
                        ComponentName comp;
                        if (flag == 0) {
                            comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI");
                        } else {
                            comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.putExtra("Kdescription", "分享朋友圈的图片说明");
                        }
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in saving or launching is reported on the main thread,
                        // because a toast cannot be shown from this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUtils.Toast(MyApp.getContext(), "分享失败!");
                            }
                        });
                    }
                }

            }).start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound view fields must not be used after this, so the
        // answers still to come are dropped.
        unbinder.unbind();
        // clear rather than dispose keeps the same container usable when onCreateView runs again
        // for a new view.
        disposables.clear();
    }

    /**
     * The marquee flips only while the fragment is started; onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        upView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        upView.stopFlipping();
    }


}
