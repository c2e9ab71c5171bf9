/*
 * Binds a user's posts to rows of first image, text and formatted time, and opens
 * HomeDetailsActivity with the bean on a tap. The holder also carries tvRank, which this class
 * never sets, so the rank view keeps its layout state unless a subclass such as
 * MineDetails3Adapter fills it.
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
import com.norraNo.project.R;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.TimeUtils;

import java.util.List;

// A user's posts as a list (first image, text, time); a tap opens the post.
public class MineDetailsAdapter extends RecyclerView.Adapter<MineDetailsAdapter.ViewHolder> {

    Context context;

    List<HomeBean> beanList;

    /**
     * Keeps the caller's list; changes to it appear once the caller notifies the adapter.
     */
    public MineDetailsAdapter(Context context, List<HomeBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public MineDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_details, parent, false);
        return new MineDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineDetailsAdapter.ViewHolder holder, int position) {
        final HomeBean bean = beanList.get(position);
        // Only the part before the first comma of imgs is loaded, so "x.png,y.png" shows x.png.
        Glide.with(context).load(bean.getImgs().split(",")[0]).into(holder.ivImg);
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target screen and extra key as the picture grid, so both tabs open a post
                // the same way.
                Intent intent = new Intent(context, HomeDetailsActivity.class);
                intent.putExtra("bean", bean);
                AndroidUtils.startActivity(context, intent, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Package-private and not final, so subclasses in this package can set extra fields after
     * calling super.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivImg;
        TextView tvRank;
        TextView tvContent;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_mine_details);
            ivImg = itemView.findViewById(R.id.iv_item_mine_details_img);
            // Looked up for every row, so a subclass can show the rank without a layout of its
            // own.
            tvRank = itemView.findViewById(R.id.tv_item_mine_details_rank);
            tvContent = itemView.findViewById(R.id.tv_item_mine_details_content);
            tvTime = itemView.findViewById(R.id.tv_item_mine_details_time);
        }
    }
}
