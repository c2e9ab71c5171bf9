/*
 * Shows label names, each with a check icon that is on only when getStatus() equals 1; any other
 * value, such as 0 or 2, shows it unchecked. A tap on the row passes the view and position to the
 * listener. The adapter never changes a status itself, so the caller must update the bean and
 * notify the adapter for the icon to change.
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

import com.norraNo.project.R;
import com.norraNo.project.bean.LabelBean;

import java.util.List;

// The labels to pick from; status 1 shows the tick, a tap goes to the listener.
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    Context context;

    List<LabelBean> beanList;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each click reads this field when it happens, so the listener may be set before or after the
     * list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LabelAdapter(Context context, List<LabelBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        return new LabelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelAdapter.ViewHolder holder, final int position) {
        // The bean is read again on every bind, so after the caller edits it, notifying that item
        // is enough to redraw name and icon.
        LabelBean bean = beanList.get(position);
        holder.tvName.setText(bean.getName());
        holder.ivCheck.setImageResource(bean.getStatus() == 1 ? R.drawable.icon_check : R.drawable.icon_un_check);
        // With no listener set, taps on the row are ignored.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_label);
            tvName = itemView.findViewById(R.id.tv_item_label_name);
            ivCheck = itemView.findViewById(R.id.iv_item_label_check);
        }
    }
}
