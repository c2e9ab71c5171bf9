/*
 * Shows a list of image strings in which the sentinel ADD_URI draws an add icon instead of an
 * image. Every bound row reports its click to one listener with its position: the add tile through
 * its image, other rows only through their delete mark. The caller owns the list and decides what
 * each click means, comparing the entry with ADD_URI to tell the two apart.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraNo.project.R;

import java.util.List;

// The picked images with a delete mark each, and the add tile (entry "aaaaa"); both clicks go to the listener.
public class AddGraphicsAdapter extends RecyclerView.Adapter<AddGraphicsAdapter.ViewHolder> {

    /**
     * Compared with equals, so any list entry with exactly this text renders as the add tile.
     */
    private static final String ADD_URI = "aaaaa";

    Context context;

    List<String> listData;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AddGraphicsAdapter(Context context, List<String> listData, int type) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AddGraphicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_graphics, parent, false);
        return new AddGraphicsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddGraphicsAdapter.ViewHolder holder, final int position) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        };
        // A recycled holder may have shown either kind of row, so each branch resets the image,
        // the click targets and the delete mark's visibility.
        if (ADD_URI.equals(listData.get(position))) {
            // Cancels any Glide load still aimed at this recycled view, so a late image cannot
            // replace the add icon.
            Glide.with(context).clear(holder.ivImg);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
            holder.ivImg.setOnClickListener(click);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(listData.get(position)).into(holder.ivImg);
            // Image rows drop the tile's click, so only the delete mark reports them to the
            // listener.
            holder.ivImg.setOnClickListener(null);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img_add);
            ivDelete = itemView.findViewById(R.id.iv_img_add_delete);
        }
    }
}
