/*
 * Shows album entries as square image cards, each with the first image of the entry and the
 * poster's nickname. On bind, a one-shot layout listener sets the image height equal to its
 * measured width, Glide loads the first comma-separated path from imgs, and the card's click
 * copies the entry into a HomeBean that is passed to HomeDetailsActivity as the "bean" extra.
 * Besides the context and the list given to the constructor, the adapter keeps no state.
 */
package com.norraNo.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraNo.project.R;
import com.norraNo.project.activity.HomeDetailsActivity;
import com.norraNo.project.bean.HomeBean;
import com.norraNo.project.bean.NewsDetailsBean;
import com.norraNo.project.utils.AndroidUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 消息详细-相册适配器
 *
 */
public class NewsDetailsAdapter extends RecyclerView.Adapter<NewsDetailsAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference; binds and getItemCount read the caller's list directly.
     */
    List<NewsDetailsBean> beanList;


    public NewsDetailsAdapter(Context context, List<NewsDetailsBean> beanList) {
        super();
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public NewsDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_news, parent, false);
        return new NewsDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsDetailsAdapter.ViewHolder holder, int position) {
        try {
            // The width is known only after layout, so the height is set in a global layout
            // callback and not here; a new listener is added on every bind.
            holder.ivHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, because setLayoutParams below starts
                    // another layout pass that would otherwise call it again.
                    holder.ivHead.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = holder.ivHead.getWidth();
                    ViewGroup.LayoutParams params = holder.ivHead.getLayoutParams();
                    // For example, a measured width of 360 px gives a 360 px high image, making
                    // the card square.
                    params.height = width; //高度等于宽度
                    holder.ivHead.setLayoutParams(params);
                }
            });

            // Any exception from here on is caught below, leaving the views not yet set as the
            // recycled holder had them.
            final NewsDetailsBean bean = beanList.get(position);
            // imgs is a comma-separated list and only its first entry is shown, e.g. "a.jpg,b.jpg"
            // loads "a.jpg". A missing imgs counts as empty, so the recycled row's image, name and
            // click are still replaced.
            final String imgs = bean.getImgs() == null ? "" : bean.getImgs();
            // For an empty string, split returns a one-element array, so get(0) still finds an
            // entry.
            List<String> imgList = Arrays.asList(imgs.split(","));
            // No transform is applied here, unlike the round avatars in the other lists.
            Glide.with(context).load(imgList.get(0))
                    .into(holder.ivHead);

            // The view named tvContent shows the nickname, not the entry's content.
            holder.tvContent.setText(bean.getNickname());


            //跳转进相册里面
            holder.cvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the fields HomeDetailsActivity receives, with the entry's id stored
                    // as userId; putExtra accepts the object, so HomeBean has to be Parcelable or
                    // Serializable.
                    HomeBean homeBean = new HomeBean();
                    homeBean.setImgurl(bean.getImgurl());
                    homeBean.setBgimgurl(bean.getBgimgurl());
                    homeBean.setUserId(bean.getId());
                    homeBean.setNickname(bean.getNickname());
                    homeBean.setCreate_time(bean.getCreate_time());
                    homeBean.setContent(bean.getContent());
                    // The full comma-separated string is passed, not only the first image, with a
                    // missing value already replaced by an empty one.
                    homeBean.setImgs(imgs);

                    Intent intent = new Intent(context, HomeDetailsActivity.class);
                    intent.putExtra("bean", homeBean);
                    AndroidUtils.startActivity(context, intent, true);
                }
            });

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
     * Finds each child view once per inflated card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cvItem;
        ImageView ivHead;
        TextView tvContent;


        public ViewHolder(View itemView) {
            super(itemView);
            cvItem = itemView.findViewById(R.id.cv_item_my_news_details);
            ivHead = itemView.findViewById(R.id.iv_item_news_details);
            tvContent = itemView.findViewById(R.id.tv_item_news_details_content);
        }
    }


}
