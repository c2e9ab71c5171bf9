/*
 * Keeps one static ProgressDialog for the whole app. A show on the same Activity while one is up
 * only changes its message, and a show on another context drops the old dialog first. cancel
 * dismisses the dialog unless its owner is gone, then forgets it.
 */
package com.norraNo.project.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框, 同一时间只有一个
 */
public class DialogUtil {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        showDefaultProgressDialog(context, "加载中...");
    }

    public static void showDefaultProgressDialog(Context context, String message) {
        if (isGone(context)) {
            return;
        }
        // The owner is compared by identity, so only the Activity that made the showing dialog
        // reuses it; any other context gets a fresh one.
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == context) {
            progressDialog.setMessage(message);
            return;
        }
        cancelProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null) {
            // If the owner is finishing or destroyed, dismiss is skipped and the reference is only
            // dropped.
            if (progressDialog.isShowing() && !isGone(progressDialog.getOwnerActivity())) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private static boolean isGone(Context context) {
        // A context that is not an Activity, such as the application, is never treated as gone.
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
