/*
 * Shows a QR code with the stored user's nickname and lets the user save or share the surrounding
 * layout. With type "small" the code image address is fetched from the server and loaded by Glide.
 * With any other type a 300 by 300 QR bitmap is encoded on the device from an album page URL that
 * carries the stored user id. Long-pressing the code saves the llQrShare layout as a JPEG. The two
 * WeChat rows share the same layout through OnekeyShare, and both paths take a fresh snapshot into
 * llBitmap first.
 */
package com.norraNo.project.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.QrBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.ZxingQrCodeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoAlbumQRActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_activity_photo_album_qr)
    ImageView ivQr;
    /**
     * Snapshot of llQrShare, retaken before each share and each save so it matches what is on
     * screen at that moment.
     */
    private Bitmap llBitmap;
    /**
     * type comes from the Intent; url is either built here or replaced by the server's qrcodeurl.
     */
    private String type = "", url = "";

    @BindView(R.id.ll_photo_album_qr)
    LinearLayout llQrShare;
    @BindView(R.id.ll_activity_photo_WeChat)
    LinearLayout llWeChat;
    @BindView(R.id.ll_activity_photo_WeChatMoments)
    LinearLayout llWeChatMoments;
    @BindView(R.id.tv_activity_photo_album_name)
    TextView tvName;

    @Override
    public int initLayout() {
        return R.layout.activity_photo_album_qr;
    }

    @Override
    protected void initView() {
        setTitle("相册二维码");
        initBack();

        type = getIntent().getStringExtra("type");
        // Only the exact string small selects the server path; because equals is called on the
        // literal, a null type falls to the local branch.
        if ("small".equals(type)){
            setTitle("小程序二维码");
            getUrl();
        }else{
            setTitle("相册二维码");
            // The album address takes the user id saved under USER_ID as its fuId value.
            url = "https://wap.album.example?fuId=" + MySpUtils.getInstance().get(MySpKey.USER_ID);
            Bitmap bitmap = ZxingQrCodeUtil.createQRImage(url, 300, 300, null, null);
            ivQr.setImageBitmap(bitmap);
        }


        ivQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveBitmap();
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });

        llWeChat.setOnClickListener(this);
        llWeChatMoments.setOnClickListener(this);

        // Reads the profile cached under USER_INFO and casts it to MineBean to get the nickname.
        MineBean bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
        tvName.setText(bean.getNickname());
    }

    /**
     * 获取小程序的二维码地址
     */
    private void getUrl() {
        // The dialog is cancelled in onNext before the errno check. On errno 0 the returned
        // address is stored in url, and Glide loads the image into ivQr asynchronously.
        DialogUtil.showProgressDialog(this);
        disposables.add(RetrofitUtils.getInstance(true)
                .getApi()
                .getQrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<BaseBean<QrBean>>() {
                    @Override
                    public void onNext(BaseBean<QrBean> baseBean) {
                        DialogUtil.cancelProgressDialog();
                        if (baseBean.getErrno() == 0){
                            url = baseBean.getData().getQrcodeurl();
                            Glide.with(PhotoAlbumQRActivity.this).load(url).into(ivQr);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the two cases match the two rows that initView registers with
        // this listener.
        switch (v.getId()) {
            case R.id.ll_activity_photo_WeChat://微信好友
                showShare(Wechat.NAME);
                break;
            case R.id.ll_activity_photo_WeChatMoments://微信朋友圈
                showShare(WechatMoments.NAME);
                break;
            default:
                break;
        }


    }


    /**
     * Turns on and builds the view's drawing cache and returns the cached bitmap. getDrawingCache
     * can return null, for example for a view that has not been laid out, which is why saveBitmap
     * checks the result.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Passes the snapshot to OnekeyShare as image data and limits the share to the platform name
     * passed in (Wechat.NAME or WechatMoments.NAME); exceptions thrown during setup or show are
     * caught here.
     */
    private void showShare(String platform) {
        try {
            llBitmap = convertViewToBitmap(llQrShare);

            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(platform);
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setImageData(llBitmap);
            // 启动分享GUI
            oks.show(this);
        } catch (Exception e) {
        }
    }

    private void saveBitmap() {
        // Saves into a fixed folder under the external storage root; mkdir creates only that last
        // folder level if it is missing.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named with the current time in milliseconds, so each save goes to a new
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on every path out of the block, including the
        // exception paths.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            llBitmap = convertViewToBitmap(llQrShare);
            if (llBitmap != null) {
                // Quality 100 is the highest setting that compress accepts for JPEG.
                llBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                AndroidUtils.Toast(this, "保存成功！");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AndroidUtils.Toast(this, "保存失败！");
        } catch (IOException e) {
            e.printStackTrace();
            AndroidUtils.Toast(this, "保存失败！");
        }
    }
}
