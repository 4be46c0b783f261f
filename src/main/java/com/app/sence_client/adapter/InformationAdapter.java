/*
 * Shows a list of InformationBean items in a RecyclerView. refreshUI swaps in the data and
 * redraws, and onCreateViewHolder inflates rows whose views the ViewHolder looks up once.
 * onBindViewHolder fills the title, date and a Glide-loaded image for each row. Each bound row
 * opens SlideMenuWebActivity with the item's URL under Constant.WEB_TAG. When openLoadAnimation
 * has supplied a BaseAnimation, the row also plays that animation's animators.
 */
package com.app.sence_client.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.base.BaseAnimation;
import com.app.sence_client.model.bean.InformationBean;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表: 标题, 日期, 图片; 点击打开资讯页面
 */
public class InformationAdapter extends RecyclerView.Adapter {
    private static final int ANIMATION_DURATION = 300;
    private Context mContext;
    private BaseAnimation mAnimation;
    /**
     * Starts empty, so getItemCount is 0 before the first refreshUI; it must never be set to null,
     * since getItemCount calls size on it.
     */
    private List<InformationBean> mInformationBeen = new ArrayList<>();

    public InformationAdapter(Context context) {
        mContext = context;
    }

    /**
     * 每个条目绑定时播放的动画
     */
    public void openLoadAnimation(BaseAnimation animation) {
        mAnimation = animation;
    }

    public void refreshUI(List<InformationBean> informationBeen) {
        // Keeps the caller's list itself, so later changes to that list show up on the next bind;
        // notifyDataSetChanged rebinds every visible row.
        mInformationBeen = informationBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout parameters apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final InformationBean bean = mInformationBeen.get(position);
        h.mTvTitle.setText(bean.getInfoTitle_());
        h.mTvDate.setText(bean.getCreateDate_());
        Glide.with(mContext).load(bean.getImgUrl_()).into(h.mIvImage);
        // The listener is set again on every bind because holders are recycled for other
        // positions; bean is final so the anonymous listener captures this position's item.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, SlideMenuWebActivity.class).putExtra(Constant.WEB_TAG, bean.getUrl()));
            }
        });
        // Runs on every bind, including rows rebound while scrolling, so a row replays the
        // animation each time it reappears; every animator gets the same 300 ms duration and all
        // of them start together.
        if (mAnimation != null) {
            for (Animator animator : mAnimation.getAnimators(h.itemView)) {
                animator.setDuration(ANIMATION_DURATION).start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mInformationBeen.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the three findViewById lookups happen
     * once per inflated row rather than on every bind.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvImage;
        private final TextView mTvTitle;
        private final TextView mTvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_information);
            mTvTitle = itemView.findViewById(R.id.tv_info_title);
            mTvDate = itemView.findViewById(R.id.tv_info_date);
        }
    }
}
