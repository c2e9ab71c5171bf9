/*
 * Lists posts for picking, each with its first image, text, formatted time and a check icon taken
 * from isStatus(). A tap on a row goes to the listener with the position. When an item change is
 * notified with any non-empty payload, the three-argument bind redraws only the check icon and
 * leaves image, text and listener as they were, so no image is reloaded.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraNo.project.R;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.utils.TimeUtils;

import java.util.List;

// The posts to pick for batch forwarding: a tick from isStatus(); a payload rebinds only the tick.
public class BatchForwardAdapter extends RecyclerView.Adapter<BatchForwardAdapter.ViewHolder> {

    Context context;

    List<HomeBean> beanList;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BatchForwardAdapter(Context context, List<HomeBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public BatchForwardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_forward, parent, false);
        return new BatchForwardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatchForwardAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, whatever its content, takes the
        // light path through setCheck alone.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            setCheck(holder, beanList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(BatchForwardAdapter.ViewHolder holder, final int position) {
        HomeBean bean = beanList.get(position);
        setCheck(holder, bean);
        // Only the text before the first comma of imgs is loaded, so "a.jpg,b.jpg" shows a.jpg; a
        // value with no comma is loaded whole.
        Glide.with(context).load(bean.getImgs().split(",")[0]).into(holder.ivImg);
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(TimeUtils.getStringTime(bean.getCreate_time()));
        // The row listener is set on the full bind only; the payload path keeps the one attached
        // earlier.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Shared by both bind paths so the icon always follows the bean's current status.
     */
    private void setCheck(BatchForwardAdapter.ViewHolder holder, HomeBean bean) {
        holder.ivCheck.setImageResource(bean.isStatus() ? R.drawable.icon_check : R.drawable.icon_un_check);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivCheck;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_batch_forward);
            ivCheck = itemView.findViewById(R.id.iv_item_batch_forward_check);
            ivImg = itemView.findViewById(R.id.iv_item_batch_forward_img);
            tvContent = itemView.findViewById(R.id.tv_item_batch_forward_content);
            tvTime = itemView.findViewById(R.id.tv_item_batch_forward_time);
        }
    }
}
