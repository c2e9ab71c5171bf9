/*
 * Shows a grid with one tile per post, loading the text before the first comma of imgs. A tap on
 * the tile opens HomeDetailsActivity with the whole bean in the "bean" extra. It reuses the item
 * layout and image id of HomeImageAdapter.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraNo.project.R;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.utils.AndroidUtils;

import java.util.List;

// The picture grid tab: one tile (the first image) per post; a tap opens the post.
public class MineDetails4Adapter extends RecyclerView.Adapter<MineDetails4Adapter.ViewHolder> {

    Context context;

    List<HomeBean> beanList;

    public MineDetails4Adapter(Context context, List<HomeBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public MineDetails4Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_img, parent, false);
        return new MineDetails4Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineDetails4Adapter.ViewHolder holder, int position) {
        // Final so the listener opens the post bound at this moment.
        final HomeBean bean = beanList.get(position);
        // For "a.jpg,b.jpg" the tile shows a.jpg; a value with no comma is loaded whole.
        Glide.with(context).load(bean.getImgs().split(",")[0]).into(holder.ivImg);
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeDetailsActivity.class);
                // Passing the bean whole requires HomeBean to be Serializable or Parcelable; the
                // details screen reads it under the "bean" key.
                intent.putExtra("bean", bean);
                AndroidUtils.startActivity(context, intent, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_item_home_img);
        }
    }
}
