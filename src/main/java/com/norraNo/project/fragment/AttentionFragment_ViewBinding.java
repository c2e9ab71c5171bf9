/*
 * Connects AttentionFragment's view fields and its click handler to the views of a layout, and
 * undoes that on unbind. The constructor finds each required view by ID, casts it to the field's
 * type and stores it in the fragment. The four header rows also get a debouncing click listener
 * that passes the clicked view on to the fragment's onClick. Those four views are also kept here,
 * so that unbind can remove their listeners after it has nulled the fragment's fields. unbind
 * works only once, and a second call throws.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the fields are bound. unbind sets it to null, and that is how a second call is
   * detected.
   */
  private AttentionFragment target;

  private View llNewsView;
  private View llFansView;
  private View llAttentionView;
  private View llRecommendView;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not in the layout. The description string names both
    // the field and the method bound to that view, for the error message.
    view = Utils.findRequiredView(source, R.id.ll_fragment_attention_my_news, "field 'llNews' and method 'onClick'");
    target.llNews = Utils.castView(view, R.id.ll_fragment_attention_my_news, "field 'llNews'", LinearLayout.class);
    llNewsView = view;
    // The debouncing listener keeps several quick taps from each running onClick, and it passes
    // the tapped view on so the fragment can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_attention_my_fans, "field 'llFans' and method 'onClick'");
    target.llFans = Utils.castView(view, R.id.ll_fragment_attention_my_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_attention_my_attentions, "field 'llAttention' and method 'onClick'");
    target.llAttention = Utils.castView(view, R.id.ll_fragment_attention_my_attentions, "field 'llAttention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_attention_recommend, "field 'llRecommend' and method 'onClick'");
    target.llRecommend = Utils.castView(view, R.id.ll_fragment_attention_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in one step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_attention, "field 'rvList'", RecyclerView.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_attention_recommend, "field 'rvRecommendList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // A second unbind fails loudly rather than doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.llNews = null;
    target.llFans = null;
    target.llAttention = null;
    target.llRecommend = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.rvRecommendList = null;

    // The listeners are removed through the stored views, because the fragment's own fields have
    // just been set to null.
    llNewsView.setOnClickListener(null);
    llNewsView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
  }
}
