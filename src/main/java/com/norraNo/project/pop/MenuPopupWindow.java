/*
 * Builds the full-width menu popup and sends all three item clicks to the single listener passed
 * in. If the layout has tv_pop_cancel, BasePopupWindow has already wired it to dismiss the popup.
 */
package com.norraNo.project.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norraNo.project.R;

// The menu of a followed user: remark, permissions, unfollow.
public class MenuPopupWindow extends BasePopupWindow {

    public MenuPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_menu, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.tv_contact_pop_set_name).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_contact_pop_set_permission).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_contact_pop_cancel_attention).setOnClickListener(itemsOnClick);
    }
}
