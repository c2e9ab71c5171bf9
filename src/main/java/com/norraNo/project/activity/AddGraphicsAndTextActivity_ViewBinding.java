/*
 * Connects the view fields of AddGraphicsAndTextActivity to the views in its layout, and clears
 * them again. The one-argument constructor passes the window's decor view as the search root to
 * the two-argument constructor. That constructor finds each id under the root and assigns the cast
 * view to the matching field. unbind nulls those fields and the stored target, and can run only
 * once.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class AddGraphicsAndTextActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private AddGraphicsAndTextActivity target;

  @UiThread
  public AddGraphicsAndTextActivity_ViewBinding(AddGraphicsAndTextActivity target) {
    // Searching from the decor view means the activity's content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGraphicsAndTextActivity_ViewBinding(AddGraphicsAndTextActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name appears in that error.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.id_base_title_right_img, "field 'ivRight'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_activity_add_content, "field 'etComment'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_activity_add_graphics_save, "field 'tvSave'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_head_img, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_nick, "field 'tvNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.iv_activity_mine_details_time, "field 'tvTime'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_activity_add_img, "field 'rvImg'", RecyclerView.class);
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_activity_add_graphics_label, "field 'rlLabel'", RelativeLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_activity_add_graphics_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGraphicsAndTextActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds none of these views after unbinding.
    target.ivRight = null;
    target.etComment = null;
    target.tvSave = null;
    target.ivHead = null;
    target.tvNick = null;
    target.tvTime = null;
    target.rvImg = null;
    target.rlLabel = null;
    target.tvLabel = null;
  }
}
