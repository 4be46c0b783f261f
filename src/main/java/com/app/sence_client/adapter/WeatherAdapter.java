/*
 * Shows one weather text per day next to a weekday label. The labels come from initWeek, which
 * runs once in the constructor, so they stay fixed to the day the adapter was built. refreshDatas
 * replaces the day list and redraws. getItemCount shows six rows whenever the list is non-empty,
 * so position i pairs list entry i with label i.
 */
package com.app.sence_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.sence_client.R;
import com.app.sence_client.model.bean.Weather15DayBean;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter {

    private Context mContext;

    List<Weather15DayBean.ShowapiResBodyBean.DayListBean> mDayListBeen = new ArrayList<>();
    /**
     * Seven labels are built, but only indices 0 to 5 are shown because the count is capped at
     * six.
     */
    private String[] mWeeksList = new String[7];


    public WeatherAdapter(Context context) {

        mContext = context;
        initWeek();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather, null );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvWeather.setText(mDayListBeen.get(position).getDay_weather());
        viewHolder.mTvDate.setText(mWeeksList[position]);
    }


    @Override
    public int getItemCount() {
        // Fixed at six rows: a 15-day list shows its first 6 entries, so callers must pass at
        // least six entries or onBindViewHolder's get(position) throws.
        return mDayListBeen.size() == 0 ? 0 : 6;
    }


    public void refreshDatas(List<Weather15DayBean.ShowapiResBodyBean.DayListBean> weather15DayBean) {
        mDayListBeen.clear();
        // A null argument makes addAll throw after the list has already been cleared.
        mDayListBeen.addAll(weather15DayBean);
        notifyDataSetChanged();
    }






    private static class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private final TextView mTvDate;
        private final TextView mTvWeather;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTvDate = mView.findViewById(R.id.tv_date);
            mTvWeather = mView.findViewById(R.id.tv_weather);
        }


    }

    private void initWeek() {
        // 实例化一个Calendar类对象calendar
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Pattern "E" gives the short day name in the default locale, such as "Mon" in English.
        Format format = new SimpleDateFormat("E");
        long[] days = new long[7];
        for (int i = 0; i < 7; i++) {
            // 为days数组赋值, 并往后推加一天
            days[i] = currentTimeMillis + i * 24 * 3600 * 1000;
            calendar.add(Calendar.DAY_OF_WEEK, 0);
            // Indices 0 and 1 get the fixed words for today and tomorrow, and indices 2 to 6 get
            // the formatted day name.
            if (i == 0) {
                mWeeksList[0] = "今天";
            } else if (i == 1) {
                mWeeksList[1] = "明天";
            } else {
                mWeeksList[i] = format.format(new Date(days[i]));
            }
        }
    }




}
