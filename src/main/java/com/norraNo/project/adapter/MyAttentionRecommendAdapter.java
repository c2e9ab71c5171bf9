/*
 * Shows recommended users as rows with a round avatar, nickname, VIP badge and a follow button.
 * Tapping the button calls attention, which sends the user's id and the stored USER_ID to the
 * attention API on an IO thread. A reply with errno 0, handled on the main thread, adds that id to
 * followed and rebinds all rows. onBindViewHolder reads followed on each bind to hide the button
 * for those users, so this set is the only state that links a network reply to the rows, and it
 * lasts only as long as this adapter instance.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norraNo.project.R;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.MineBean;
import com.norraNo.project.bean.RecommendAttentionBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的关注-推荐关注适配器
 *
 */
public class MyAttentionRecommendAdapter extends RecyclerView.Adapter<MyAttentionRecommendAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener; //单击监听
    private Context context;

    /**
     * Held by reference; attention looks the entry up by the position captured at bind time, so it
     * reads whatever the list holds at that index when the button is tapped.
     */
    private List<RecommendAttentionBean> beanList;
    /** The ids of the users followed from this list, whose button stays hidden. */
    private final Set<String> followed = new HashSet<>();


    public MyAttentionRecommendAdapter(Context context, List<RecommendAttentionBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Any exception during the bind is caught below, leaving the remaining views as the
            // recycled holder had them.
            final RecommendAttentionBean bean = beanList.get(position);
            Glide.with(context)
                    .load(bean.getImgurl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivHead);

            holder.tvName.setText(bean.getNickname());
            holder.tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed; attention fetches the bean from beanList again
                    // at tap time.
                    attention(position);
                }
            });
            // Set on every bind because a recycled holder may carry a button hidden for another
            // row.
            holder.tvFocus.setVisibility(followed.contains(bean.getId()) ? View.INVISIBLE : View.VISIBLE);

            // Set in both branches on every bind, because a recycled holder may carry the badge of
            // a VIP row.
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
     * Finds each child view once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        ImageView ivIconVip;
        TextView tvName;
        TextView tvFocus;


        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_tem_attention_recommend_head);
            ivIconVip = itemView.findViewById(R.id.iv_item_attention_recommend_icon_vip);
            tvName = itemView.findViewById(R.id.iv_tem_attention_recommend_name);
            tvFocus = itemView.findViewById(R.id.tv_item_attention_recommend_focus);
        }
    }


    /**
     * 单击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and the row's adapter position.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any listener set before.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 加入关注
     */
    private void attention(final int index) {
        // Final so that onNext adds the id of this same bean, even if the list has changed by the
        // time the reply arrives.
        final RecommendAttentionBean bean = beanList.get(index);
        Map<String, String> map = new HashMap<>();
        // fuId carries the recommended user's id and userId the value stored under
        // MySpKey.USER_ID.
        map.put("fuId", bean.getId());
        map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));
        // The request is subscribed on an IO thread and observed on the main thread, which the
        // adapter notify call in onNext needs.
        RetrofitUtils.getInstance(true).getApi().attention(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<MineBean>>() {
                    @Override
                    public void onNext(BaseBean<MineBean> strBean) {
                        // The progress dialog is cancelled for every reply that reaches onNext,
                        // before errno is checked.
                        DialogUtil.cancelProgressDialog();
                        // Only errno 0 hides the button, which the rebind reads from followed.
                        // INVISIBLE keeps its space so the row does not shift.
                        if (strBean.getErrno() == 0) {
                            followed.add(bean.getId());
                            // A full notify rebinds every visible row, which is how the tapped
                            // row's button gets hidden; the set keeps it hidden after scrolling.
                            notifyDataSetChanged();
                        }
                    }
                });
    }

}
