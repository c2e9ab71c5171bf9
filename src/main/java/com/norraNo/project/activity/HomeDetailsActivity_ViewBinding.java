/*
 * Assigns the nine views of HomeDetailsActivity from a given root, and unbind sets them back to
 * null. No listener is set here; the activity registers its own in initView, so only the field
 * assignments need the ids to match the layout.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
  private HomeDetailsActivity target;

  @UiThread
  public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing or the view has
    // another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_item_home_img, "field 'rvList'", RecyclerView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.item_home, "field 'llItem'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_home_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_home_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_name, "field 'tvName'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_item_home_share, "field 'llShare'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_item_home_edit, "field 'llEdit'", LinearLayout.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_item_home_download, "field 'tvDown'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_item_home_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.rvList = null;
    target.llItem = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvName = null;
    target.llShare = null;
    target.llEdit = null;
    target.tvDown = null;
    target.ivHead = null;
  }
}
