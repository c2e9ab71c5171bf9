package com.norraNo.project.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norraNo.project.R;

// A focusable popup of a layout; a touch outside or its cancel (tv_pop_cancel) dismisses it. It holds its PopupWindow
// rather than extending it: android-all also has the hidden showAtLocation(IBinder, ...), which would make the
// callers' showAtLocation(findViewById(..), ...) ambiguous.
public class BasePopupWindow {

    protected View view;

    private PopupWindow popupWindow;

    BasePopupWindow(Context context, int layout, int width) {
        view = LayoutInflater.from(context).inflate(layout, null);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View cancel = view.findViewById(R.id.tv_pop_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
