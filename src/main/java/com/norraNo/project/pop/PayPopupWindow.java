/*
 * Builds the full-width payment popup from pop_pay and hands its WeChat and contact clicks to the
 * given listener. The popup does not close itself on those clicks.
 */
package com.norraNo.project.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norraNo.project.R;

// How to pay for membership: WeChat Pay or the service contact.
public class PayPopupWindow extends BasePopupWindow {

    public PayPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_pay, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.tv_pop_pay_we_chat).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_pop_pay_contact).setOnClickListener(itemsOnClick);
    }
}
