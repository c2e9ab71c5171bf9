/*
 * Copies HotFragment's list, refresh layout and no-data view out of the given root into the
 * fragment's fields. unbind nulls them again and works only once, because it clears its own target
 * before the fields.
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

/**
 * Binds HotFragment's list, refresh layout and no-data text.
 */
public class HotFragment_ViewBinding implements Unbinder {
    private HotFragment target;

    @UiThread
    public HotFragment_ViewBinding(HotFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids, or with a view of another
        // type, fails here with the quoted field name in the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_hot, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_forum_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled here, a later unbind meets the check above and throws instead of
        // clearing the fields twice.
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
        target.tvNoData = null;
    }
}
