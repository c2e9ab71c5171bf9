/*
 * Looks up sixteen views in MineDetailsActivity's layout by resource id, casts each one to its
 * expected widget type and stores it in the matching activity field. unbind later clears those
 * same fields. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form accepts any root view. Keeping the activity in target is what limits unbind to
 * a single run: the first call nulls it and a second call throws.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class MineDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. A null value means the bindings are
   * already cleared.
   */
  private MineDetailsActivity target;

  @UiThread
  public MineDetailsActivity_ViewBinding(MineDetailsActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window. The
    // activity's content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDetailsActivity_ViewBinding(MineDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from the source hierarchy, or the view found is
    // not of the given class, the call throws, and the quoted field name appears in the error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_activity_mine_details_back, "field 'rlBack'", RelativeLayout.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_activity_mine_details_menu, "field 'rlMenu'", RelativeLayout.class);
    target.llBgImg = Utils.findRequiredViewAsType(source, R.id.ll_activity_mine_details_bg, "field 'llBgImg'", LinearLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_mine_details_name, "field 'tvName'", TextView.class);
    target.tvAlbumDesc = Utils.findRequiredViewAsType(source, R.id.tv_activity_mine_details_albumDesc, "field 'tvAlbumDesc'", TextView.class);
    target.tvNewNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_mine_details_new_num, "field 'tvNewNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_activity_mine_details_total, "field 'tvTotal'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_activity_mine_details, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_activity_mine_details, "field 'viewPager'", ViewPager.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_activity_mine_details_label, "field 'llLabel'", LinearLayout.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_activity_mine_details_contact, "field 'llContact'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_activity_mine_details_share, "field 'llShare'", LinearLayout.class);
    target.ivIconVip = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_vip, "field 'ivIconVip'", ImageView.class);
    target.ivSmallProgram = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_small_program, "field 'ivSmallProgram'", ImageView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_qr, "field 'ivQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDetailsActivity target = this.target;
    // A second unbind reaches this check with target already nulled by the first call, so it
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Exactly the sixteen fields assigned in the
    // constructor are cleared here, so adding a binding means adding its reset too.
    target.rlBack = null;
    target.rlMenu = null;
    target.llBgImg = null;
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvAlbumDesc = null;
    target.tvNewNum = null;
    target.tvTotal = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llLabel = null;
    target.llContact = null;
    target.llShare = null;
    target.ivIconVip = null;
    target.ivSmallProgram = null;
    target.ivQr = null;
  }
}
