/*
 * Sets the screen title and back handling, then asks the package manager for this app's own
 * version name and shows it after a label in the version text view.
 */
package com.norraNo.project.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;

// About the app: its name and version.
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        initBack();
        // If the package lookup throws, the stack trace is printed and the version text keeps
        // whatever the layout gave it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_activity_about_us_version)).setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
