package com.norraNo.project.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norraNo.project.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

// Base of the screens: sets the layout, binds the views, registers the screen, and drives the title bar view_head.
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /** The loads in flight, dropped when the screen goes away. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int initLayout();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        MyActivityManager.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        disposables.clear();
    }

    protected void initBack() {
        findViewById(R.id.ib_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
