/*
 * Finds the title background, back button, refresh layout and list that the recommend screen
 * declares with @BindView, looks each up by id under a root view, and stores them in its fields.
 * The one-argument constructor uses the activity window's decor view as that root. A missing id or
 * a view of another class makes findRequiredViewAsType throw with the quoted field name. unbind
 * nulls all four fields and drops the activity reference.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class RecommendAttentionActivity_ViewBinding implements Unbinder {
  private RecommendAttentionActivity target;

  @UiThread
  public RecommendAttentionActivity_ViewBinding(RecommendAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAttentionActivity_ViewBinding(RecommendAttentionActivity target, View source) {
    this.target = target;

    target.rlTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'rlTitleBg'", RelativeLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_title, "field 'ibBack'", ImageButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_recommend_attention, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAttentionActivity target = this.target;
    // Only the first unbind succeeds, because target is cleared just after this check and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBg = null;
    target.ibBack = null;
    target.refreshLayout = null;
    target.rvList = null;
  }
}
