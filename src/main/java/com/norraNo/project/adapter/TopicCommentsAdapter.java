/*
 * Lists topic comments with the commenter's round avatar, name, comment text, like count and a
 * like icon. Tapping the icon calls toLike, which sends the comment id and its current like state
 * to the likeOrCancel API. On a reply with errno 0 it flips the state and adjusts the count on the
 * same bean in the list, then rebinds all rows so the icon and number follow. The beans in
 * arrayList are the shared state: toLike changes them and every bind reads them.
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
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.bean.TopicCommentsBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题详细-评论适配器
 *
 */
public class TopicCommentsAdapter extends RecyclerView.Adapter<TopicCommentsAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference, so the changes toLike makes to its beans are what the next bind shows.
     */
    List<TopicCommentsBean> arrayList;


    public TopicCommentsAdapter(Context context, List<TopicCommentsBean> arrayList) {
        super();
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public TopicCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_comments, parent, false);
        return new TopicCommentsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicCommentsAdapter.ViewHolder holder, int position) {
        try {
            // Any exception from here on is caught below, leaving the views not yet set as the
            // recycled holder had them.
            final TopicCommentsBean bean = arrayList.get(position);

            Glide.with(context)
                    .load(bean.getImgurl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivHead);

            holder.tvName.setText(bean.getNickname());
            holder.tvContent.setText(bean.getComment());
            // Joined to an empty string so that setText gets text; an int passed to
            // TextView.setText is taken as a resource id.
            holder.tvLikeNum.setText("" + bean.getLikeCount());
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed; toLike reads the bean from arrayList again when
                    // the icon is tapped.
                    toLike(position);
                }
            });

            //是否点过赞
            if (bean.getLikeState() == 0) {
                // A state of 0 shows zan_no and any other value shows zan, set on every bind so a
                // recycled row doesn't keep the old icon.
                holder.ivLike.setImageResource(R.drawable.zan_no);
            } else {
                holder.ivLike.setImageResource(R.drawable.zan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //点赞
    private void toLike(int position) {
        try {
            // Final so that onNext updates this same bean object after the reply arrives.
            final TopicCommentsBean bean = arrayList.get(position);
            Map<String, String> map = new HashMap<>();
            map.put("commentId", bean.getId());
            // type carries the state before the change, e.g. "0" for a comment the user has not
            // liked yet.
            map.put("type", bean.getLikeState() + "");
            // The request is subscribed on an IO thread and observed on the main thread, where the
            // toast and the adapter notify call run.
            RetrofitUtils.getInstance(true).getApi().likeOrCancel(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> stringBaseBean) {
                            // The server's errmsg is shown for every reply that reaches onNext,
                            // whether or not errno is 0.
                            AndroidUtils.Toast(context, stringBaseBean.getErrmsg());
                            if (stringBaseBean.getErrno() == 0) {
                                // Worked cases: state 0 with count 4 becomes state 1 with count 5,
                                // and state 1 with count 5 becomes state 0 with count 4.
                                int num = bean.getLikeCount();
                                if (bean.getLikeState() == 0) {
                                    bean.setLikeState(1);
                                    num = bean.getLikeCount() + 1;
                                } else {
                                    // When the state is 1 but the count is already 0, both are
                                    // left as they are, so the icon stays on zan.
                                    if (bean.getLikeCount() > 0) {
                                        num = bean.getLikeCount() - 1;
                                        bean.setLikeState(0);
                                    }
                                }
                                bean.setLikeCount(num);
                                // A full notify rebinds every visible row, which redraws the icon
                                // and count from the changed bean.
                                notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The row count is read from the list each time RecyclerView asks.
        return arrayList.size();
    }

    /**
     * Finds the row's child views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivHead;
        ImageView ivLike;
        TextView tvName;
        TextView tvLikeNum;
        TextView tvContent;
        RecyclerView rvImage;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_topic_comments);
            ivHead = itemView.findViewById(R.id.iv_item_topic_head);
            ivLike = itemView.findViewById(R.id.iv_item_comment_like);
            tvName = itemView.findViewById(R.id.tv_item_topic_name);
            tvLikeNum = itemView.findViewById(R.id.tv_item_topic_like_num);
            tvContent = itemView.findViewById(R.id.tv_item_topic_comment);
        }
    }


}
