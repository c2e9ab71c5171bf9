/*
 * Plain Activity that shows activity_dialog with a login link. It hides the navigation bar and
 * registers itself with MyActivityManager. A tap on the link starts LoginActivity and then calls
 * clearActivities.
 */
package com.norraNo.project.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norraNo.project.R;
import com.norraNo.project.base.MyActivityManager;
import com.norraNo.project.utils.AndroidUtils;

public class DialogActivity extends Activity {
    TextView tvLogin;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        AndroidUtils.hideNavigationBar(this);
        // Registered here so that this activity is among those that clearActivities acts on.
        MyActivityManager.addActivity(this);
        tvLogin = findViewById(R.id.tv_activity_dialog_login);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started before clearActivities runs.
                AndroidUtils.startActivity(DialogActivity.this, LoginActivity.class, true);
                MyActivityManager.clearActivities();
            }
        });
    }
}
