/*
 * The constructor fills the target's fields from source in one go. unbind sets the same fields
 * back to null, so the fragment keeps no views afterward, and each binding can be unbound only
 * once.
 */
package com.norraNo.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

/**
 * Binds ForumFragment's tabs, pager and publish button.
 */
public class ForumFragment_ViewBinding implements Unbinder {
    private ForumFragment target;

    @UiThread
    public ForumFragment_ViewBinding(ForumFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes
        // findRequiredViewAsType throw, and the quoted field name goes into its message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_fragment_forum, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_forum, "field 'viewPager'", ViewPager.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_fragment_forum_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first lets the null check above turn a second unbind into an
        // IllegalStateException instead of a silent repeat.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.tvPublish = null;
    }
}
