/*
 * Binds five views of a SetActivity and routes clicks on three of them to the activity's single
 * onClick, which receives the clicked View to tell them apart. The constructor keeps its own
 * references to the three clickable views, so unbind can still detach their listeners after the
 * activity's fields are nulled. Unbind may run only once.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraNo.project.R;

/**
 * Binds SetActivity's views and sends clicks on exit, cancellation and cache clearing to its onClick.
 */
public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    /**
     * Held apart from the target's fields because those fields are cleared before the listeners
     * are removed.
     */
    private View tvExitView;
    private View llCancelView;
    private View llClearView;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_set, "field 'aSwitch'", Switch.class);
        // Fetched as a plain View first, so the same instance can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.tv_activity_set_exit, "field 'tvExit' and method 'onClick'");
        target.tvExit = Utils.castView(view, R.id.tv_activity_set_exit, "field 'tvExit'", TextView.class);
        tvExitView = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // has run the reset it posts after the first one, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity_set_cancellation, "field 'llCancel' and method 'onClick'");
        target.llCancel = Utils.castView(view, R.id.ll_activity_set_cancellation, "field 'llCancel'", LinearLayout.class);
        llCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity_set_clear, "field 'llClear' and method 'onClick'");
        target.llClear = Utils.castView(view, R.id.ll_activity_set_clear, "field 'llClear'", LinearLayout.class);
        llClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvClearNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_set_clear_num, "field 'tvClearNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aSwitch = null;
        target.tvExit = null;
        target.llCancel = null;
        target.llClear = null;
        target.tvClearNum = null;

        // Removing the listeners drops the anonymous objects that hold the activity, so these
        // views no longer reference it.
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        llCancelView.setOnClickListener(null);
        llCancelView = null;
        llClearView.setOnClickListener(null);
        llClearView = null;
    }
}
