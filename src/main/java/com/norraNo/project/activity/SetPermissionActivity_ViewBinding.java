/*
 * Butter Knife binding for SetPermissionActivity. It looks up the two switches by ID under a root
 * view and assigns them to the activity's fields, and unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class SetPermissionActivity_ViewBinding implements Unbinder {
  private SetPermissionActivity target;

  @UiThread
  public SetPermissionActivity_ViewBinding(SetPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPermissionActivity_ViewBinding(SetPermissionActivity target, View source) {
    this.target = target;

    // switch_1 is bound to switchThem and switch_2 to switchMine; the activity pairs each of these
    // with its own request.
    target.switchThem = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switchThem'", Switch.class);
    target.switchMine = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switchMine'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPermissionActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchThem = null;
    target.switchMine = null;
  }
}
