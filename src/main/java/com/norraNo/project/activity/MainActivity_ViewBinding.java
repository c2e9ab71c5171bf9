/*
 * Binds MainActivity's ivCamera field to its image view by id when constructed and sets it back to
 * null on unbind, following the same pattern as the login binding with a single view.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

/**
 * Binds MainActivity's camera button.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an ImageView.
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_activity_main_camera, "field 'ivCamera'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCamera = null;
    }
}
