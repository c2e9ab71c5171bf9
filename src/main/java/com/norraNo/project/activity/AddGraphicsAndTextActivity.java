/*
 * Lets a user compose or edit a post of up to nine pictures and up to 200 characters of text, then
 * upload and publish it, or share its pictures. The grid is backed by listData, which keeps the
 * mAddUri add tile last while fewer than nine pictures are held; picking, deleting, saving and
 * sharing remove or restore that tile. Paths picked in this session go into listAdd, so a save or
 * share can split the grid into hosted URLs (imgs) and local files (imgList). toServer uploads
 * local files one by one, adding each returned URL to imgs, before toPublish or toEditPublish
 * sends the form.
 */
package com.norraNo.project.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraNo.project.R;
import com.norraNo.project.adapter.AddGraphicsAdapter;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.UploadImg;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.pop.SharePopupWindow;
import com.norraNo.project.pop.VipPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.DownloadSaveImg;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.PermissionUtils;
import com.norraNo.project.utils.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：添加图文界面,支持9张
 */
public class AddGraphicsAndTextActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_activity_mine_details_head_img)
    ImageView ivHead;
    @BindView(R.id.iv_activity_mine_details_nick)
    TextView tvNick;
    @BindView(R.id.iv_activity_mine_details_time)
    TextView tvTime;
    @BindView(R.id.id_base_title_right_img)
    ImageView ivRight;
    @BindView(R.id.rv_activity_add_img)
    RecyclerView rvImg;
    @BindView(R.id.tv_activity_add_graphics_save)
    TextView tvSave;
    @BindView(R.id.tv_activity_add_graphics_label)
    TextView tvLabel;
    @BindView(R.id.rl_activity_add_graphics_label)
    RelativeLayout rlLabel;
    @BindView(R.id.et_activity_add_content)
    EditText etComment;
    /**
     * Grid entries in display order: hosted URLs from an edited post, local picked paths, and the
     * tile last while under nine pictures. The adapter is built from this list, and the pick and
     * delete paths call notifyDataSetChanged after changing it.
     */
    private ArrayList<String> listData = new ArrayList<>();
    /**
     * Every local path picked in this session; membership here is what marks a grid entry as
     * needing upload instead of being an already hosted URL.
     */
    private ArrayList<String> listAdd = new ArrayList<>();
    /**
     * Sentinel entry for the add tile, matched by equals and removed by value, so no picture entry
     * may equal it.
     */
    private String mAddUri = "aaaaa";
    /**
     * Recomputed by choosePhoto before each pick and passed to the picker as its maximum
     * selection.
     */
    private int picCounts = 9;
    /**
     * Request code for LabelActivity, whose result gives the label name shown and the id sent as
     * sortId.
     */
    private static final int CODE_ADD_LABEL = 1000;
    /**
     * Request code for the camera and storage permission requests; onRequestPermissionsResult
     * opens the picker only when every permission under it was granted.
     */
    public static final int PERMISSIONS_REQUEST = 4000;
    private ArrayList<String> permissionList = new ArrayList<>();
    private AddGraphicsAdapter adapter;
    private String content = "";
    /**
     * URLs sent in the imgs form field: first the hosted entries kept from the grid, then each URL
     * an upload returns; cleared before each split and when a save fails.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Label id chosen in LabelActivity and sent as sortId; stays empty when no label was chosen.
     */
    private String idStr = "";
    private HomeBean bean;
    private MineBean mineBean;
    boolean isContains = false;
    /**
     * Mode from the intent: "修改" edits the existing post, "修改分享" publishes the edited content as a
     * new post and is open to non-members, and any other value creates a post.
     */
    private String type = "";
    private SharePopupWindow mWindowShare;
    private String headUrl = "";

    @Override
    public int initLayout() {
        return R.layout.activity_add_graphics_and_text;
    }

    private VipPopupWindow window;

    /**
     * Fills the header and grid by mode, wires the listeners, and in create mode opens the picker
     * at once when PermissionUtils reports the permissions as held; otherwise the permission
     * result opens it.
     */
    @Override
    public void initView() {
        bean = (HomeBean) getIntent().getSerializableExtra("bean");
        mineBean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
        type = getIntent().getStringExtra("type");
        if ("修改".equals(type) || "修改分享".equals(type)) {
            setTitle("修改图文");
            if (bean != null) {
                String img = bean.getImgs();
                // An edited post stores its pictures as one comma-joined string, so "u1,u2,u3"
                // becomes three hosted URLs, and the tile is appended because 3 is under 9.
                listData = new ArrayList<>(Arrays.asList(img.split(",")));
                if (listData.size() < 9) {
                    listData.add(mAddUri);
                }
                etComment.setText(bean.getContent());
            }
            ivRight.setImageResource(R.drawable.icon_share_mine_details);
            ivRight.setOnClickListener(this);
            headUrl = bean.getImgurl();
            tvNick.setText(bean.getNickname());
            tvTime.setText(TimeUtils.getInterval(bean.getCreate_time()));
        } else {
            setTitle("添加图文");
            listData.add(mAddUri);
            headUrl = mineBean.getImgurl();
            tvNick.setText(mineBean.getNickname());
            tvTime.setVisibility(View.GONE);
        }
        // The avatar is loaded circle-cropped from the poster's URL in edit modes and from the
        // current user's URL in create mode.
        Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        initBack();
        permissionList.add(android.Manifest.permission.CAMERA);
        permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvSave.setOnClickListener(this);
        rlLabel.setOnClickListener(this);
        // Three columns, so nine pictures fill three rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rvImg.setLayoutManager(mLayoutManager); // 设置布局管理器
        adapter = new AddGraphicsAdapter(this, listData, 1);
        rvImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddGraphicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img_add:
                        if (PermissionUtils.checkAndRequestPermissions(AddGraphicsAndTextActivity.this, permissionList, PERMISSIONS_REQUEST)) {
                            choosePhoto();
                        }
                        break;
                    case R.id.iv_img_add_delete:
                        // Removing one of nine pictures leaves eight with no tile at the end, so
                        // the tile is appended; if the tile is already last nothing is added,
                        // which keeps a single tile.
                        listData.remove(position);
                        if (!listData.get(listData.size() - 1).equals(mAddUri)) {
                            listData.add(mAddUri);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Only create mode opens the picker on entry.
        if (!("修改".equals(type) || "修改分享".equals(type))) {
            if (PermissionUtils.checkAndRequestPermissions(this, permissionList, PERMISSIONS_REQUEST)) {
                choosePhoto();
            }
        }
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is measured, so leading and trailing spaces don't count. Over
                // 200, the field is reset to the first 200 characters; that reset fires this
                // watcher again, but the check then passes, so it doesn't loop.
                String str = etComment.getText().toString().trim();
                if (str.length() > 200) {
                    Toast.makeText(AddGraphicsAndTextActivity.this, "字数超过200了!", Toast.LENGTH_SHORT).show();
                    etComment.setText(str.substring(0, 200));
                    etComment.setSelection(200);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_base_title_right_img:
                mWindowShare = new SharePopupWindow(this, itemShareOnClick);
                mWindowShare.showAtLocation(this.findViewById(R.id.view_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_activity_add_graphics_label:
                Intent intent = new Intent(this, LabelActivity.class);
                startActivityForResult(intent, CODE_ADD_LABEL);
                break;
            case R.id.tv_activity_add_graphics_save:
                // Non-members (isVip 0) can save only in "修改分享" mode, and then skip the text and
                // picture checks; in other modes they get the membership popup instead.
                if (mineBean.getIsVip() == 0) {
                    if ("修改分享".equals(type)) {
                        content = etComment.getText().toString().trim();
                        uploadPic();
                    } else {
                        window = new VipPopupWindow(AddGraphicsAndTextActivity.this, itemsOnClick, "亲，只有成为会员才可以发布哟");
                        window.showAtLocation(this.findViewById(R.id.view_head), Gravity.CENTER, 0, 0);
                    }
                } else {
                    content = etComment.getText().toString().trim();
                    if ("".equals(content)) {
                        AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "请输入文字描述!");
                        return;
                    }
                    // The tile counts as an entry, so fewer than two entries means no picture. A
                    // full grid of nine has no tile and still passes.
                    if (listData.size() < 2) {
                        AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "请选择图片!");
                        return;
                    }
                    uploadPic();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial among the results shows a toast and skips the picker; the gallery opens
        // only when all were granted.
        boolean re_request = false;
        if (requestCode == PERMISSIONS_REQUEST) {
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);
                } else {
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }
            if (re_request) {
                AndroidUtils.Toast(this, "拒绝了权限申请");
            } else {
                choosePhoto();  //直接选择图片
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {   //有结果
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //选择图片
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty pick closes this whole screen, not only the picker.
                    if (selectList.size() == 0) {
                        finish();
                        return;
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        // The compressed path is read because choosePhoto turns compression on.
                        String path = selectList.get(i).getCompressPath();
                        // The tile is removed by value before each append, so new paths follow the
                        // existing pictures; each path also goes into listAdd to mark it for
                        // upload.
                        listData.remove(mAddUri);
                        listData.add(path);
                        listAdd.add(path);
                    }
                    // The tile returns only while the adapter's item count is under 9.
                    if (adapter.getItemCount() < 9) {  //小于最大值,就增加再布局
                        listData.add(mAddUri);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case CODE_ADD_LABEL:  //标签
                    String strName = data.getStringExtra("strName");
                    // This id becomes the sortId field of both publish calls.
                    idStr = data.getStringExtra("strId");
                    tvLabel.setText(strName);
                    break;
            }
        }
    }

    /*开始选择图片*/
    private void choosePhoto() {
        // The limit is 10 minus the adapter's item count; a count of 3, as for two pictures plus
        // the tile, allows up to 7 more picks.
        picCounts = 10 - adapter.getItemCount();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(picCounts)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                .compress(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*发布*/
    private void toPublish(boolean isContains) {
        // Posts the content as a new entry with the label id, the user's id from mineBean and from
        // stored preferences, and imgs flattened by AndroidUtils.listToString; a zero errno toasts
        // and closes the screen.
        try {
            FormBody.Builder builder = new FormBody.Builder(Charset.forName("utf-8"));
            RequestBody formBody = builder
                    .add("content", content)
                    .add("sortId", idStr)
                    .add("sourceId", mineBean.getId())
                    .add("sourceUserId", MySpUtils.getInstance().get(MySpKey.USER_ID))
                    .add("imgs", AndroidUtils.listToString(imgs))
                    .build();
            RetrofitUtils.getInstance(true).getApi().publishFeed(formBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> strBean) {
                    if (strBean.getErrno() == 0) {
                        AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "发布成功");
                        finish();
                    } else {
                        // isContains here is the passed value, which shadows the field. If the
                        // tile had been removed, a refusal or error puts it back and empties imgs,
                        // so another save starts a fresh split.
                        if (isContains) {
                            listData.add(mAddUri);
                            imgs.clear();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isContains) {
                        listData.add(mAddUri);
                        imgs.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*开始上传图片*/
    private void uploadPic() {
        try {
            // The tile is taken out so it is neither uploaded nor published; isContains records
            // that it was there.
            if (listData.contains(mAddUri)) {
                isContains = true;
                listData.remove(mAddUri);
            }
            /*分快照和本地地址*/
            imgs.clear();
            imgList.clear();
            // Entries picked this session go to imgList for upload, and the rest stay in imgs as
            // hosted URLs. For [u1, p1, p2] with p1 and p2 in listAdd, imgList is [p1, p2] and
            // imgs is [u1].
            for (int i = 0; i < listData.size(); i++) {
                if (listAdd.contains(listData.get(i))) {
                    imgList.add(listData.get(i));
                }
            }
            for (int i = 0; i < listData.size(); i++) {
                if (!imgList.contains(listData.get(i))) {
                    imgs.add(listData.get(i));
                }
            }
            // With nothing to upload, imgs takes the whole list; "修改分享" posts a new entry and any
            // other mode edits the existing one.
            if (imgList.size() > 0) {
                toServer(0);
            } else {
                imgs = new ArrayList<>(listData);
                if ("修改分享".equals(type)) {
                    toPublish(isContains);
                } else {
                    toEditPublish(isContains);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*上传本地图片*/
    private void toServer(int count) {
        try {
            // Each call in the chain shows the dialog again; it is cancelled after the last upload
            // or when the server refuses one.
            DialogUtil.showDefaultProgressDialog(AddGraphicsAndTextActivity.this, "正在上传...");
            File file;
            // In edit modes the count-th local path comes from imgList. In create mode every grid
            // entry was picked locally, so listData is indexed directly.
            if ("修改".equals(type) || "修改分享".equals(type)) {
                file = new File(AndroidUtils.compressImage(imgList.get(count)));
            } else {
                file = new File(AndroidUtils.compressImage(listData.get(count)));
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            builder.addFormDataPart("image", file.getName(), body);
            RequestBody requestBody = builder.build();
            RetrofitUtils.getInstance(true).getApi().uploadPic(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<BaseBean<UploadImg>>() {
                @Override
                public void onNext(BaseBean<UploadImg> strBean) {
                    if (strBean.getErrno() == 0) {
                        imgs.add(strBean.getData().getUrl());
                        // imgs began with the hosted URLs and gains one per upload, so reaching
                        // listData's size means all local files are done. For [u1, p1, p2]: [u1],
                        // then [u1, url1], then toServer(1), then [u1, url1, url2] of size 3, then
                        // publish. Hosted URLs therefore come before uploaded ones in the post.
                        if (imgs.size() == listData.size()) {
                            DialogUtil.cancelProgressDialog();
                            // Only "修改" edits here; "修改分享" and create mode post a new entry.
                            if ("修改".equals(type)) {
                                toEditPublish(isContains);
                            } else {
                                toPublish(isContains);
                            }
                        } else {
                            toServer(count + 1);
                        }
                    } else {
                        // A refusal drops the partial imgs and restores the tile, so the next save
                        // splits and uploads every local file again.
                        DialogUtil.cancelProgressDialog();
                        AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "图片上传失败!");
                        if (imgs.size() > 0) {
                            imgs.clear();
                        }
                        if (!listData.contains(mAddUri)) {
                            listData.add(mAddUri);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A network failure gets the same reset as a refusal above.
                    AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "图片上传失败!");
                    if (imgs.size() > 0) {
                        imgs.clear();
                    }
                    if (!listData.contains(mAddUri)) {
                        listData.add(mAddUri);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*发布编辑的内容*/
    private void toEditPublish(boolean isContains) {
        try {
            // Same form as toPublish but keyed by the edited post's feedId, without sourceId, and
            // sent to editFeed. Success closes the screen, and failure restores the tile as in
            // toPublish.
            FormBody.Builder builder = new FormBody.Builder(Charset.forName("utf-8"));
            RequestBody formBody = builder
                    .add("feedId", bean.getId())
                    .add("content", content)
                    .add("sortId", idStr)
                    .add("sourceUserId", MySpUtils.getInstance().get(MySpKey.USER_ID))
                    .add("imgs", AndroidUtils.listToString(imgs))
                    .build();
            RetrofitUtils.getInstance(true).getApi().editFeed(formBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> strBean) {
                    if (strBean.getErrno() == 0) {
                        AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "发布成功");
                        finish();
                    } else {
                        if (isContains) {
                            listData.add(mAddUri);
                            imgs.clear();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isContains) {
                        listData.add(mAddUri);
                        imgs.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View view) {
            // Both popup buttons dismiss it and open VipCenterActivity in the same way.
            window.dismiss();
            switch (view.getId()) {
                case R.id.tv_pop_vip_for_details:
                    Intent intent = new Intent(AddGraphicsAndTextActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(AddGraphicsAndTextActivity.this, intent, true);
                    break;
                case R.id.tv_pop_vip_join:  //join_in
                    Intent intentJoin = new Intent(AddGraphicsAndTextActivity.this, VipCenterActivity.class);
                    AndroidUtils.startActivity(AddGraphicsAndTextActivity.this, intentJoin, true);
                    break;
            }
        }
    };

    /*分享*/
    private View.OnClickListener itemShareOnClick = new View.OnClickListener() {
        public void onClick(View view) {
            // Does the same split as uploadPic without uploading: imgs gets the hosted URLs and
            // imgList the local paths, both read later by shareWeChat.
            mWindowShare.dismiss();
            if (listData.contains(mAddUri)) {
                isContains = true;
                listData.remove(mAddUri);
            }
            imgs.clear();
            imgList.clear();
            for (int i = 0; i < listData.size(); i++) {
                if (listAdd.contains(listData.get(i))) {
                    imgList.add(listData.get(i));
                }
            }
            for (int i = 0; i < listData.size(); i++) {
                if (!imgList.contains(listData.get(i))) {
                    imgs.add(listData.get(i));
                }
            }
            // The tile goes back last once the split is made, as after a pick.
            if (listData.size() < 9) {
                listData.add(mAddUri);
            }
            switch (view.getId()) {
                // flag 0 makes shareWeChat target the single-chat share screen.
                case R.id.ll_pop_shared_WeChat:  //微信
                    AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "正在分享...");
                    shareWeChat(imgs, 0);
                    break;
                case R.id.ll_pop_shared_WeChatMoments: //微信朋友圈
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The post text is copied to the clipboard; this branch sets no text extra of
                    // its own.
                    cm.setText(etComment.getText().toString().trim());
                    // Hosted pictures go to DownloadSaveImg and the branch ends there; with none,
                    // only the chat app's launcher activity is started.
                    if (imgs.size() > 0) {
                        DownloadSaveImg.downloadImg(AddGraphicsAndTextActivity.this, imgs, SharePopupWindow.llWeChatMoments, 1);
                        return;
                    }
                    Intent intentWeChat = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intentWeChat.setAction(Intent.ACTION_MAIN);
                    intentWeChat.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentWeChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWeChat.setComponent(cmp);
                    startActivity(intentWeChat);
            }
        }
    };
    /**
     * Local paths from the latest split, read by toServer for uploads and by shareWeChat as files
     * to send.
     */
    List<String> imgList = new ArrayList<>();

    /*分享到微信*/
    private void shareWeChat(List<String> stringItem, int flag) {
        // Nothing is shared when AndroidUtils reports the chat app missing.
        if (!AndroidUtils.isWeixinAvilible(this)) {
            AndroidUtils.Toast(this, "您还没有安装微信");
        } else {
            // Saving images and starting the share run off the main thread. Each share collects
            // its own files, so two shares at once don't mix their images.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Saved copies of the hosted URLs come first, then the local paths as they
                    // are, so the shared order can differ from the grid.
                    List<File> files = new ArrayList<>();
                    try {
                        for (int i = 0; i < stringItem.size(); i++) {
                            File file = AndroidUtils.saveImageToSdCard(AddGraphicsAndTextActivity.this, stringItem.get(i));
                            files.add(file);
                        }
                        for (int i = 0; i < imgList.size(); i++) {
                            files.add(new File(imgList.get(i)));
                        }
                        Intent intent = new Intent();
                        ComponentName comp;
                        // flag 0 targets the single-chat share screen; any other value targets the
                        // timeline screen and adds a fixed description extra.
                        if (flag == 0) {
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        } else {
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.putExtra("Kdescription", "分享朋友圈的图片说明");
                        }
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        // Each file goes in EXTRA_STREAM as a file URI for the
                        // ACTION_SEND_MULTIPLE intent.
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Toasts have to run on the UI thread, so a failure is posted back through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUtils.Toast(AddGraphicsAndTextActivity.this, "分享失败!");
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
