/*
 * Binds ProblemOfFeedbackActivity's two text inputs and its submit button by id, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * casts the view found to EditText or Button and uses the quoted field name in the failure message
 * if the view is missing.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class ProblemOfFeedbackActivity_ViewBinding implements Unbinder {
    private ProblemOfFeedbackActivity target;

    @UiThread
    public ProblemOfFeedbackActivity_ViewBinding(ProblemOfFeedbackActivity target) {
        // The decor view contains the whole layout, so all three ids can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemOfFeedbackActivity_ViewBinding(ProblemOfFeedbackActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback_content, "field 'etContent'", EditText.class);
        target.etPhoneOrEmails = Utils.findRequiredViewAsType(source, R.id.et_activity_problem_phone_email, "field 'etPhoneOrEmails'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_activity_feedback_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemOfFeedbackActivity target = this.target;
        // target is nulled after the first unbind, so a repeated call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to its views after unbind.
        target.etContent = null;
        target.etPhoneOrEmails = null;
        target.btnSubmit = null;
    }
}
