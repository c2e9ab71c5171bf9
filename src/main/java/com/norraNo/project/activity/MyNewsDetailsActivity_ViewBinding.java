/*
 * Binds MyNewsDetailsActivity's four view fields to views looked up by id, and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument one looks each id up under the given root and casts it to the field's type. The
 * quoted field text names the field in the failure if a view is missing or has the wrong type.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class MyNewsDetailsActivity_ViewBinding implements Unbinder {
    private MyNewsDetailsActivity target;

    @UiThread
    public MyNewsDetailsActivity_ViewBinding(MyNewsDetailsActivity target) {
        // The decor view is the top of the window, so every id in the activity's layout lies
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNewsDetailsActivity_ViewBinding(MyNewsDetailsActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_activity_news_details_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_news_details_title, "field 'tvName'", TextView.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_news_details_title, "field 'tvNewsTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_news_details, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNewsDetailsActivity target = this.target;
        // unbind works only once; after the first call target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.ivHead = null;
        target.tvName = null;
        target.tvNewsTitle = null;
        target.rvList = null;
    }
}
