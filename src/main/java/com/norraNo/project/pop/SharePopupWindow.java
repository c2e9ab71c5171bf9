package com.norraNo.project.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norraNo.project.R;

// Share choices: WeChat friends or Moments; the Moments entry is kept for DownloadSaveImg to re-enable.
public class SharePopupWindow extends BasePopupWindow {

    public static LinearLayout llWeChatMoments;

    public SharePopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_share, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.ll_pop_shared_WeChat).setOnClickListener(itemsOnClick);
        llWeChatMoments = view.findViewById(R.id.ll_pop_shared_WeChatMoments);
        llWeChatMoments.setOnClickListener(itemsOnClick);
    }
}
