/*
 * Saves a list of image URLs to storage on a background thread, then reports the outcome on the
 * main thread. downloadImg loops over the URLs with AndroidUtils.saveImageToSdCard, and the first
 * exception stops the loop and marks the whole batch as failed. A Handler on the main looper then
 * makes the passed view clickable again. It shows a failure toast, or opens WeChat when flag is 1,
 * or shows a saved toast for any other flag.
 */
package com.norraNo.project.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * 批量保存图片到sd卡; flag 1: 保存后打开微信发朋友圈, flag 5: 仅保存
 */
public class DownloadSaveImg {

    public static void downloadImg(final Context context, final List<String> urls, final View view, final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = true;
                try {
                    for (String url : urls) {
                        AndroidUtils.saveImageToSdCard(context, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }
                final boolean ok = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on both success and failure, so a view disabled before the call
                        // becomes tappable again either way.
                        view.setClickable(true);
                        if (!ok) {
                            AndroidUtils.Toast(context, "图片保存失败!");
                        } else if (flag == 1) {
                            openWeChat(context);
                        } else {
                            AndroidUtils.Toast(context, "图片已保存到相册");
                        }
                    }
                });
            }
        }).start();
    }

    private static void openWeChat(Context context) {
        // The launch intent is null when the package is not installed; that case only shows a
        // toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            AndroidUtils.Toast(context, "图片已保存到相册,您还没有安装微信");
            return;
        }
        AndroidUtils.Toast(context, "图片已保存到相册,请在朋友圈选择图片分享");
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
