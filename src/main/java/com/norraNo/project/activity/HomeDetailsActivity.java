/*
 * Shows one feed post passed in the intent extra "bean": the author's head image, name and time,
 * the text, and a three-column grid of images. The edit row is visible only when the stored user
 * id equals the post's user id. Share, download and edit clicks go through onClick. Sharing either
 * opens a popup, whose choices reach itemShareOnClick, or opens AddGraphicsAndTextActivity. The
 * image URL list built in initView is used by the download, the popup actions and shareToWeChat.
 */
package com.norraNo.project.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.adapter.HomeImageAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.pop.SharePopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DownloadSaveImg;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener, so one onClick serves every view registered at the end
 * of initView.
 */
public class HomeDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_item_home_img)
    RecyclerView rvList;
    @BindView(R.id.item_home)
    LinearLayout llItem;
    @BindView(R.id.tv_item_home_time)
    TextView tvTime;
    @BindView(R.id.tv_item_home_content)
    TextView tvContent;
    @BindView(R.id.tv_item_home_name)
    TextView tvName;
    @BindView(R.id.ll_item_home_share)
    LinearLayout llShare;
    @BindView(R.id.ll_item_home_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_item_home_download)
    TextView tvDown;
    @BindView(R.id.iv_item_home_head)
    ImageView ivHead;

    /**
     * Replaced only when the post has images. Arrays.asList gives a fixed-size list, so nothing
     * can be added to it later.
     */
    private List<String> stringList = new ArrayList<>();//img集合
    private HomeImageAdapter imageAdapter;//图片适配器
    private HomeBean bean = new HomeBean();//首页bean
    private SharePopupWindow mWindowShare;
    /**
     * Read from storage in initView and compared with the post's user id for both edit visibility
     * and the share choice.
     */
    private String userId = "";//用户ID

    @Override
    public int initLayout() {
        return R.layout.activity_home_details;
    }

    @Override
    protected void initView() {
        // The post is read from the launching intent under the key "bean".
        bean = (HomeBean) getIntent().getSerializableExtra("bean");
        setTitle("详情");
        initBack();
        userId = MySpUtils.getInstance().get(MySpKey.USER_ID);
        if (bean != null) {
            // equals is called on userId, so a null post user id counts as a mismatch and hides
            // the edit row.
            if (userId.equals(bean.getUserId())) {
                llEdit.setVisibility(View.VISIBLE);
            } else {
                llEdit.setVisibility(View.GONE);
            }
            Glide.with(this).load(bean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            tvName.setText(bean.getNickname());
            tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        }
        llItem.setBackgroundResource(R.color.white);
        tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        tvContent.setText(bean.getContent());
        String img = bean.getImgs();
        // Only a string longer than five characters is split on commas. For example, "a.jpg" (5
        // chars) shows no grid, while "a.jpg,b.jpg" gives two images.
        if (img.length() > 5) {
            stringList = Arrays.asList(img.split(","));
            if (stringList.size() > 0) {
                // Three images per row.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                rvList.setLayoutManager(layoutManager);
                imageAdapter = new HomeImageAdapter(this, stringList);
                rvList.setAdapter(imageAdapter);
            }
        }

        //头像点击
        ivHead.setOnClickListener(this);
        //分享点击事件
        llShare.setOnClickListener(this);
        //下载点击事件
        tvDown.setOnClickListener(this);
        //修改
        llEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_item_home_share://分享
                // For the user's own post, a share popup opens from the bottom, anchored to
                // view_head. For another user's post, the post goes to the editor with type
                // "修改分享".
                if (userId.equals(bean.getUserId())) {
                    mWindowShare = new SharePopupWindow(HomeDetailsActivity.this, itemShareOnClick);
                    //设置Popupwindow显示位置（从底部弹出）
                    mWindowShare.showAtLocation(HomeDetailsActivity.this.findViewById(R.id.view_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    intent = new Intent(this, AddGraphicsAndTextActivity.class);
                    intent.putExtra("type", "修改分享");
                    intent.putExtra("bean", bean);
                    AndroidUtils.startActivity(this, intent, true);
                }

                break;
            case R.id.tv_item_home_download://下载
                AndroidUtils.Toast(this, "正在下载...");
                // The download view stops taking clicks before the download starts, so a second
                // tap cannot start another one. The view is then handed to downloadImg.
                tvDown.setClickable(false);
                DownloadSaveImg.downloadImg(HomeDetailsActivity.this, stringList, tvDown, 5);
                break;
            case R.id.ll_item_home_edit:
                intent = new Intent(this, AddGraphicsAndTextActivity.class);
                intent.putExtra("type", "修改");
                intent.putExtra("bean", bean);
                AndroidUtils.startActivity(this, intent, true);
                break;
        }
    }

    // 分享点击事件
    private View.OnClickListener itemShareOnClick = new View.OnClickListener() {//实现Popupwindow中各按钮的点击响应
        // The popup is closed before either action runs.
        public void onClick(View v) {
            mWindowShare.dismiss();
            switch (v.getId()) {
                case R.id.ll_pop_shared_WeChat://微信好友
                    AndroidUtils.Toast(HomeDetailsActivity.this, "正在分享...");
                    shareToWeChat(stringList);
                    break;
                case R.id.ll_pop_shared_WeChatMoments://朋友圈
                    // The second choice uses the same helper as the download button, but with the
                    // popup's own view and 1 instead of tvDown and 5.
                    DownloadSaveImg.downloadImg(HomeDetailsActivity.this, stringList, SharePopupWindow.llWeChatMoments, 1);

                    break;
            }
        }
    };


    /**
     * 分享到微信
     */
    private void shareToWeChat(final List<String> stringItem) {
        // Stops with a toast before any file is written when the messaging app is not installed.
        if (!AndroidUtils.isWeixinAvilible(this)) {
            AndroidUtils.Toast(HomeDetailsActivity.this, "您还没有安装微信");
        } else {
            // Images are saved on a worker thread. Each share collects its own files, so two
            // shares at once don't mix their images.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<File> files = new ArrayList<>();
                    try {
                        // Each URL is saved to storage on this worker thread. A failure at any
                        // image ends the whole share and shows a toast instead.
                        for (int i = 0; i < stringItem.size(); i++) {
                            File file = AndroidUtils.saveImageToSdCard(HomeDetailsActivity.this, stringItem.get(i));
                            files.add(file);
                        }
                        Intent intent = new Intent();
                        // The intent names one fixed share component of the messaging app and
                        // sends several images at once.
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.putExtra("Kdescription", "分享图片说明");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            // The URIs follow the order of the URL list, because the files were
                            // saved in that order.
                            imageUris.add(Uri.fromFile(f));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                        llShare.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The toast is posted through runOnUiThread because this code runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUtils.Toast(HomeDetailsActivity.this, "分享失败!");
                            }
                        });
                    }
                }
            }).start();
        }
    }


}
