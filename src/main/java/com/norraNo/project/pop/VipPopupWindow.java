/*
 * Builds the membership prompt at content width, unlike the full-width popups. It sets the given
 * message as its text and sends both the join and details clicks to one listener.
 */
package com.norraNo.project.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraNo.project.R;

// Asks a non-member to join, with the reason as its message.
public class VipPopupWindow extends BasePopupWindow {

    public VipPopupWindow(Context context, View.OnClickListener itemsOnClick, String message) {
        super(context, R.layout.pop_vip, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.tv_pop_vip_message)).setText(message);
        view.findViewById(R.id.tv_pop_vip_join).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_pop_vip_for_details).setOnClickListener(itemsOnClick);
    }
}
