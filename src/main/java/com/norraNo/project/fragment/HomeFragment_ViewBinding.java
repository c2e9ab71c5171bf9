/*
 * Binds sixteen view fields of HomeFragment to the views of its layout, and wires two news icons
 * to the fragment's onActivityClick. Each field is found by ID and cast to its declared type, and
 * the lookup fails if the ID is missing. The two clickable image views are also kept here, so that
 * unbind can detach their listeners. unbind nulls every fragment field, then clears those two
 * listeners, and it throws if it is called a second time.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;
import com.norraNo.project.view.RoundImageView;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove the icon's click listener.
   */
  private View ivNewsView;
  private View ivTitleNewsView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener.
    View view;
    // Fields without a click handler are found and cast in one step, and the lookup throws if the
    // ID is missing.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_home_fragment, "field 'scrollView'", NestedScrollView.class);
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_fragment_home_search_title, "field 'llSearchTitle'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_fragment_home_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBgImg = Utils.findRequiredViewAsType(source, R.id.iv_fragment_home_bg, "field 'ivBgImg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_home_head, "field 'ivHead'", ImageView.class);
    target.ivTitleHead = Utils.findRequiredViewAsType(source, R.id.iv_fragment_home_title_head, "field 'ivTitleHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_home_nickname, "field 'tvNickName'", TextView.class);
    target.upView = Utils.findRequiredViewAsType(source, R.id.mv_fragment_home_up_view, "field 'upView'", MarqueeView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_fragment_home_no_data, "field 'llNoData'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_fragment_home_search, "field 'etSearch'", EditText.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_home_no_data, "field 'tvNoData'", TextView.class);
    target.fabQr = Utils.findRequiredViewAsType(source, R.id.fab_fragment_home, "field 'fabQr'", RoundImageView.class);
    // The page body and the title bar each have a news icon, and both call onActivityClick. That
    // method takes no view argument, so the fragment cannot tell which icon was tapped.
    view = Utils.findRequiredView(source, R.id.iv_fragment_home_news, "field 'ivNews' and method 'onActivityClick'");
    target.ivNews = Utils.castView(view, R.id.iv_fragment_home_news, "field 'ivNews'", ImageView.class);
    ivNewsView = view;
    // The debouncing listener keeps several quick taps from each running onActivityClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_home_title_news, "field 'ivTitleNews' and method 'onActivityClick'");
    target.ivTitleNews = Utils.castView(view, R.id.iv_fragment_home_title_news, "field 'ivTitleNews'", ImageView.class);
    ivTitleNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind fails here, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.scrollView = null;
    target.llSearchTitle = null;
    target.rlTitle = null;
    target.ivBgImg = null;
    target.ivHead = null;
    target.ivTitleHead = null;
    target.tvNickName = null;
    target.upView = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.llNoData = null;
    target.etSearch = null;
    target.tvNoData = null;
    target.fabQr = null;
    target.ivNews = null;
    target.ivTitleNews = null;

    // The listeners are cleared through the stored views, because the fragment's ivNews and
    // ivTitleNews were just set to null.
    ivNewsView.setOnClickListener(null);
    ivNewsView = null;
    ivTitleNewsView.setOnClickListener(null);
    ivTitleNewsView = null;
  }
}
