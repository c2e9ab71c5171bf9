/*
 * Shows each forum topic with the poster's round avatar, name, post time, topic name and topic
 * text, all read from a HotBean. A tap anywhere on the row starts TopicDetailsActivity with the
 * topic's id in the "topicId" extra through AndroidUtils.startActivity. There is no listener to
 * set, so the tap target is fixed here.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.activity.TopicDetailsActivity;
import com.norraNo.project.bean.HotBean;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.TimeUtils;

import java.util.List;

// The forum's topic list; a tap opens the topic.
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    Context context;

    List<HotBean> beanList;

    public HotAdapter(Context context, List<HotBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public HotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot, parent, false);
        return new HotAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotAdapter.ViewHolder holder, int position) {
        // Final so the click listener can read this row's bean; each bind installs a fresh
        // listener, so a recycled row always opens the topic it currently shows.
        final HotBean bean = beanList.get(position);
        Glide.with(context).load(bean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.ivHead);
        holder.tvName.setText(bean.getNickname());
        // The creation time is formatted by TimeUtils.getStringTime, as in the other post lists.
        holder.tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        holder.tvTopicName.setText(bean.getTopicName());
        holder.tvContent.setText(bean.getTopicContent());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                // Only the id is passed, under the key "topicId", so the receiving screen must
                // read that exact key.
                intent.putExtra("topicId", bean.getId());
                // Each startActivity call in these adapters passes true as the third argument.
                AndroidUtils.startActivity(context, intent, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvTopicName;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_hot);
            ivHead = itemView.findViewById(R.id.iv_item_hot_head);
            tvName = itemView.findViewById(R.id.tv_item_hot_name);
            tvTime = itemView.findViewById(R.id.tv_item_hot_time);
            tvTopicName = itemView.findViewById(R.id.tv_item_hot_topic_name);
            tvContent = itemView.findViewById(R.id.tv_item_hot_content);
        }
    }
}
