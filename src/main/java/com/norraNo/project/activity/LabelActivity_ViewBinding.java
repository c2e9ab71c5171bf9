/*
 * Wires LabelActivity's three view fields to views found by id under a root view, and nulls them
 * again on unbind.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here, and the quoted field name
    // identifies which binding failed.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_label, "field 'rvList'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.id_base_title_right_text, "field 'tvRight'", TextView.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_activity_label, "field 'etLabel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivity target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvRight = null;
    target.etLabel = null;
  }
}
