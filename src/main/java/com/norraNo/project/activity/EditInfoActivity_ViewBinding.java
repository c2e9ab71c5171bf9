/*
 * Looks up the views of EditInfoActivity in a given root and assigns them to the activity's
 * fields. Three of them get a click listener that forwards to the activity's onClick, and unbind
 * undoes all of this. Each clickable view is also kept in a field of its own, so unbind can remove
 * its listener after the activity's fields are cleared.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  /**
   * Head image view, kept so that unbind can remove its click listener.
   */
  private View view2131296430;

  /**
   * QR image view, kept so that unbind can remove its click listener.
   */
  private View view2131296411;

  /**
   * Title-bar text view, kept so that unbind can remove its click listener.
   */
  private View view2131296390;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, and castView
    // throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_edit_info_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_edit_info_head, "field 'ivHead'", ImageView.class);
    view2131296430 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_edit_info_url, "field 'tvUrl'", TextView.class);
    target.etGalleryName = Utils.findRequiredViewAsType(source, R.id.et_activity_info_gallery_name, "field 'etGalleryName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_info_phone, "field 'etPhone'", EditText.class);
    target.etWX = Utils.findRequiredViewAsType(source, R.id.et_activity_info_wx, "field 'etWX'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_info_wx_code, "field 'ivWXCode' and method 'onClick'");
    target.ivWXCode = Utils.castView(view, R.id.iv_activity_info_wx_code, "field 'ivWXCode'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.et_activity_info_photo, "field 'etPhoto'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_base_title_right_text, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.id_base_title_right_text, "field 'tvRight'", TextView.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUrl = null;
    target.etGalleryName = null;
    target.etPhone = null;
    target.etWX = null;
    target.ivWXCode = null;
    target.etPhoto = null;
    target.tvRight = null;

    // Removing the listeners means the views no longer hold a reference back to the activity
    // through onClick.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
