/*
 * Four-step tutorial dialog: a ViewPager shows one page per step, and a RadioGroup marks the
 * current step. Each page pairs text from Constant.TEACH_CONTENT with an image from
 * Constant.TEACH_IMG_ID at the same index. Swiping calls onPageSelected, which checks the matching
 * radio button, and the close icon dismisses the dialog. The constructor must run initLayout
 * before the other two setup methods, since they use the views it finds.
 */
package com.app.sence_client.widget.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.base.BaseDialog;
import com.app.sence_client.model.bean.TeachBean;

import java.util.ArrayList;
import java.util.List;

public class TeachDialog extends BaseDialog implements ViewPager.OnPageChangeListener {

    /**
     * Indexed by page position, so it needs one id per page; for example, position 2 checks
     * rb_stupThere.
     */
    private int[] RbId={R.id.rb_stupOne,R.id.rb_stupTwo,R.id.rb_stupThere,R.id.rb_stupFour};
    private Context mContext;
    private ViewPager mViewPage;
    private RadioGroup mRgStup;
    private ImageView mIvCancel;

    public TeachDialog(Context context) {
        super(context, R.style.show_dialog_style,0.8f,0.6f);
        this.mContext=context;
        initLayout();
        initListener();
        initData();
    }

    /**
     * Pages are built once and kept; the two constant arrays need at least four entries or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    private void initData() {
        List<View> list=new ArrayList<>();
        List<TeachBean> teachBeanList=new ArrayList<>();
        for (int i=0;i<4;i++){
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_teach_stup,null);
            list.add(view);

            TeachBean teachBean=new TeachBean();
            teachBean.setContent(Constant.TEACH_CONTENT[i]);
            teachBean.setImagId(Constant.TEACH_IMG_ID[i]);
            teachBeanList.add(teachBean);
        }
        mViewPage.setAdapter(new ViewPageAdapter(mContext,list,teachBeanList));
        mViewPage.setCurrentItem(0);
        // Checked directly so the first step is marked without depending on a page-change
        // callback.
        mRgStup.check(R.id.rb_stupOne);
    }

    private void initListener() {
        mIvCancel.setOnClickListener(this);
        mViewPage.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel:
                this.dismiss();
                break;
        }
    }

    private void initLayout() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_teach,null);
        mViewPage= view.findViewById(R.id.viewPage);
        mRgStup= view.findViewById(R.id.rg_teach_stup);
        mIvCancel= view.findViewById(R.id.iv_cancel);
        setContentView(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mRgStup.check(RbId[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private static class ViewPageAdapter extends PagerAdapter {
        private List<View> list=new ArrayList<>();
        private Context mContext;
        private List<TeachBean> teachBeanList=new ArrayList<>();

        public ViewPageAdapter(Context context,List<View> list,List<TeachBean> teachBeanList){
            this.list=list;
            this.teachBeanList=teachBeanList;
            this.mContext=context;
        }
        @Override
        public int getCount() {
            // Fixed at four, matching the pages built in initData and the length of RbId; a larger
            // count would index past both lists and the id array.
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container,  int position) {
            // Reuses the prebuilt view for this position and rebinds its text and image each time
            // it is attached; Context.getDrawable(int) needs API level 21 or later.
            View view=list.get(position);
            ImageView ivBg= view.findViewById(R.id.iv_bg);
            TextView tvTeachContent= view.findViewById(R.id.tv_teachContent);
            tvTeachContent.setText(teachBeanList.get(position).getContent());
            ivBg.setImageDrawable(mContext.getDrawable(teachBeanList.get(position).getImagId()));
            container.addView(view);
            return  view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the kept list rather than using the passed object. Both are
            // the same view because instantiateItem returns the view itself, which is also why
            // isViewFromObject compares by identity.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
}
