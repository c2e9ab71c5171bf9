/*
 * Sets the three view fields of MineDetailsFragment4 for ButterKnife: the constructor looks each
 * one up by id in source, and unbind sets them back to null.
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

public class MineDetailsFragment4_ViewBinding implements Unbinder {
  private MineDetailsFragment4 target;

  @UiThread
  public MineDetailsFragment4_ViewBinding(MineDetailsFragment4 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mine_details_atlas, "field 'rvList'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_4_no_data, "field 'tvNoData'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDetailsFragment4 target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvNoData = null;
    target.refreshLayout = null;
  }
}
