/*
 * Connects the views of the topic details screen to fields of a TopicDetailsActivity and releases
 * them again. The one-argument constructor looks the views up under the activity window's decor
 * view, and the two-argument one looks them up under any root it is given. Each lookup assigns a
 * field directly on the target. unbind drops the held target first and then nulls every bound
 * field, so it can succeed only once.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norraNo.project.R;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity; becoming null after unbinding marks the bindings
     * as cleared.
     */
    private TopicDetailsActivity target;

    @UiThread
    public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is not found under
        // source or the view is not of the given class, so the layout and the field types must
        // agree.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activity_topic_details, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_activity_topic_details_text, "field 'tvText'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_topic_details_name, "field 'tvName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_activity_topic_details_head, "field 'ivHead'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_topic_details_time, "field 'tvTime'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_activity_topic_details_comment, "field 'etComment'", EditText.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_activity_topic_details_comment, "field 'tvPublish'", TextView.class);
        target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_activity_topic_details_comment_details_name, "field 'tvTopicName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference before the fields means a second unbind throws at the check above
        // instead of clearing the fields again.
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
        target.tvText = null;
        target.tvName = null;
        target.ivHead = null;
        target.tvTime = null;
        target.etComment = null;
        target.tvPublish = null;
        target.tvTopicName = null;
    }
}
