/*
 * Collects a title, a body of at most 200 characters and one picked image, then publishes them as
 * a topic in two network steps. Tapping the image asks for camera and storage permissions and
 * opens a single-image picker, either at once or from onRequestPermissionsResult once every
 * permission is granted. The picker's compressed path comes back in onActivityResult, is stored in
 * path and is shown in the image view. Tapping the title-bar icon checks the fields and uploads
 * the file. toPublish runs only after the server answers errno 0 with a URL, and sends the text
 * plus that URL.
 */
package com.norraNo.project.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.UploadImg;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_activity_publish_title)
    EditText etTitle;
    @BindView(R.id.et_activity_publish_topic)
    EditText etPublish;
    @BindView(R.id.iv_activity_publish_topic_img)
    ImageView ivImg;
    @BindView(R.id.id_base_title_right_img)
    ImageView ivRight;
    /**
     * Filled once in initView and handed to PermissionUtils on every image tap; the same request
     * code comes back in onRequestPermissionsResult.
     */
    private ArrayList<String> permissionList = new ArrayList<>();
    /**
     * path holds the compressed file path from the picker and stays empty until a pick succeeds,
     * which the publish tap checks. topicName and topicContent are captured at that tap and read
     * again by toPublish after the upload returns, so the text sent is the text that passed the
     * checks.
     */
    private String path = "", topicName, topicContent;
    private String imgUrl = "";//上传图片后获得的url

    /**
     * Matched in onRequestPermissionsResult to decide whether the picker should open.
     */
    public static final int PERMISSIONS_REQUEST = 4000;

    @Override
    public int initLayout() {
        return R.layout.activity_publish_topic;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        setTitle("发布");
        initBack();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The title-bar image doubles as the publish button; onClick tells it apart from the
        // picture view by view id.
        ivRight.setImageResource(R.drawable.icon_publish);
        ivRight.setOnClickListener(this);
        ivImg.setOnClickListener(this);

        etPublish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit applies to the trimmed text, so surrounding spaces never count.
                // Calling setText below fires this watcher again, but the second pass sees exactly
                // 200 characters and stops. Example: 205 characters pasted become the first 200,
                // and the cursor is moved to the end.
                String str = etPublish.getText().toString().trim();
                if (str.length() > 200) {
                    Toast.makeText(PublishTopicActivity.this, "字数超过200了!", Toast.LENGTH_SHORT).show();
                    etPublish.setText(str.substring(0, 200));
                    // Index 200 is always valid here, because the substring just set is exactly
                    // 200 characters long.
                    etPublish.setSelection(200);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_publish_topic_img://选择图片
                // The picker opens here only when the call returns true. The permission callback
                // further down also opens it once all results are granted.
                if (PermissionUtils.checkAndRequestPermissions(this, permissionList, PERMISSIONS_REQUEST))
                    choosePhoto();
                break;
            case R.id.id_base_title_right_img:
                topicName = etTitle.getText().toString().trim();
                topicContent = etPublish.getText().toString().trim();
                // Title is checked before content, then the picked image, so only the first missing
                // one is reported. Publishing is upload first, then toPublish.
                if ("".equals(topicName)) {
                    AndroidUtils.Toast(this, "请输入要发布的标题!");
                } else if ("".equals(topicContent)) {
                    AndroidUtils.Toast(this, "请输入要发布的内容!");
                } else if ("".equals(path)) {
                    AndroidUtils.Toast(this, "请选择图片!");
                } else
                    uploadPic();
                break;
        }
    }

    /**
     * result图片选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no RESULT_OK, so path and the preview keep the earlier image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is read. The picker is limited to one selection with
                    // compression on, so the compressed path is the file that gets uploaded.
                    path = selectList.get(0).getCompressPath();
                    Glide.with(this).load(path).into(ivImg);
                    break;
            }
        }
    }

    /**
     * Sends the file at path as a multipart form under the field "image", doing the network call
     * on the io scheduler and handling the reply on the main thread. On errno 0 it stores the
     * returned URL and chains straight into toPublish with the progress dialog still open. Any
     * other errno closes the dialog and shows a toast. Exceptions thrown while building or
     * subscribing are only printed.
     */
    private void uploadPic() {
        try {
            DialogUtil.showProgressDialog(PublishTopicActivity.this);
            File file = new File(path);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                            "image",  //image是接口上传的字段名,不可随便写
                            file.getName(),
                            RequestBody.create(MediaType.parse("multipart/octet-stream"), file)
                    ).build();
            RetrofitUtils.getInstance(true).getApi().uploadPic(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<UploadImg>>() {
                        @Override
                        public void onNext(BaseBean<UploadImg> strBean) {
                            if (strBean.getErrno() == 0) {
                                imgUrl = strBean.getData().getUrl();
                                toPublish();
                            } else {
                                DialogUtil.cancelProgressDialog();
                                AndroidUtils.Toast(PublishTopicActivity.this, "图片上传失败!");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts topicName, topicContent and the uploaded URL as a UTF-8 form. The progress dialog
     * opened by uploadPic is closed on any reply, but the screen finishes only on errno 0. Any
     * other errno leaves the fields filled, so the user can tap publish again, which uploads the
     * image again.
     */
    private void toPublish() {
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                .add("topicName", topicName)
                .add("topicContent", topicContent)
                .add("imgs", imgUrl)
                .build();
        RetrofitUtils.getInstance(true).getApi().publishTopic(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> strBean) {
                        DialogUtil.cancelProgressDialog();
                        if (strBean.getErrno() == 0) {
                            AndroidUtils.Toast(PublishTopicActivity.this, "发布成功!");
                            finish();
                        }
                    }
                });
    }

    //选择图片
    private void choosePhoto() {
        // Opens the gallery for images only, with a camera button, one selection and compression
        // on; cropping is off. The result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(PublishTopicActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .withAspectRatio(1, 1)//裁剪比例
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied entry shows the refusal toast and keeps the picker closed. The picker
        // opens only when no entry is denied, and an empty result array also leads to choosePhoto.
        if (requestCode == PERMISSIONS_REQUEST) {
            int length = grantResults.length;
            boolean re_request = false;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Each log line uses the permission name as its tag.
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);
                } else {
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }
            if (re_request)
                AndroidUtils.Toast(this, "拒绝了权限申请");
            else
                choosePhoto();
        }
    }
}
