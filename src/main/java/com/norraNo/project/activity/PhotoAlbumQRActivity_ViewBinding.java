/*
 * Binds PhotoAlbumQRActivity's five view fields by id and clears them on unbind. The one-argument
 * constructor roots the lookup at the window's decor view. The two-argument constructor finds each
 * id under the given root and casts it to the field's declared type, which matches the activity's
 * ImageView, LinearLayout and TextView fields. Each quoted field name labels the failure if its
 * view is absent. After unbind the object cannot bind again.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class PhotoAlbumQRActivity_ViewBinding implements Unbinder {
    private PhotoAlbumQRActivity target;

    @UiThread
    public PhotoAlbumQRActivity_ViewBinding(PhotoAlbumQRActivity target) {
        // Starting from the decor view lets the lookup reach every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoAlbumQRActivity_ViewBinding(PhotoAlbumQRActivity target, View source) {
        this.target = target;

        target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_activity_photo_album_qr, "field 'ivQr'", ImageView.class);
        target.llQrShare = Utils.findRequiredViewAsType(source, R.id.ll_photo_album_qr, "field 'llQrShare'", LinearLayout.class);
        target.llWeChat = Utils.findRequiredViewAsType(source, R.id.ll_activity_photo_WeChat, "field 'llWeChat'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_photo_album_name, "field 'tvName'", TextView.class);
        target.llWeChatMoments = Utils.findRequiredViewAsType(source, R.id.ll_activity_photo_WeChatMoments, "field 'llWeChatMoments'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAlbumQRActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five references are nulled so the activity no longer holds the views.
        target.ivQr = null;
        target.llQrShare = null;
        target.llWeChat = null;
        target.tvName = null;
        target.llWeChatMoments = null;
    }
}
