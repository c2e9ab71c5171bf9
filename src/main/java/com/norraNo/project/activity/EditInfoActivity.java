/*
 * Edits the cached user profile. The form is filled from the stored MineBean, the user can pick a
 * new head image or QR image, and the title-bar text sends the form. A pick runs choosePhoto, then
 * onActivityResult shows the compressed file and calls uploadPic, whose callback stores the
 * returned URL in headUrl or wxQrUrl. A head URL is sent only later by saveInfo, while a QR URL is
 * sent at once by saveWxQr. The flag field tells these calls which image is being chosen, so it
 * must be set before choosePhoto runs.
 */
package com.norraNo.project.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.UploadImg;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;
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

public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.iv_edit_info_head)
    ImageView  ivHead;
    @BindView(R.id.tv_edit_info_url)
    TextView   tvUrl;
    @BindView(R.id.et_activity_info_gallery_name)
    EditText   etGalleryName;
    @BindView(R.id.et_activity_info_phone)
    EditText   etPhone;
    @BindView(R.id.et_activity_info_wx)
    EditText   etWX;
    @BindView(R.id.iv_activity_info_wx_code)
    ImageView  ivWXCode;
    @BindView(R.id.et_activity_info_photo)
    EditText   etPhoto;
    @BindView(R.id.id_base_title_right_text)
    TextView   tvRight;
    /**
     * Replaced by the cached bean in setValue, and it becomes null if the cache holds no bean.
     */
    private MineBean bean      = new MineBean();
    /**
     * Compressed local path of the picked head image, set in onActivityResult and read by
     * uploadPic.
     */
    private String   path      = "";
    /**
     * Compressed local path of the picked QR image, set in onActivityResult and read by uploadPic.
     */
    private String   wxQr      = "";
    /**
     * Server URL of the uploaded head image. It stays empty until an upload succeeds, and saveInfo
     * sends it as head_url even when it is empty.
     */
    private String   headUrl   = "";
    /**
     * Server URL of the uploaded QR image, sent by saveWxQr right after the upload callback sets
     * it.
     */
    private String   wxQrUrl   = "";

    @Override
    public int initLayout() {
        return R.layout.activity_edit_info;
    }

    /**
     * 1 means the head image and 2 means the WeChat QR image. Both onActivityResult and uploadPic
     * read it; the upload callback keeps the value it had when its upload started.
     */
    private int               flag              = 2;
    /**
     * Request code handed to PermissionUtils. onRequestPermissionsResult acts only on this code.
     */
    public static final int   PERMISSIONS_REQUEST        = 4000;


    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        setTitle("相册信息");
        initBack();
        // permissionList is declared further down, but field initializers run at construction, so
        // it is already a list here.
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.title_text));
        // setValue writes into the bound views, so it runs last in initView.
        setValue();
    }

    /**
     * Loads the cached MineBean into the form. A null bean leaves the fields empty, and any
     * exception is only printed.
     */
    private void setValue() {
        try {
            bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
            if (bean != null) {
                etPhone.setText(bean.getPhone());
                etWX.setText(bean.getWechat());
                etGalleryName.setText(bean.getNickname());
                etPhoto.setText(bean.getAlbumDesc());
                Glide.with(this)
                     .load(bean.getImgurl())
                     .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                     .into(ivHead);
                // The QR image is loaded only for a non-empty URL. Otherwise ivWXCode keeps
                // whatever it already shows.
                if (null != bean.getWechat_QR_code() && !"".equals(bean.getWechat_QR_code())) {
                    Glide.with(this).load(bean.getWechat_QR_code()).into(ivWXCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_edit_info_head, R.id.iv_activity_info_wx_code, R.id.id_base_title_right_text})
    public void onClick(View view) {
        // flag is set before choosePhoto so that onActivityResult and uploadPic know which image
        // came back.
        switch (view.getId()) {
            case R.id.id_base_title_right_text:
                saveInfo();
                break;
            case R.id.iv_activity_info_wx_code:
                flag = 2;

                // When this returns false, the picker is opened later from
                // onRequestPermissionsResult, which checks the same request code.
                if (PermissionUtils.checkAndRequestPermissions(this, permissionList, PERMISSIONS_REQUEST)) {
                    choosePhoto();
                }
                break;
            case R.id.iv_edit_info_head:
                flag = 1;
                // The head image opens the picker directly, without the permission check used for
                // the QR image.
                choosePhoto();
                break;

        }
    }


    /**
     * Sends the four trimmed fields plus headUrl as a UTF-8 form to editUserInfo. The QR URL is
     * not part of this form; saveWxQr sends it on its own.
     */
    private void saveInfo() {
        try {
            FormBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("phone", etPhone.getText().toString().trim())
                    .add("wechat", etWX.getText().toString().trim())
                    .add("nickname", etGalleryName.getText().toString().trim())
                    .add("albumDesc", etPhoto.getText().toString().trim())
                    .add("head_url", headUrl)
                    .build();
            // The request runs on the IO scheduler, and the reply is observed on the main thread,
            // so the toast and finish run on the UI thread.
            RetrofitUtils.getInstance(true)
                         .getApi()
                         .editUserInfo(requestBody)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new MySubscriber<BaseBean<String>>() {
                             @Override
                             public void onNext(BaseBean<String> strBean) {
                                 AndroidUtils.Toast(EditInfoActivity.this, strBean.getErrmsg());
                                 // Errno 0 means success. Any other value still shows the server
                                 // message but keeps the form open.
                                 if (strBean.getErrno() == 0) {
                                     EditInfoActivity.this.finish();
                                 }
                             }
                         });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        // Single image, compressed, with the camera button shown. The request code must match the
        // case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .maxSelectNum(1)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                // 是否显示拍照按钮
                .isCamera(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }

    /**
     * Only a successful picker result is handled. A cancelled pick leaves the previews, paths and
     * URLs unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is read, because choosePhoto allows a single selection.
                    // Its compressed path exists because compression is enabled there.
                    if (flag == 1) {
                        path = selectList.get(0).getCompressPath();
                        Glide.with(this)
                             .load(path)
                             .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                             .into(ivHead);
                    } else {
                        wxQr = selectList.get(0).getCompressPath();
                        Glide.with(this).load(wxQr).into(ivWXCode);
                    }
                    // Each pick starts its own upload at once, before the user saves.
                    uploadPic();

                    break;
            }
        }

    }

    /**
     * Sends the file picked for the current flag as the "image" part of a multipart form to
     * uploadPic.
     */
    private void uploadPic() {
        try {
            File file = null;
            final int kind = flag;
            if (flag == 1) {
                file = new File(path);
            } else {
                file = new File(wxQr);
            }
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("multipart/octet-stream"), file))
                    .build();

            RetrofitUtils.getInstance(true)
                         .getApi()
                         .uploadPic(requestBody)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new MySubscriber<BaseBean<UploadImg>>() {
                             @Override
                             public void onNext(BaseBean<UploadImg> imgBean) {
                                 // On errno 0 the URL goes into headUrl, waiting for the next
                                 // saveInfo, or into wxQrUrl followed at once by saveWxQr. Any
                                 // other errno shows a failure toast and keeps the previous URL.
                                 if (imgBean.getErrno() == 0) {
                                     if (kind == 1) {
                                         headUrl = imgBean.getData().getUrl();
                                     } else {
                                         wxQrUrl = imgBean.getData().getUrl();
                                         saveWxQr();
                                     }
                                 } else {
                                     AndroidUtils.Toast(EditInfoActivity.this, "图片上传失败!");
                                 }
                             }
                         });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts only wechat_QR_code to the same editUserInfo endpoint, so the QR image is stored
     * without pressing the title-bar save. A toast appears only on errno 0, and the screen stays
     * open.
     */
    private void saveWxQr() {
        try {
            FormBody requestBody = new FormBody.Builder(Charset.forName("utf-8")).add("wechat_QR_code", wxQrUrl).build();
            RetrofitUtils.getInstance(true)
                         .getApi()
                         .editUserInfo(requestBody)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new MySubscriber<BaseBean<String>>() {
                             @Override
                             public void onNext(BaseBean<String> strBean) {
                                 if (strBean.getErrno() == 0) {
                                     AndroidUtils.Toast(EditInfoActivity.this, "二维码上传成功");
                                 }
                             }
                         });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled in initView and passed to PermissionUtils when the QR image is clicked.
     */
    private ArrayList<String> permissionList = new ArrayList<>();

    /**
     * Opens the picker only when no entry in grantResults is a denial. One denied permission shows
     * a toast and stops. An empty grantResults array leaves re_request false, so the picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST) {
            boolean re_request = false;
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 判断是否已经授予权限
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);

                } else { //未完全授予
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }

            if (re_request) {    //有拒绝的权限
                AndroidUtils.Toast(this, "拒绝了权限申请");
            } else {
                // 权限已被授予
                choosePhoto();
            }
        }
    }
}
