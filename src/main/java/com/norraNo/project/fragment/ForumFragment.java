/*
 * Shows the forum screen: two tabs, LatestFragment and HotFragment, held in a ViewPager, plus a
 * publish button that only members can use. onCreateView binds the views and builds the pager. A
 * tap on publish reads the stored user info and either opens the topic editor or shows a VIP
 * popup. Both of the popup's buttons lead to the VIP center. The popup made on each tap is kept in
 * window, so that the popup's shared listener can dismiss it.
 */
package com.norraNo.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norraNo.project.R;
import com.norraNo.project.activity.PublishTopicActivity;
import com.norraNo.project.activity.VipCenterActivity;
import com.norraNo.project.adapter.MineViewPagerAdapter;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.pop.VipPopupWindow;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.MySpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 社区Fragment
 */

public class ForumFragment extends Fragment {

    private Unbinder unbinder;
    @BindView(R.id.tab_layout_fragment_forum)
    TabLayout tabLayout;
    @BindView(R.id.vp_fragment_forum)
    ViewPager viewPager;
    @BindView(R.id.tv_fragment_forum_publish)
    TextView tvPublish;

    private List<Fragment> fragments;
    /**
     * The titles follow the order of fragments: index 0 labels LatestFragment and index 1 labels
     * HotFragment.
     */
    private String[] titles = {"最新", "最热"};
    private MineViewPagerAdapter adapter;
    private VipPopupWindow window;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        fragments = new ArrayList<>();
        fragments.add(new LatestFragment());
        fragments.add(new HotFragment());
        adapter = new MineViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        // The tab layout is linked to the pager before the adapter is set. Its tabs are filled
        // from the adapter's titles once the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user info is read from saved preferences on every tap, so a membership
                // change is seen without recreating the view.
                MineBean bean = (MineBean) MySpUtils.getInstance().getBean(MySpKey.USER_INFO);
                int vip = bean.getIsVip();
                // An isVip of 0 shows the membership popup, and any other value opens the topic
                // editor.
                if (vip == 0) {
                    window = new VipPopupWindow(getActivity(), itemsOnClick, "亲，只有成为会员才可以发布帖子哟");
                    // The popup is centred over the title bar, which is found through the host
                    // activity.
                    window.showAtLocation(getActivity().findViewById(R.id.rl_fragment_forum_title), Gravity.CENTER, 0, 0);
                } else {
                    Intent intent = new Intent(getActivity(), PublishTopicActivity.class);
                    AndroidUtils.startActivity(getActivity(), intent, true);
                }
            }
        });
    }

    //VIP弹窗的监听事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first, so either button closes it before the new screen
            // opens.
            window.dismiss();
            switch (v.getId()) {
                case R.id.tv_pop_vip_join:  //加入会员
                    Intent intentJoin = new Intent(getActivity(), VipCenterActivity.class);
                    AndroidUtils.startActivity(getActivity(), intentJoin, true);
                    break;
                case R.id.tv_pop_vip_for_details:  //了解详情
                    Intent intent = new Intent(getActivity(), VipCenterActivity.class);
                    AndroidUtils.startActivity(getActivity(), intent, true);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released here. fragments, adapter and window stay referenced
        // by the fragment instance.
        unbinder.unbind();
    }

}
