/*
 * Finds the four views the publish screen declares with @BindView by id under a root view, casts
 * them, and stores them in the activity's fields; unbind sets those fields back to null. The
 * one-argument constructor uses the activity window's decor view as the root.
 * findRequiredViewAsType throws when an id is absent or has another type, and the quoted field
 * name appears in that message.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class PublishTopicActivity_ViewBinding implements Unbinder {
  private PublishTopicActivity target;

  @UiThread
  public PublishTopicActivity_ViewBinding(PublishTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTopicActivity_ViewBinding(PublishTopicActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_activity_publish_title, "field 'etTitle'", EditText.class);
    target.etPublish = Utils.findRequiredViewAsType(source, R.id.et_activity_publish_topic, "field 'etPublish'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_activity_publish_topic_img, "field 'ivImg'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.id_base_title_right_img, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTopicActivity target = this.target;
    // A binding can be cleared only once; target is set to null on the next line, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etPublish = null;
    target.ivImg = null;
    target.ivRight = null;
  }
}
