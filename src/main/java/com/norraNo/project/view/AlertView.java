/*
 * Dialog showing a title, a message, a left button and a right button with caller-given text. Taps
 * on the two buttons are forwarded to a ClickListenerInterface.
 */
package com.norraNo.project.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norraNo.project.R;

/**
 * 提示框: 标题, 内容, 左侧取消, 右侧按钮
 */
public class AlertView extends Dialog {
    private String title;
    private String message;
    private String rightText;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    /**
     * The texts are only stored here, using the AlertViewDialog theme, and are bound to views
     * later in onCreate when the dialog is first shown.
     */
    public AlertView(Context context, String title, String message, String rightText) {
        super(context, R.style.AlertViewDialog);
        this.title = title;
        this.message = message;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert);
        ((TextView) findViewById(R.id.tv_view_alert_title)).setText(title);
        ((TextView) findViewById(R.id.tv_view_alert_message)).setText(message);
        TextView tvRight = findViewById(R.id.tv_view_alert_right);
        tvRight.setText(rightText);
        findViewById(R.id.tv_view_alert_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClicklistener must be called before the user can tap, or
                // clickListenerInterface is null here. Neither button dismisses the dialog, so the
                // listener has to do that itself.
                clickListenerInterface.doLeft();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doRight();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
