/*
 * Binds each post to a feed row: round avatar, name, time, text, a three-column grid of its images
 * through HomeImageAdapter, and edit and download actions. Taps on the row body and on the share
 * entry both reach the listener, which gets the clicked view to tell them apart. Editing opens
 * AddGraphicsAndTextActivity with the bean and a "type" extra, and is shown only on posts whose
 * userId equals the value stored under MySpKey.USER_ID. Download hands the row's image list to
 * DownloadSaveImg.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.norraNo.project.activity.AddGraphicsAndTextActivity;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DownloadSaveImg;
import com.norraNo.project.utils.MySpUtils;
import com.norraNo.project.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The home list: each post shown as HomeDetailsActivity shows it; a tap on the row or its share entry goes to the listener.
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    Context context;

    List<HomeBean> beanList;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public HomeAdapter(Context context, List<HomeBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new HomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeAdapter.ViewHolder holder, final int position) {
        final HomeBean bean = beanList.get(position);
        // CircleCrop applied through bitmapTransform crops the avatar to a circle before it is
        // displayed.
        Glide.with(context).load(bean.getImgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.ivHead);
        holder.tvName.setText(bean.getNickname());
        holder.tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        holder.tvContent.setText(bean.getContent());
        String img = bean.getImgs();
        // A field of five characters or fewer yields no images, so "a.jpg" (5) gives an empty grid
        // while "ab.jpg" (6) gives one tile; longer values are split on commas into one tile each.
        final List<String> imgList = img.length() > 5 ? Arrays.asList(img.split(",")) : new ArrayList<String>();
        holder.rvImg.setAdapter(new HomeImageAdapter(context, imgList));
        // The stored id is the receiver of equals, so a bean whose userId is null gets the edit
        // entry hidden.
        if (MySpUtils.getInstance().get(MySpKey.USER_ID).equals(bean.getUserId())) {
            holder.llEdit.setVisibility(View.VISIBLE);
        } else {
            holder.llEdit.setVisibility(View.GONE);
        }
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        };
        holder.llItem.setOnClickListener(itemClick);
        holder.llShare.setOnClickListener(itemClick);
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels whole as an extra, which requires HomeBean to be Serializable
                // or Parcelable; the "type" extra carries the edit-mode literal.
                Intent intent = new Intent(context, AddGraphicsAndTextActivity.class);
                intent.putExtra("type", "修改");
                intent.putExtra("bean", bean);
                AndroidUtils.startActivity(context, intent, true);
            }
        });
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.Toast(context, "正在下载...");
                // The adapter never makes the button clickable again itself; the view is passed to
                // DownloadSaveImg together with the list.
                holder.tvDown.setClickable(false);
                DownloadSaveImg.downloadImg(context, imgList, holder.tvDown, 5);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        LinearLayout llShare;
        LinearLayout llEdit;
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvDown;
        RecyclerView rvImg;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.item_home);
            llShare = itemView.findViewById(R.id.ll_item_home_share);
            llEdit = itemView.findViewById(R.id.ll_item_home_edit);
            ivHead = itemView.findViewById(R.id.iv_item_home_head);
            tvName = itemView.findViewById(R.id.tv_item_home_name);
            tvTime = itemView.findViewById(R.id.tv_item_home_time);
            tvContent = itemView.findViewById(R.id.tv_item_home_content);
            tvDown = itemView.findViewById(R.id.tv_item_home_download);
            rvImg = itemView.findViewById(R.id.rv_item_home_img);
            // Each holder gets its own three-column grid once; nested scrolling is off so the
            // outer list does the scrolling.
            rvImg.setLayoutManager(new GridLayoutManager(context, 3));
            rvImg.setNestedScrollingEnabled(false);
        }
    }
}
