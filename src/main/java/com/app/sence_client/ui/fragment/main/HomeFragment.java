/*
 * Shows the weather of one city and finds a Bluetooth device for BlueService. onCreate keeps the
 * instance and the default adapter in static fields, registers a found-device receiver and
 * subscribes to the event bus; onDestroy undoes both. initView sets up the grid and loads the
 * default city. loadWeather clears both stored weather beans and sends two requests, and
 * ReqSuccess stores each bean as its reply arrives. The detail screen opens only once both beans
 * are set. A type-2 MessageEvent switches the city and reloads. Scanbluetooth clears mFound and
 * starts discovery, and the receiver hands only the first found device's address to BlueService.
 */
package com.app.sence_client.ui.fragment.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.adapter.WeatherAdapter;
import com.app.sence_client.base.BaseFragment;
import com.app.sence_client.model.bean.MessageEvent;
import com.app.sence_client.model.bean.Weather15DayBean;
import com.app.sence_client.model.bean.Weather7DayBean;
import com.app.sence_client.service.BlueService;
import com.app.sence_client.ui.activity.WeatherActivity;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.xutils.HttpXutls;
import com.app.sence_client.xutils.UrlService;
import com.app.sence_client.xutils.XutilRequstListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页: 所在城市的天气; 也负责搜索蓝牙设备, 把搜到的第一个设备交给 BlueService 连接
 */
public class HomeFragment extends BaseFragment implements XutilRequstListener {
    /* 选择城市的服务器页面 */
    private static final String PAGE_CITY = "FrmCity";
    /**
     * Set in onCreate to the most recently created fragment, so other code can reach it without
     * holding a reference.
     */
    public static HomeFragment sInstance;
    public static BluetoothAdapter blueAdapter;
    Unbinder unbinder;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rv_weather)
    RecyclerView mRvWeather;
    private WeatherAdapter mWeatherAdapter;
    private String mCity;
    private Weather15DayBean mWeather15DayBean;
    private Weather7DayBean mWeather7DayBean;
    /**
     * False after Scanbluetooth; the receiver sets it on the first ACTION_FOUND, so later devices
     * from the same scan are ignored.
     */
    private boolean mFound;
    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mFound) {
                mFound = true;
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The address is set on BlueService's static field before the service starts, so
                // it must come first.
                BlueService.addressMac = device.getAddress();
                context.startService(new Intent(context, BlueService.class));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        blueAdapter = BluetoothAdapter.getDefaultAdapter();
        // Registered in onCreate and unregistered in onDestroy, so found devices are still handled
        // while the view is destroyed but the fragment lives.
        getActivity().registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // Makes onMessageEvent receive posted MessageEvents; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills mTvCity and mRvWeather and wires onViewClicked; initView and loadWeather
        // use these views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        mRvWeather.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mWeatherAdapter = new WeatherAdapter(getContext());
        mRvWeather.setAdapter(mWeatherAdapter);
        // The starting city; onMessageEvent replaces it later.
        mCity = getString(R.string.default_city);
        loadWeather();
    }

    /**
     * 请求所在城市的15天天气与实时天气
     */
    private void loadWeather() {
        mTvCity.setText(mCity);
        // Both beans are cleared and the grid emptied first, so the detail screen can't open with
        // the old city's data while the new replies are pending.
        mWeather15DayBean = null;
        mWeather7DayBean = null;
        mWeatherAdapter.refreshDatas(new ArrayList<Weather15DayBean.ShowapiResBodyBean.DayListBean>());
        // Both requests send this value in an Authorization header: "APPCODE", a space, then the
        // code from resources.
        String appCode = "APPCODE " + getString(R.string.weather_app_code);
        HashMap<String, Object> params = new HashMap<>();
        params.put("area", mCity);
        // Both requests go out without waiting, so their replies can come in either order;
        // ReqSuccess tells them apart by URL.
        HttpXutls.getInstance(getContext(), this, false)
                .xHttpPostRequestAddHead(UrlService.GET_15DAY_WEATHER, params, false, "Authorization", appCode);
        // The second request copies area and adds needMoreDay and needIndex, both set to 1.
        HashMap<String, Object> params7 = new HashMap<>(params);
        params7.put("needMoreDay", 1);
        params7.put("needIndex", 1);
        HttpXutls.getInstance(getContext(), this, false)
                .xHttpPostRequestAddHead(UrlService.GET_7TODAY_WEATHER, params7, false, "Authorization", appCode);
    }

    @Override
    public void ReqSuccess(String url, JSONObject jsonObject) {
        if (UrlService.GET_15DAY_WEATHER.equals(url)) {
            Weather15DayBean bean = JSON.parseObject(jsonObject.toString(), Weather15DayBean.class);
            // A reply without a body or dayList is ignored, so the bean stays null and the grid
            // stays empty.
            if (bean.getShowapi_res_body() != null && bean.getShowapi_res_body().getDayList() != null) {
                mWeather15DayBean = bean;
                mWeatherAdapter.refreshDatas(bean.getShowapi_res_body().getDayList());
            }
        } else if (UrlService.GET_7TODAY_WEATHER.equals(url)) {
            Weather7DayBean bean = JSON.parseObject(jsonObject.toString(), Weather7DayBean.class);
            // Kept only when the reply has a now section; otherwise the detail screen stays
            // closed.
            if (bean.getShowapi_res_body() != null && bean.getShowapi_res_body().getNow() != null) {
                mWeather7DayBean = bean;
            }
        }
    }

    @Override
    public void ReFail(String url, String failType) {
        // Shows the failure text as a toast; the stored beans and the grid are left as they are.
        ToastUitl.showShort(failType);
    }

    @OnClick({R.id.tv_city, R.id.ll_weather})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                startActivity(new Intent(getActivity(), SlideMenuWebActivity.class).putExtra(Constant.WEB_TAG, PAGE_CITY));
                break;
            case R.id.ll_weather:
                // 两份天气都到了才能打开天气详情
                if (mWeather15DayBean != null && mWeather7DayBean != null) {
                    // Both beans go in as intent extras under these keys, so their types must be
                    // Serializable or Parcelable for putExtra to take them.
                    startActivity(new Intent(getActivity(), WeatherActivity.class)
                            .putExtra("WEATHER_BEAN", mWeather15DayBean)
                            .putExtra("WEATHER17_BEAN", mWeather7DayBean)
                            .putExtra("city", mCity));
                }
                break;
        }
    }

    /**
     * 选择了城市(SlideMenuWebActivity.chooseCity)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 2 is handled; its value becomes the city, which loadWeather shows and then
        // requests.
        if (event.getType() == 2) {
            mCity = event.getValuse();
            loadWeather();
        }
    }

    /**
     * 开始搜索蓝牙设备, 搜到的第一个设备交给 BlueService
     */
    public void Scanbluetooth() {
        // Clearing mFound before discovery lets the next scan take a device again after an earlier
        // scan already took one.
        mFound = false;
        blueAdapter.startDiscovery();
    }

    public void stopScanBluetooth() {
        // Stops discovery only; a BlueService already started by the receiver is not touched.
        blueAdapter.cancelDiscovery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings when the view goes; the receiver and the bus subscription
        // stay until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uses the activity the receiver was registered on in onCreate.
        getActivity().unregisterReceiver(mFoundReceiver);
    }
}
