/*
 * Hosts the app's four main tabs in one container and switches among them with a radio group,
 * while also asking for storage permissions and caching the signed-in user's profile. onCreate
 * sets the layout, binds views and registers the activity with MyActivityManager. initView then
 * builds all four fragments and adds them in one transaction with only home visible. Later tab
 * changes show one fragment and hide the other three in a fresh transaction, so none are
 * recreated. After the views are built, the storage permissions are requested and getUserInfo
 * fetches the stored user's profile and writes it to preferences under USER_INFO.
 */
package com.norraNo.project.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norraNo.project.R;
import com.norraNo.project.base.MyActivityManager;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.fragment.AttentionFragment;
import com.norraNo.project.fragment.ForumFragment;
import com.norraNo.project.fragment.HomeFragment;
import com.norraNo.project.fragment.MineFragment;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to PermissionUtils and matched in onRequestPermissionsResult; results
     * arriving under any other code are ignored here.
     */
    public static final int PERMISSIONS_REQUEST = 4000;

    private FragmentManager fragmentManager;
    /**
     * Used only for the first setup in initView and committed once at its end.
     */
    private FragmentTransaction fragmentTransaction;

    private HomeFragment fragment;

    private RadioGroup mTabRadioGroup;
    private SparseArray<Fragment> mFragmentSparseArray;

    private HomeFragment homeFragment;
    private AttentionFragment attentionFragment;
    private ForumFragment forumFragment;
    private MineFragment mineFragment;
    private List<Fragment> fragments;

    @BindView(R.id.iv_activity_main_camera) ImageView ivCamera;

    // 所需要申请的权限列表
    ArrayList<String> permissionList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView makes the four tabs afresh, so the old ones are not restored beside them after
        // a recreation.
        super.onCreate(null);

        setContentView(R.layout.activity_main);
        // Binding must come before initView, which sets a click listener on ivCamera; unbound,
        // that field would still be null.
        ButterKnife.bind(this);

        MyActivityManager.addActivity(this);
        initView();
        AndroidUtils.hideNavigationBar(this);

        // The light status bar flag exists only from API 23, so older devices keep their default
        // status bar drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 申请存储读写权限
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Grant results arrive later in onRequestPermissionsResult; getUserInfo below runs without
        // waiting for them.
        PermissionUtils.checkAndRequestPermissions(this, permissionList, PERMISSIONS_REQUEST);
        // 获取我的信息存入缓存中
        getUserInfo();
    }

    protected void initView() {
        // 使用RadioButton来进行切换
        mTabRadioGroup = findViewById(R.id.rg_tabs);

        fragmentManager = getSupportFragmentManager();
        // All four adds and the first show/hide share this one transaction, so the fragments are
        // attached already in their right visibility.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragments = new ArrayList<>();

        homeFragment = new HomeFragment();
        attentionFragment = new AttentionFragment();
        forumFragment = new ForumFragment();
        mineFragment = new MineFragment();

        fragments.add(homeFragment);
        fragments.add(attentionFragment);
        fragments.add(forumFragment);
        fragments.add(mineFragment);

        fragmentTransaction.add(R.id.fragment_container, homeFragment);
        fragmentTransaction.add(R.id.fragment_container, attentionFragment);
        fragmentTransaction.add(R.id.fragment_container, forumFragment);
        fragmentTransaction.add(R.id.fragment_container, mineFragment);

        // Each switch opens a new transaction from the manager, because an already committed
        // transaction cannot be committed again. An id not listed here changes nothing.
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_home:
                        getSupportFragmentManager().beginTransaction().
                                show(homeFragment).hide(attentionFragment).hide(forumFragment).hide(mineFragment).commit();
                        break;
                    case R.id.rb_tab_attention:
                        getSupportFragmentManager().beginTransaction().
                                show(attentionFragment).hide(homeFragment).hide(forumFragment).hide(mineFragment).commit();
                        break;
                    case R.id.rb_tab_forum:
                        getSupportFragmentManager().beginTransaction().
                                show(forumFragment).hide(homeFragment).hide(attentionFragment).hide(mineFragment).commit();
                        break;
                    case R.id.rb_tab_mine:
                        getSupportFragmentManager().beginTransaction().
                                show(mineFragment).hide(homeFragment).hide(attentionFragment).hide(forumFragment).commit();
                        break;
                }
            }
        });
        // The listener fires only if a different button was checked before; either way the
        // show/hide queued on the pending transaction below sets home as the visible tab.
        mTabRadioGroup.check(R.id.rb_tab_home);
        fragmentTransaction.show(homeFragment).
                hide(attentionFragment).hide(forumFragment).hide(mineFragment);
        fragmentTransaction.commit();

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post editor with a "type" extra that the editor reads to pick its
                // mode.
                Intent intent = new Intent(MainActivity.this, AddGraphicsAndTextActivity.class);
                intent.putExtra("type", "发布");
                AndroidUtils.startActivity(MainActivity.this, intent, true);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST) {
            boolean re_request = false;
            // Results line up with permissions by index. Any denial sets re_request, and one toast
            // is shown however many were denied. Example: read granted and write denied gives one
            // debug log, one error log and one toast.
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // The permission name doubles as the log tag.
                    Log.d(permissions[i], "权限授予成功:" + permissions[i]);
                } else {
                    Log.e(permissions[i], "权限授予失败:" + permissions[i]);
                    re_request = true;
                }
            }
            if (re_request) {
                AndroidUtils.Toast(this,"拒绝了权限申请");
            }
        }
    }


    /**
     * Builds a one-entry query from the stored user id, runs the request on an io thread and
     * handles the reply on the main thread. Only errno 0 stores the data; any other errno is
     * dropped without notice. Exceptions thrown while building the request are printed and
     * swallowed.
     */
    private void getUserInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));

            RetrofitUtils.getInstance(true).getApi().getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<MineBean>>() {
                        @Override public void onNext(BaseBean<MineBean> baseBean) {
                            if (baseBean.getErrno() == 0) {
                                MineBean bean = baseBean.getData();
                                MySpUtils.getInstance().set(MySpKey.USER_INFO, bean);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
