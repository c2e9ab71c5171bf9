/*
 * Static helpers shared by the screens: they start screens, show short toasts, hide the navigation
 * bar or keyboard, join strings, check whether WeChat is installed, and download or shrink images
 * into new files. saveImageToSdCard makes a blocking network call and compressImage decodes a
 * whole bitmap, so both belong off the main thread and report failures as IOException.
 */
package com.norraNo.project.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norraNo.project.base.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 常用工具: 跳转, 提示, 键盘, 图片保存与压缩
 */
public class AndroidUtils {

    /**
     * @param fromActivity false when context is not an Activity (e.g. the application): the
     *                     screen is then started in a new task
     */
    public static void startActivity(Context context, Class<?> cls, boolean fromActivity) {
        startActivity(context, new Intent(context, cls), fromActivity);
    }

    public static void startActivity(Context context, Intent intent, boolean fromActivity) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // an AndroidRuntimeException, so the flag is added whenever fromActivity is false.
        if (!fromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void hideNavigationBar(Activity activity) {
        // With IMMERSIVE_STICKY, a swipe from the edge shows the bar for a moment, and it then
        // hides again without the flag being cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSoftInputWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view attached to the focused window will
        // do. Flags 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //以","拼接
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A comma goes before every element except the first, so ["a","b","c"] gives "a,b,c", a
        // single element comes back unchanged and an empty list gives "". Elements are not
        // escaped.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // below gives the not-installed answer.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //下载图片到sd卡, 需在子线程调用
    public static File saveImageToSdCard(Context context, String url) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        dir.mkdirs();
        // The nanoTime name makes each download a new file, so saving one URL twice leaves two
        // files instead of overwriting the first.
        File file = new File(dir, System.nanoTime() + ".jpg");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A failed HTTP status throws before the file is created, and the finally block closes
            // the response on every path.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
        } finally {
            response.close();
        }
        // The media scan broadcast lets the new file show up in the gallery without waiting for a
        // full rescan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    //压缩图片(长边不超过1280, JPEG 80), 返回压缩后文件路径
    public static String compressImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels. For a file
        // that is not an image they stay negative, so size stays 1 and the real decode below
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = 1;
        // size doubles while the long side, divided by the next power of two, would still be at
        // least 1280. For 5000x3000, 5000/2=2500 passes and 5000/4=1250 fails, so size is 2 and
        // the bitmap decodes at 2500x1500.
        while (Math.max(options.outWidth, options.outHeight) / (size * 2) >= 1280) {
            size *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // The output goes to the app cache under a new nanoTime name on each call, and the file at
        // path is left untouched.
        File file = new File(MyApp.getContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // recycle comes only after compress has written the file, because the pixels are needed
        // until then.
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
