/*
 * Looks up six views of a LoginActivity by id and stores them in its fields, then sets those
 * fields back to null on unbind. The one-argument constructor searches the window's decor view.
 * Unbind may run only once, since a second call finds the target already null and throws.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

/**
 * Binds LoginActivity's WeChat and phone login views.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The whole window is the search root, so the activity's content view must already be set
        // when this constructor runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_activity_wx_login, "field 'ivLogin'", ImageView.class);
        target.btnPhoneLogin = Utils.findRequiredViewAsType(source, R.id.btn_activity_login_login, "field 'btnPhoneLogin'", Button.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_login_phone, "field 'etPhone'", EditText.class);
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_activity_login_psw, "field 'etPsw'", EditText.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_agreement, "field 'tvAgreement'", TextView.class);
        target.llPhoneLogin = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields is what makes a repeated unbind fail at
        // the check above instead of clearing twice.
        this.target = null;

        target.ivLogin = null;
        target.btnPhoneLogin = null;
        target.etPhone = null;
        target.etPsw = null;
        target.tvAgreement = null;
        target.llPhoneLogin = null;
    }
}
