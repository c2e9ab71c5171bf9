/*
 * Sets the twelve view fields of MineFragment for ButterKnife. The constructor looks each one up
 * by id in source and casts it to the field's type, and unbind sets the same twelve fields back to
 * null so the fragment keeps no references to views that are gone.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the quoted field name goes into that message.
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_or_code, "field 'llQrCode'", LinearLayout.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_qr, "field 'ivQr'", ImageView.class);
    target.llSmallProgram = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_small_program, "field 'llSmallProgram'", LinearLayout.class);
    target.llOpenVip = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_open_vip, "field 'llOpenVip'", LinearLayout.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.llProblemFeedback = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_problem_feedback, "field 'llProblemFeedback'", LinearLayout.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_set, "field 'llSet'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_head, "field 'ivHead'", ImageView.class);
    target.ivIconQr = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_icon_qr, "field 'ivIconQr'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_nick, "field 'tvNick'", TextView.class);
    target.tvMyUrl = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_my_url, "field 'tvMyUrl'", TextView.class);
    target.ivIconVip = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_icon_vip, "field 'ivIconVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same twelve fields the constructor set, cleared through the local copy of
    // target.
    target.llQrCode = null;
    target.ivQr = null;
    target.llSmallProgram = null;
    target.llOpenVip = null;
    target.llAboutUs = null;
    target.llProblemFeedback = null;
    target.llSet = null;
    target.ivHead = null;
    target.ivIconQr = null;
    target.tvNick = null;
    target.tvMyUrl = null;
    target.ivIconVip = null;
  }
}
