/*
 * Shows recommended users as rows with a round avatar, nickname, VIP badge and a follow button. A
 * tap on the button calls attention, which sends the user's id and the stored USER_ID to the
 * attention API on an IO thread. When the reply, handled on the main thread, has errno 0,
 * attention adds that id to followed and rebinds all rows. Each bind checks followed to hide the
 * button for those users, so the set carries the result of a follow into later binds. It lives
 * only as long as this adapter instance.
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
 * 推荐关注适配器
 *
 */
public class RecommendAttentionAdapter extends RecyclerView.Adapter<RecommendAttentionAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference; attention reads the entry at the position captured at bind time, so a tap
     * uses whatever the list holds at that index then.
     */
    List<RecommendAttentionBean> beanList;
    /** The ids of the users followed from this list, whose button stays hidden. */
    private final Set<String> followed = new HashSet<>();


    public RecommendAttentionAdapter(Context context, List<RecommendAttentionBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public RecommendAttentionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_attention, parent, false);
        return new RecommendAttentionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendAttentionAdapter.ViewHolder holder, final int position) {
        try {
            // Any exception during the bind is caught below, leaving the remaining views as the
            // recycled holder had them.
            final RecommendAttentionBean bean = beanList.get(position);
            // CircleCrop makes the avatar round before it reaches ivHead.
            Glide.with(context)
                    .load(bean.getImgurl()) //头像地址
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivHead);

            holder.tvName.setText(bean.getNickname());
            // Set on every bind because a recycled holder may carry a button hidden for another
            // row.
            holder.tvAttention.setVisibility(followed.contains(bean.getId()) ? View.INVISIBLE : View.VISIBLE);
            holder.tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed; attention fetches the bean from beanList again
                    // when the button is tapped.
                    attention(position);
                }
            });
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

        LinearLayout llItem;
        ImageView ivHead;
        ImageView ivIconVip;
        TextView tvName;
        TextView tvAttention;


        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_recommend_attention);
            ivHead = itemView.findViewById(R.id.iv_item_recommend_attention_head);
            ivIconVip = itemView.findViewById(R.id.iv_item_recommend_attention_icon_vip);
            tvName = itemView.findViewById(R.id.iv_item_recommend_attention_name);
            tvAttention = itemView.findViewById(R.id.tv_item_recommend_attention_recommend);
        }
    }

    /**
     * Sends a follow request for the entry at index; a failure while building the request is
     * caught and printed, so nothing changes on screen.
     */
    private void attention(int index) {
        try {
            // Final so that onNext adds the id of this same bean, even if the list changes before
            // the reply arrives.
            final RecommendAttentionBean bean = beanList.get(index);
            Map<String, String> map = new HashMap<>();
            // fuId carries the recommended user's id and userId the value stored under
            // MySpKey.USER_ID.
            map.put("fuId", bean.getId());
            map.put("userId", MySpUtils.getInstance().get(MySpKey.USER_ID));
            // The request is subscribed on an IO thread and observed on the main thread, where the
            // adapter may be notified.
            RetrofitUtils.getInstance(true).getApi().attention(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<MineBean>>() {
                        @Override
                        public void onNext(BaseBean<MineBean> strBean) {
                            // The progress dialog is cancelled for every reply that reaches
                            // onNext, whatever its errno.
                            DialogUtil.cancelProgressDialog();
                            if (strBean.getErrno() == 0) {
                                // The rebind hides the button; INVISIBLE keeps its space so the
                                // row does not shift.
                                followed.add(bean.getId());
                                // A full notify rebinds all visible rows; the followed set keeps
                                // the button hidden for this user on every later bind too.
                                notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
