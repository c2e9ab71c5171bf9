/*
 * Finds the fan-count text, image grid, title field and send button that the send-message screen
 * declares with @BindView, and assigns each to its field by id under a root view. The one-argument
 * constructor takes the activity window's decor view as the root. findRequiredViewAsType throws,
 * quoting the field name, when an id is missing or the view has another class. unbind sets all
 * four fields to null.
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

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
    this.target = target;

    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_send_message_count, "field 'tvFansCount'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_activity_send_message_add_img, "field 'rvImg'", RecyclerView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_activity_send_message_title, "field 'etTitle'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_activity_send_message_send, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFansCount = null;
    target.rvImg = null;
    target.etTitle = null;
    target.tvAdd = null;
  }
}
