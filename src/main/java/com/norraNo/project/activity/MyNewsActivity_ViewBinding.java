/*
 * Binds MyNewsActivity's refresh layout, message list and send button to its fields by id, and
 * nulls them on unbind. Every lookup is required, so a layout lacking any of the three ids fails
 * at bind time rather than later. The stored target lets unbind run once; a second call throws.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class MyNewsActivity_ViewBinding implements Unbinder {
  private MyNewsActivity target;

  @UiThread
  public MyNewsActivity_ViewBinding(MyNewsActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewsActivity_ViewBinding(MyNewsActivity target, View source) {
    this.target = target;

    // The refresh layout must be a SmartRefreshLayout; a view of another class under this id makes
    // the required lookup throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_news, "field 'rvList'", RecyclerView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_activity_my_news_send_message, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsActivity target = this.target;
    // target is null only after a previous unbind, which makes this call fail instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.btnSend = null;
  }
}
