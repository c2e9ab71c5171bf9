/*
 * Attaches MineDetailsFragment2's three bound fields to views found by id in the inflated layout,
 * and detaches them in unbind. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type, so a layout without one of these ids fails at bind time.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class MineDetailsFragment2_ViewBinding implements Unbinder {
  private MineDetailsFragment2 target;

  @UiThread
  public MineDetailsFragment2_ViewBinding(MineDetailsFragment2 target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mine_details, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDetailsFragment2 target = this.target;
    // target is nulled first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.tvNoData = null;
  }
}
