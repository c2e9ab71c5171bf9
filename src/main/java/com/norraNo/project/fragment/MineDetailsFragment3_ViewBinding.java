/*
 * Attaches MineDetailsFragment3's seven bound fields to views found by id in the inflated layout,
 * and detaches them in unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * when the id is missing or the view has another type. Binding therefore fails at once if the
 * layout lacks, say, the three share-count texts. unbind drops target before nulling the fields,
 * so a second call throws.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class MineDetailsFragment3_ViewBinding implements Unbinder {
  private MineDetailsFragment3 target;

  @UiThread
  public MineDetailsFragment3_ViewBinding(MineDetailsFragment3 target, View source) {
    this.target = target;

    // Lookups run in this order, and a failure on one leaves the fields after it unset.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_details_3, "field 'llView'", LinearLayout.class);
    target.tvShareSeven = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_share_seven, "field 'tvShareSeven'", TextView.class);
    target.tvShareFifteen = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_share_fifteen, "field 'tvShareFifteen'", TextView.class);
    target.tvShareThirty = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_share_thirty, "field 'tvShareThirty'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mine_details, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_details_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDetailsFragment3 target = this.target;
    // A second unbind lands here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llView = null;
    target.tvShareSeven = null;
    target.tvShareFifteen = null;
    target.tvShareThirty = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tvNoData = null;
  }
}
