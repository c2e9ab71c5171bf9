/*
 * Binds the card number input and the submit button of the card redemption screen to
 * VipCardActivity fields. It looks them up under the decor view unless another root is passed, and
 * unbind clears them and throws if called a second time.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class VipCardActivity_ViewBinding implements Unbinder {
    private VipCardActivity target;

    @UiThread
    public VipCardActivity_ViewBinding(VipCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCardActivity_ViewBinding(VipCardActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class fails here with the quoted field name in the
        // error.
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_vip_card_number, "field 'etNumber'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_activity_vip_card_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNumber = null;
        target.tvSubmit = null;
    }
}
