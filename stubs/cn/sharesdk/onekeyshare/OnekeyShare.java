/*
 * Sends the image straight to a WeChat share activity as ACTION_SEND; when no path was set, it
 * first writes the bitmap as a PNG into the external cache.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.sharesdk.wechat.moments.WechatMoments;

// Stand-in for ShareSDK's OnekeyShare (ShareSDK is not to be had here): hands the image to WeChat's share screen.
public class OnekeyShare {

    private String platform;
    private String imagePath;
    private Bitmap imageData;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    // WeChat's own share screen is opened, no sign-in happens: nothing to switch off.
    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void show(Context context) throws IOException {
        File file;
        if (imagePath != null) {
            file = new File(imagePath);
        } else {
            file = new File(context.getExternalCacheDir(), "share_image.png");
            FileOutputStream out = new FileOutputStream(file);
            imageData.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName("com.tencent.mm", WechatMoments.NAME.equals(platform)
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
