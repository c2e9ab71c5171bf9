/*
 * Binds a list of AttentionBean entries to RecyclerView rows, each showing a round avatar, a
 * display name, two counters and a VIP badge. onCreateViewHolder inflates the row layout and
 * ViewHolder looks up its child views once; onBindViewHolder then fills them from the entry at the
 * row's position. Tapping a row opens MineDetailsActivity with that user's id. The adapter reads
 * the list given to its constructor directly, so a caller that changes it has to notify the
 * adapter before the rows show the change.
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
import com.norraNo.project.activity.MineDetailsActivity;
import com.norraNo.project.bean.AttentionBean;
import com.norraNo.project.utils.AndroidUtils;

import java.util.List;

/**
 * 我的关注适配器
 *
 */
public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.ViewHolder> {

    /**
     * Used to inflate rows, as the Glide context and to build the detail Intent.
     */
    Context context;

    /**
     * Held by reference, not copied: getItemCount and every bind read the caller's list as it is
     * at that moment.
     */
    List<AttentionBean> beanList;


    public MyAttentionAdapter(Context context, List<AttentionBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public MyAttentionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's own LayoutParams are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_attention_my_attention, parent, false);
        return new MyAttentionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAttentionAdapter.ViewHolder holder, int position) {
        try {
            // Any exception from here on, including an out-of-range position, is caught below, and
            // the views not yet set keep what the recycled holder showed before.
            final AttentionBean bean = beanList.get(position);
            // CircleCrop crops the avatar to a circle before it is set on ivHead.
            Glide.with(context)
                    .load(bean.getImgurl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivHead);

            // A missing or empty remark falls back to the nickname.
            if (bean.getRemarks() == null || "".equals(bean.getRemarks())) {
                holder.tvName.setText(bean.getNickname());
            } else {
                holder.tvName.setText(bean.getRemarks());
            }
            // Each counter is joined to a fixed prefix, e.g. a newCount of 3 gives "最新3" and a
            // feedCount of 12 gives "共12".
            holder.tvNew.setText("最新" + bean.getNewCount());
            holder.tvNum.setText("共" + bean.getFeedCount());

            //点击进入好友详细
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the bean from this bind, so the id sent is that row's;
                    // the next bind of this holder replaces the listener.
                    Intent intent = new Intent(context, MineDetailsActivity.class);
                    intent.putExtra("userId", bean.getId());
                    AndroidUtils.startActivity(context, intent, true);
                }
            });

            // Both branches set visibility on every bind, since a recycled holder may still show a
            // badge from a VIP row; GONE also frees the badge's space.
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
        return beanList.size();
    }

    /**
     * Finds each child view once per inflated row so that later binds don't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivHead;
        ImageView ivIconVip;
        TextView tvName;
        TextView tvNew;
        TextView tvNum;


        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_fragment_attention);
            ivHead = itemView.findViewById(R.id.iv_item_fragment_attention_head);
            ivIconVip = itemView.findViewById(R.id.iv_item_fragment_attention_icon_vip);
            tvName = itemView.findViewById(R.id.iv_item_fragment_attention_name);
            tvNew = itemView.findViewById(R.id.tv_item_fragment_attention_new);
            tvNum = itemView.findViewById(R.id.tv_item_fragment_attention_num);

        }
    }


}
