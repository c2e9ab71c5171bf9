/*
 * Connects the view fields of BatchForwardActivity (search box, list, select-all row and icon,
 * count text and action button) to the layout's views, and clears them in unbind. The one-argument
 * constructor searches from the window's decor view, so the content view must be set first.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class BatchForwardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a repeat call be detected.
   */
  private BatchForwardActivity target;

  @UiThread
  public BatchForwardActivity_ViewBinding(BatchForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchForwardActivity_ViewBinding(BatchForwardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field in the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_activity_batch_search, "field 'etSearch'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_batch_forward, "field 'rvList'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_batch_forward_total, "field 'ivIcon'", ImageView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_activity_batch_forward_all, "field 'llAll'", LinearLayout.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_batch_forward_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_activity_batch_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchForwardActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.etSearch = null;
    target.rvList = null;
    target.ivIcon = null;
    target.llAll = null;
    target.tvTotalNum = null;
    target.tvAdd = null;
  }
}
