package com.norraNo.project.adapter;

import android.content.Context;
import android.view.View;

import com.norraNo.project.bean.HomeBean;

import java.util.List;

// The ranking tab: the posts as MineDetailsAdapter shows them, each with its place in the ranking.
public class MineDetails3Adapter extends MineDetailsAdapter {

    public MineDetails3Adapter(Context context, List<HomeBean> beanList) {
        super(context, beanList);
    }

    @Override
    public void onBindViewHolder(MineDetailsAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvRank.setVisibility(View.VISIBLE);
        holder.tvRank.setText("" + (position + 1));
    }
}
