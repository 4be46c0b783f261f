/*
 * Shows a city's current weather and a 15-day forecast drawn by a custom weather view. initView
 * reads two serialized forecast beans and a city name from the intent and fills the header with
 * current conditions. It then builds 15 day labels and dates, and only after that builds per-day
 * temperature, weather, wind and air-quality lists. These lists are packed into a WeatherBean for
 * the view. Day and night icon bitmaps are downloaded on a background thread, and a Handler on the
 * main thread passes each finished list to the view.
 */
package com.app.sence_client.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.sence_client.R;
import com.app.sence_client.base.BaseActivity;
import com.app.sence_client.model.bean.Weather15DayBean;
import com.app.sence_client.model.bean.Weather7DayBean;
import com.app.sence_client.model.bean.WeatherBean;
import com.app.sence_client.utils.StringUtils;
import com.app.sence_client.utils.UrlToDrawableUtil;
import com.app.sence_client.widget.weather_view;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WeatherActivity extends BaseActivity {

    @BindView(R.id.tvCity)
    TextView mTvCity;
    /**
     * Looked up with findViewById rather than bound, and assigned in initView before initDatas
     * uses it.
     */
    private weather_view mWeatherView;
    private Weather15DayBean mWeather_bean;
    private Weather7DayBean mWeather7_bean;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_weather_detial)
    LinearLayout mLlWeatherDetial;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.weather_type)
    TextView mWeatherType;
    @BindView(R.id.tv_wendy_level)
    TextView mTvWendyLevel;
    @BindView(R.id.tv_wendy_type)
    TextView mTvWendyType;

    private static final String TAG = "WeatherActivity";
    /**
     * Series lists are rebuilt on each initDatas call; index i in each list refers to day i of the
     * 15-day forecast.
     */
    private List<String> mWeekStr;
    private List<String> mWeatherStrOne;
    private List<Bitmap> mWeatherImgOme;
    private List<Integer> mTempOne;
    private List<Integer> mTempTwo;
    private List<Bitmap> mWeatherImgTwo;
    private List<String> mWeatherStrTwo;
    private List<String> mWindStr;
    private List<String> mWindLeverStr;
    private List<String> mAirQualityColor;
    private List<String> mAirQuality;
    private List<Integer> integerList = new ArrayList<>();
    /**
     * Fixed at 15 slots; its length sets how many days initDatas reads from the 15-day list, so
     * that list must hold at least 15 entries.
     */
    private String[] mWeeksList = new String[15];
    /**
     * Filled by initWeek with one "MM/dd" date per day and passed to the view alongside the
     * weekday labels.
     */
    private List<String> mRiqiStr = new ArrayList<>();
    /**
     * Sorted copies keep the originals in day order for drawing, while the copies give the extreme
     * values.
     */
    private List<Integer> mTempOneCopy;
    private List<Integer> mTempTwoCopy;
    /**
     * Message codes telling the handler which icon row is ready: 1001 for day icons, 1002 for
     * night icons.
     */
    private static final int DRAW_ONE_PIC = 1001;
    private static final int DRAW_TWO_PIC = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires initWeek to have run first, because mWeekStr is copied from mWeeksList.
     */
    private void initDatas() {
        mWeekStr = new ArrayList<>();
        mWeatherStrOne = new ArrayList<>();
        mWeatherImgOme = new ArrayList<>();
        mTempOne = new ArrayList<>();
        mTempTwo = new ArrayList<>();
        mWeatherImgTwo = new ArrayList<>();
        mWeatherStrTwo = new ArrayList<>();
        mWindStr = new ArrayList<>();
        mWindLeverStr = new ArrayList<>();
        mAirQualityColor = new ArrayList<>();
        mAirQuality = new ArrayList<>();
        // Air quality comes from the 7-day bean, so only the first seven days get a title and a
        // color; the 15 days of temperatures come from the other bean.
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF1().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF2().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF3().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF4().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF5().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF6().getIndex().getAqi().getTitle());
        mAirQuality.add(mWeather7_bean.getShowapi_res_body().getF7().getIndex().getAqi().getTitle());
        // Colors follow the same seven titles, in the same order, so index i of both lists
        // describes the same day.
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF1().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF2().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF3().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF4().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF5().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF6().getIndex().getAqi().getTitle()));
        mAirQualityColor.add(getBgColor(mWeather7_bean.getShowapi_res_body().getF7().getIndex().getAqi().getTitle()));
        final List<Weather15DayBean.ShowapiResBodyBean.DayListBean> dayList = mWeather_bean.getShowapi_res_body().getDayList();
        // Each loop pass reads one day and appends to every series list, keeping the lists aligned
        // by index.
        for (int i = 0; i < mWeeksList.length; i++) {
            mWindLeverStr.add(dayList.get(i).getDay_wind_power());
            // Temperatures arrive as strings; a non-numeric value throws NumberFormatException and
            // stops the whole setup.
            mTempOne.add(Integer.parseInt(dayList.get(i).getDay_air_temperature()));
            mTempTwo.add(Integer.parseInt(dayList.get(i).getNight_air_temperature()));
            mWindStr.add(dayList.get(i).getDay_wind_direction());
            mWeatherStrOne.add(dayList.get(i).getDay_weather());
            mWeatherStrTwo.add(dayList.get(i).getNight_weather());
            mWeekStr.add(mWeeksList[i]);
        }
        mTempOneCopy = new ArrayList<>();
        mTempOneCopy.addAll(mTempOne);
        mTempTwoCopy = new ArrayList<>();
        mTempTwoCopy.addAll(mTempTwo);
        // Ascending order; subtraction cannot overflow for temperature values.
        Collections.sort(mTempOneCopy, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        Collections.sort(mTempTwoCopy, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        //最高气温
        int maxTemp = mTempOneCopy.get(mTempOneCopy.size() - 1);
        //最低气温
        int minTemp = mTempTwoCopy.get(0);
        // The two icon lists are still empty here; the background thread fills these same list
        // objects later, and the handler tells the view to redraw them.
        WeatherBean weatherBean = new WeatherBean(maxTemp, minTemp, mWeekStr, mRiqiStr, mWeatherStrOne, mWeatherImgOme, mTempOne, mTempTwo, mWeatherImgTwo, mWeatherStrTwo, mWindStr, mWindLeverStr, mAirQualityColor, mAirQuality);
        mWeatherView.setShowData(weatherBean);
        // Network downloads cannot run on the main thread, so the bitmaps are fetched here in day
        // order before each message is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mWeeksList.length; i++) {
                    mWeatherImgOme.add(UrlToDrawableUtil.getBitMBitmap(dayList.get(i).getDay_weather_pic()));
                }
                // Day icons are announced before the night downloads start, so the day row can
                // appear while the night icons still load.
                Message message = handler.obtainMessage();
                message.what = DRAW_ONE_PIC;
                handler.sendMessage(message);

                for (int i = 0; i < mWeeksList.length; i++) {
                    mWeatherImgTwo.add(UrlToDrawableUtil.getBitMBitmap(dayList.get(i).getNight_weather_pic()));
                }
                Message message2 = handler.obtainMessage();
                message2.what = DRAW_TWO_PIC;
                handler.sendMessage(message2);

            }
        }).start();


    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and can touch the view.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DRAW_ONE_PIC:
                    mWeatherView.setWeatherIcon(mWeatherImgOme, 0);
                    break;
                case DRAW_TWO_PIC:
                    mWeatherView.setWeatherIcon(mWeatherImgTwo, 1);
                    break;
            }
        }

    };

    /**
     * 获取图标的颜色
     */
    private String getBgColor(String type) {
        // Only the exact title "优质" gets the first color; any other title, including an unknown
        // one, gets the second color.
        if (type.equals("优质"))
            return "#25B185";
        return "#EDC444";
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Both beans must be present in the intent; a missing one makes the next lines throw.
        mWeather_bean = (Weather15DayBean) intent.getSerializableExtra("WEATHER_BEAN");
        mWeather7_bean = (Weather7DayBean) intent.getSerializableExtra("WEATHER17_BEAN");
        String city = extras.getString("city");
        mTvCity.setText(city + "");
        mWeatherView = findViewById(R.id.weatherView);
        // Header values come from the "now" section of the 7-day bean.
        mTvTemperature.setText(mWeather7_bean.getShowapi_res_body().getNow().getTemperature() + "℃");
        mTvHumidity.setText("湿度" + mWeather7_bean.getShowapi_res_body().getNow().getSd());
        mWeatherType.setText(mWeather7_bean.getShowapi_res_body().getNow().getWeather() + " 丨");
        mTvWendyLevel.setText(mWeather7_bean.getShowapi_res_body().getNow().getWind_power());
        mTvWendyType.setText(mWeather7_bean.getShowapi_res_body().getNow().getWind_direction());
        // Order matters: initWeek fills mWeeksList and mRiqiStr, and initDatas then reads them.
        initWeek();
        initDatas();
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_weather;
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }


    /**
     * 近期15天
     */
    private void initWeek() {
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        // The "E" pattern formats the short weekday name in the device's default locale.
        Format simpleDateFormat = new SimpleDateFormat("E");
        long[] days = new long[15];
        for (int i = 0; i < 15; i++) {
            // The largest product is 86400000 × 14 = 1,209,600,000, which still fits in an int, so
            // the day offsets do not wrap.
            days[i] = time + 86400000 * i;
            calendar.add(Calendar.DAY_OF_WEEK, 0);
            mRiqiStr.add(StringUtils.getCurrentTimes(days[i], "MM/dd"));
            // The first two days get fixed labels for today and tomorrow, and only later days use
            // the weekday name.
            if (i == 0) {
                mWeeksList[0] = "今天";
            } else if (i == 1) {
                mWeeksList[1] = "明天";
            } else {
                mWeeksList[i] = (simpleDateFormat.format(new Date(days[i])));
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
