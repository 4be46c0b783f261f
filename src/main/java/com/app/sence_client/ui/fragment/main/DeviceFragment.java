/*
 * Lists the devices bound to the account and shows a placeholder when there are none. initView
 * attaches the adapter and calls initDatas, which requests getDeviceInfo; the reply's data string
 * is parsed as a JSON array of DeviceInforBean, handed to the adapter and kept in deviceInforBeen
 * so setShow can drop an entry by position. The add row opens device search and the tutorial label
 * opens a dialog. Views are bound in onCreateView and unbound in onDestroyView, so the network
 * callbacks check them for null first.
 */
package com.app.sence_client.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.AppUtils;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.adapter.BoundBlueDeviceAdapter;
import com.app.sence_client.base.BaseFragment;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.model.bean.DeviceInforBean;
import com.app.sence_client.rx_net.NewBaseNet;
import com.app.sence_client.rx_net.SimpleNetResponseListener;
import com.app.sence_client.ui.activity.SearchDeviceActivity;
import com.app.sence_client.utils.CollectionUtils;
import com.app.sence_client.utils.LogUtil;
import com.app.sence_client.widget.dialog.TeachDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_teach)
    TextView mTvTeach;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tvNoDeviceBg)
    TextView mTvNoDeviceBg;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    @BindView(R.id.rl_addNewDevice)
    RelativeLayout mRlAddNewDevice;
    private BoundBlueDeviceAdapter mBoundBlueDeviceAdapter;
    /**
     * The same list object that was last passed to the adapter's refresh; null until the first
     * reply or until an empty reply sets it to an empty list.
     */
    private List<DeviceInforBean> deviceInforBeen;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_device;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        mBoundBlueDeviceAdapter = new BoundBlueDeviceAdapter(getActivity());
        mRvDevice.setAdapter(mBoundBlueDeviceAdapter);
        initDatas();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which is what the callbacks test.
        unbinder.unbind();
    }

    @Override
    protected void initDatas() {
        loadingDatas();
    }

    /**
     * Removes the entry at position from the kept list, which must be in range, and updates only
     * the placeholder: a one-item list with setShow(0) becomes empty and shows it. A null list
     * just shows the placeholder.
     */
    public void setShow(int position) {
        if (deviceInforBeen != null) {
            deviceInforBeen.remove(position);
            if (deviceInforBeen.size() > 0) {
                mTvNoDeviceBg.setVisibility(View.GONE);
            } else {
                mTvNoDeviceBg.setVisibility(View.VISIBLE);
            }
        } else {
            mTvNoDeviceBg.setVisibility(View.VISIBLE);
        }
    }


    public void loadingDatas() {
        NewBaseNet newBaseNet = new NewBaseNet().setMethod("getDeviceInfo")
                .setBaseUrl(1)
                .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        super.onSuccess(data);
                        // The view may be gone by the time the reply arrives.
                        if (mTvNoDeviceBg == null) {
                            return;
                        }
                        // getData must not be null; an empty string or "[]" takes the empty
                        // branch.
                        if (data.getData().length() > 0 && !data.getData().equals("[]")) {
                            mTvNoDeviceBg.setVisibility(View.GONE);
                            String response = data.getData();
                            LogUtil.logE("获取设备信息", response);
                            // Parsing builds a new list that replaces the old one before the
                            // adapter refresh.
                            deviceInforBeen = JSON.parseArray(response, DeviceInforBean.class);
                            mBoundBlueDeviceAdapter.refresh(deviceInforBeen);
                        } else {
                            mTvNoDeviceBg.setVisibility(View.VISIBLE);
                            // Devices shown before are gone from the account too.
                            deviceInforBeen = new ArrayList<>();
                            mBoundBlueDeviceAdapter.refresh(deviceInforBeen);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (mTvNoDeviceBg == null) {
                            return;
                        }
                        // A failed reload keeps showing devices that are still listed. The
                        // placeholder appears when there are none.
                        if (!CollectionUtils.isNullOrEmpty(deviceInforBeen)) {
                            mTvNoDeviceBg.setVisibility(View.GONE);
                        } else {
                            mTvNoDeviceBg.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // build() assembles the request and onNetLoad starts it; the reply comes back through the
        // listener above.
        newBaseNet.build().onNetLoad();
    }

    @OnClick({R.id.rl_addNewDevice, R.id.tv_teach})
    public void onViewClicked(View view) {
        // Search is opened with SEARCH_DEVICE_TYPE set to 1 in its bundle, and the tutorial dialog
        // is shown through AppUtils.ShowDialogs.
        switch (view.getId()) {
            case R.id.rl_addNewDevice:
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.SEARCH_DEVICE_TYPE, 1);
                startActivity(SearchDeviceActivity.class, bundle);
                break;
            case R.id.tv_teach:
                TeachDialog teachDialog = new TeachDialog(getContext());
                AppUtils.ShowDialogs(teachDialog);
                break;
        }
    }

}
