/*
 * Binds the fourteen views of the membership center screen to the VipCenterActivity fields of the
 * same names and releases them in unbind. Lookups run under the activity's decor view unless a
 * root view is supplied. Each lookup either returns a view of the stated class or fails, so the
 * activity's click wiring in initView can rely on every field being set.
 */
package com.norraNo.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraNo.project.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; resetting it to null doubles as the already-cleared
     * flag.
     */
    private VipCenterActivity target;

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        // The order of lookups does not matter, but each id must exist under source with the
        // listed class, or construction fails with the quoted field name.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_activity_vip_center_head, "field 'ivHead'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_activity_vip_nick, "field 'tvNick'", TextView.class);
        target.llHalf = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_half_year, "field 'llHalf'", LinearLayout.class);
        target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_one_year, "field 'llYear'", LinearLayout.class);
        target.ivIconVip = Utils.findRequiredViewAsType(source, R.id.iv_activity_vip, "field 'ivIconVip'", ImageView.class);
        target.ivHalf = Utils.findRequiredViewAsType(source, R.id.iv_activity_vip_center_half, "field 'ivHalf'", ImageView.class);
        target.ivYear = Utils.findRequiredViewAsType(source, R.id.iv_activity_vip_center_year, "field 'ivYear'", ImageView.class);
        target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_activity_vip_open, "field 'btnOpen'", Button.class);
        target.llVipCard = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_card, "field 'llVipCard'", LinearLayout.class);
        target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_bottom_1, "field 'llBottom1'", LinearLayout.class);
        target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_bottom_2, "field 'llBottom2'", LinearLayout.class);
        target.llBottom3 = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_bottom_3, "field 'llBottom3'", LinearLayout.class);
        target.llBottom4 = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_bottom_4, "field 'llBottom4'", LinearLayout.class);
        target.llBottom5 = Utils.findRequiredViewAsType(source, R.id.ll_vip_center_bottom_5, "field 'llBottom5'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a repeated unbind throws at the check
        // above instead of running again.
        this.target = null;

        target.ivHead = null;
        target.tvNick = null;
        target.llHalf = null;
        target.llYear = null;
        target.ivIconVip = null;
        target.ivHalf = null;
        target.ivYear = null;
        target.btnOpen = null;
        target.llVipCard = null;
        target.llBottom1 = null;
        target.llBottom2 = null;
        target.llBottom3 = null;
        target.llBottom4 = null;
        target.llBottom5 = null;
    }
}
