/*
 * Lists messages as rows with the sender's round avatar, nickname, message text and a VIP badge.
 * onCreateViewHolder inflates the item layout, ViewHolder looks up its views once, and
 * onBindViewHolder fills them from the list entry at the row's position. Tapping a row opens
 * MyNewsDetailsActivity with the message's id and text as extras.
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
import com.norraNo.project.activity.MyNewsDetailsActivity;
import com.norraNo.project.bean.MyNewsBean;
import com.norraNo.project.utils.AndroidUtils;

import java.util.List;

/**
 * 消息适配器
 *
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference; every bind and getItemCount read the caller's list directly.
     */
    List<MyNewsBean> beanList;


    public NewsAdapter(Context context, List<MyNewsBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, int position) {
        try {
            // Any exception from here on is caught below, and the views not yet set keep what the
            // recycled holder showed.
            final MyNewsBean bean = beanList.get(position);

            holder.tvTitle.setText(bean.getNickname());
            // CircleCrop makes the avatar round before it is shown.
            Glide.with(context)
                    .load(bean.getImgurl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivHead);
            holder.tvMsg.setText(bean.getMsg());

            // The listener captures this bind's bean; rebinding the holder replaces it, so a tap
            // always opens the row currently shown.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyNewsDetailsActivity.class); //消息详细
                    // The extras are keyed "msgId" and "msgTitle", and the message text itself is
                    // sent as the title.
                    intent.putExtra("msgId", bean.getId());
                    intent.putExtra("msgTitle", bean.getMsg());
                    AndroidUtils.startActivity(context, intent, true);
                }
            });

            // Both branches run on every bind, so a recycled row from a VIP sender doesn't keep
            // the badge.
            if (bean.getIsVip() == 0) { //不是VIP，不显示VIP图标
                holder.ivIconVip.setVisibility(View.GONE);
            } else {
                holder.ivIconVip.setVisibility(View.VISIBLE); //显示VIP图标
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count is read from the list each time RecyclerView asks.
        return beanList.size();
    }

    /**
     * Finds each child view once per inflated row so that binds don't search the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        TextView tvTitle;
        TextView tvMsg;
        ImageView ivHead;
        ImageView ivIconVip;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_news_item);
            tvTitle = itemView.findViewById(R.id.tv_item_news_title);
            tvMsg = itemView.findViewById(R.id.tv_item_news_comment);
            ivHead = itemView.findViewById(R.id.iv_item_news_head);
            ivIconVip = itemView.findViewById(R.id.iv_item_news_vip);
        }
    }


}
