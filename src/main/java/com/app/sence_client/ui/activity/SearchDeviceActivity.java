/*
 * Runs a timed Bluetooth device search and then lets the user reuse or bind the device that
 * connected. initView starts a scan and a spinning animation, then arms a one-shot TimerTask: 6
 * seconds if Bluetooth is already on, or 3 seconds after the user agrees to turn it on. Meanwhile
 * update() records connect and disconnect events from ConnectObservable in mIsSucces. When the
 * task fires it stops the scan and shows success or failure based on that flag. The main button
 * then retries the search, closes the screen, or opens a binding dialog whose choice sends a
 * bindMac request.
 */
package com.app.sence_client.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.sence_client.AppUtils;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.base.BaseActivity;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.dialog.BindingDialog;
import com.app.sence_client.interfaces.OnDialogChooseListener;
import com.app.sence_client.rx_net.NewBaseNet;
import com.app.sence_client.rx_net.SimpleNetResponseListener;
import com.app.sence_client.service.BlueService;
import com.app.sence_client.ui.fragment.main.HomeFragment;
import com.app.sence_client.utils.ConnectObservable;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索设备
 */

public class SearchDeviceActivity extends BaseActivity implements OnDialogChooseListener, Observer {
    private static final String TAG = SearchDeviceActivity.class.getSimpleName();
    @BindView(R.id.tv_search_status)
    TextView mTvSearchStatus;
    @BindView(R.id.btn_bound)
    Button mBtnBound;
    @BindView(R.id.iv_connectStatus)
    ImageView mIvConnectStatus;
    @BindView(R.id.iv_searchBG)
    ImageView mIvSearchBG;
    @BindView(R.id.flBack)
    FrameLayout mFlBack;
    @BindView(R.id.tv_search_Error)
    TextView mTvSearchError;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    private Animation animation;
    /**
     * Shared builder for the "turn on Bluetooth" confirmation dialog, created once in initView.
     */
    private CommonDialog.Builder mBuilder;
    private List<String> valueStrs = new ArrayList<>();
    /**
     * Connection flag that only update() writes; the timer reads it once when it fires, and the
     * main button reads it on every click.
     */
    private boolean mIsSucces;
    /**
     * Taken from the launching intent; 0 means the connected device is just used and the screen
     * closes, and any other value leads to the binding dialog.
     */
    private int mSearchType;
    /**
     * Each Timer carries at most one scheduled task; initTimer replaces both the timer and the
     * task before every search.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public void initView() {
        mBuilder = new CommonDialog.Builder(SearchDeviceActivity.this);
        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the launching intent must carry
        // SEARCH_DEVICE_TYPE or another extra.
        mSearchType = extras.getInt(Constant.SEARCH_DEVICE_TYPE);
        // Registered before the scan starts so a fast connect event is not missed; onDestroy
        // removes the registration.
        ConnectObservable.getInstance().addObserver(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.seart_rotation_anim);
        animation.setRepeatCount(500);//设置旋转重复次数
        animation.setRepeatMode(Animation.RESTART);
        // The scan is started through the static HomeFragment instance, so that fragment must
        // already exist when this screen opens.
        HomeFragment.sInstance.Scanbluetooth();
        initTimer();
        mIvConnectStatus.setVisibility(View.GONE);
        mIvSearchBG.startAnimation(animation);
        // With Bluetooth off, nothing is scheduled here; the dialog's confirm button schedules the
        // task instead, and cancelling leaves the search idle with the button still enabled.
        if (!HomeFragment.blueAdapter.isEnabled()) {
            animation.cancel();
            showOpenBlueDialog();
        } else {
            // Gives the scan 6 seconds before the result is judged; the button stays disabled so a
            // second search cannot overlap this one.
            timer.schedule(timerTask, 6000);
            mBtnBound.setEnabled(false);
        }
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_search_device;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    private void showOpenBlueDialog() {
        CommonDialog dialog = mBuilder
                .setTitle("打开蓝牙")
                .setContent("是否打开蓝牙设备?")
                .setCancle(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                })
                .setConfig(new DialogInterface.OnClickListener() {
                    // Confirm enables the adapter and then uses the task that initView already
                    // created, so the result is shown after 3 seconds.
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        ToastUitl.showShort("打开蓝牙设备");
                        HomeFragment.blueAdapter.enable();
                        dialog.dismiss();
                        timer.schedule(timerTask, 3000);
                        mBtnBound.setEnabled(false);
                    }
                }).build();
        if (dialog != null) {
            AppUtils.ShowDialogs(dialog);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending task so it cannot touch views after the screen is gone, stops
        // listening for connection changes, and stops the scan this screen started.
        super.onDestroy();
        closeTimer();
        ConnectObservable.getInstance().deleteObserver(this);
        HomeFragment.sInstance.stopScanBluetooth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity's
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * Cancels the previous Timer and makes a fresh Timer and task on every call. A TimerTask that
     * has already run or been cancelled cannot be scheduled again, so each retry must call this
     * first.
     */
    private void initTimer() {
        closeTimer();
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so every view change is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        animation.cancel();
                        if (HomeFragment.sInstance != null) {
                            HomeFragment.sInstance.stopScanBluetooth();

                            mBtnBound.setEnabled(true);
                            // The outcome is whatever update() last set; a connection that arrives
                            // after this point is not shown until the next search.
                            if (!mIsSucces) {
                                mIvConnectStatus.setVisibility(View.VISIBLE);
                                mIvConnectStatus.setImageDrawable(getDrawable(R.mipmap.connect_error));
                                mTvSearchStatus.setText("连接失败!");
                                HomeFragment.sInstance.stopScanBluetooth();
                                mBtnBound.setText("重新搜索");
                            } else {
                                mIvConnectStatus.setVisibility(View.VISIBLE);
                                mIvConnectStatus.setImageDrawable(getDrawable(R.mipmap.connect_success));
                                mTvSearchStatus.setText("蓝牙已连接!");
                                ToastUitl.showShort("蓝牙连接成功");
                                HomeFragment.sInstance.stopScanBluetooth();
                                // Button label depends on the launch type: 0 offers to use the
                                // device now, other values offer to bind it.
                                if (mSearchType == 0) {
                                    mBtnBound.setText("现在使用");
                                } else {
                                    mBtnBound.setText("现在绑定");
                                }
                            }
                        }
                    }
                });
            }
        };

    }

    /**
     * Safe to call repeatedly or before any timer exists; cancelling the Timer also drops a task
     * that has not run yet.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @OnClick({R.id.flBack, R.id.btn_bound, R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flBack:
                finish();
                break;
            case R.id.btn_bound:
                // Before a successful connection the button retries; afterwards it either finishes
                // or opens the binding dialog.
                if (!mIsSucces) {
                    if (!HomeFragment.blueAdapter.isEnabled()) {
                        HomeFragment.blueAdapter.enable();
                    }
                    mIvConnectStatus.setVisibility(View.GONE);
                    HomeFragment.sInstance.Scanbluetooth();
                    mTvSearchError.setText("");
                    mTvSearchStatus.setText("");
                    mBtnBound.setText("正在搜索...");
                    // A fresh task is required because the previous one has already run and cannot
                    // be scheduled again.
                    initTimer();
                    mIvSearchBG.startAnimation(animation);
                    // Retries use 3 seconds instead of the initial 6.
                    timer.schedule(timerTask, 3000);
                    mBtnBound.setEnabled(false);
                } else {
                    if (mSearchType == 0) {
                        finish();
                    } else {
                        showDialog();
                    }
                }
                break;
        }
    }

    private void showDialog() {
        BindingDialog bindingDialog = new BindingDialog(this, R.style.show_dialog_style);
        bindingDialog.show();
        // This activity receives the user's choice in onChoose.
        bindingDialog.setOnDialogChooseListener(this);
    }

    //点击蓝牙绑定之后的回调
    @Override
    public void onChoose(int choose) {
        // Only choice 1 sends a request; any other value is ignored and the dialog result has no
        // effect.
        switch (choose) {
            case 1:
                NewBaseNet response = new NewBaseNet();
                // Sends the MAC address held by BlueService as the equipment id; the appended
                // empty string turns a null address into the text "null" rather than throwing.
                response.addParam("type", "0")
                        .addParam("equipmentId", BlueService.addressMac + "")
                        .setBaseUrl(1)
                        .setMethod("bindMac")
                        .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(BaseResponse<String> data) {
                                super.onSuccess(data);
                                ToastUitl.showShort("绑定成功！");
                                // Refreshes the device list through MainActivity's static instance
                                // before closing, so the bound device appears there.
                                MainActivity.getInstance().mDeviceFragment.loadingDatas();
                                SearchDeviceActivity.this.finish();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                super.onFailure(t);
                                // On failure the screen stays open and only a log line is written,
                                // so the user can try binding again.
                                Log.e(TAG, "绑定失败！");
                            }
                        }).build().onNetLoad();
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Expects a map whose "status" entry is an Integer; a missing entry would throw while
        // unboxing.
        Map<String, Object> map = (Map<String, Object>) arg;
        int iFlag = (Integer) map.get("status");
        // Status values other than connected or disconnected leave mIsSucces unchanged.
        switch (iFlag) {
            case ConnectObservable.STATE_CONNECTED:
                mIsSucces = true;
                break;

            case ConnectObservable.STATE_DISCONNECTED:
                mIsSucces = false;
                break;
        }
    }
}
