/*
 * Builds the full-width contact popup and sends clicks on both its phone and WeChat items to one
 * listener, so that listener has to tell them apart by the view it receives.
 */
package com.norraNo.project.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norraNo.project.R;

// How to contact a user: phone or WeChat.
public class ContactPopupWindow extends BasePopupWindow {

    public ContactPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_contact, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.tv_contact_pop_phone).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_contact_pop_WeChat).setOnClickListener(itemsOnClick);
    }
}
