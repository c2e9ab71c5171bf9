/*
 * Loads each URL of the given list into one tile with Glide; the list is used as given, so its
 * size is the tile count and an empty list shows nothing.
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

// The image grid of a post: one tile per image URL.
public class HomeImageAdapter extends RecyclerView.Adapter<HomeImageAdapter.ViewHolder> {

    Context context;

    List<String> imgList;

    public HomeImageAdapter(Context context, List<String> imgList) {
        super();
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public HomeImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_img, parent, false);
        return new HomeImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeImageAdapter.ViewHolder holder, int position) {
        // Glide.with(context) ties the request to that context's lifecycle, and into() on a
        // recycled view cancels the load it had before.
        Glide.with(context).load(imgList.get(position)).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The same item layout and image id are also bound by MineDetails4Adapter.
            ivImg = itemView.findViewById(R.id.iv_item_home_img);
        }
    }
}
