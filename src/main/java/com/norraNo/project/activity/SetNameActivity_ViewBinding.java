/*
 * Butter Knife binding for SetNameActivity. It finds the remark field and the confirm button by ID
 * under a root view and stores them in the activity's fields, and unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as that root.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_activity_set_name, "field 'etName'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_activity_set_name_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // unbind can run only once, because the first call clears target and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvSure = null;
  }
}
