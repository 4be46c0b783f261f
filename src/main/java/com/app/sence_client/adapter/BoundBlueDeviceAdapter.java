/*
 * Lists bound devices by name and lets the user unbind one. Data enters only through refresh,
 * which replaces the whole list. Tapping a row's unbind text opens a confirm dialog from a builder
 * shared by every row. Confirming sends a "bindUnbindEquipment" request with type 1 and that row's
 * equipment id. On success the row is removed, every row is rebound, and MainActivity's device
 * fragment gets the removed index through setShow.
 */
package com.app.sence_client.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sence_client.AppUtils;
import com.app.sence_client.R;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.model.bean.DeviceInforBean;
import com.app.sence_client.rx_net.NewBaseNet;
import com.app.sence_client.rx_net.SimpleNetResponseListener;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class BoundBlueDeviceAdapter extends RecyclerView.Adapter {

    /**
     * One builder is created per adapter and reused: each click sets the title, content and both
     * buttons again before build(), so no dialog keeps settings from an earlier row.
     */
    private CommonDialog.Builder mBuilder;
    private Context mContext;
    private List<DeviceInforBean> mDeviceInforBeen = new ArrayList<>();

    public BoundBlueDeviceAdapter(Context context) {
        mContext = context;
        mBuilder = new CommonDialog.Builder(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_blue_device, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.mTvDeviceName.setText(mDeviceInforBeen.get(position).getName_());


        // The listener captures the position at bind time; since notifyDataSetChanged in onSuccess
        // rebinds every row, captured positions are refreshed after each removal.
        h.mTvUnBoundDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog commonDialog = mBuilder.setTitle("解绑设备")
                        .setContent("是否与设备解除绑定?")
                        .setCancle(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setConfig(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                unRegisterDevice(position);
                                dialogInterface.dismiss();

                            }
                        }).build();
                // Only a non-null dialog from build() is shown.
                if (commonDialog != null) {
                    AppUtils.ShowDialogs(commonDialog);
                }
            }
        });


    }


    /**
     * 解绑设备
     */
    private void unRegisterDevice(final int position) {
        // The chain sets the method name, parameters, base URL choice 1 and listener, and must
        // call build() before onNetLoad() starts the request.
        new NewBaseNet()
                .setMethod("bindUnbindEquipment")
                .addParam("type", 1)
                .addParam("equipmentId", mDeviceInforBeen.get(position).getEquipmentId_())
                .setBaseUrl(1)
                .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUitl.showShort("请稍后...");

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        super.onSuccess(data);
                        //刷新数据
                        mDeviceInforBeen.remove(position);
                        notifyDataSetChanged();
                        // Passes the removed index on; this needs a live MainActivity instance
                        // with mDeviceFragment set.
                        MainActivity.getInstance().mDeviceFragment.setShow(position);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure only defers to the base listener, so the row stays in the list.
                        super.onFailure(e);
                    }
                })
                .build()
                .onNetLoad();
    }


    @Override
    public int getItemCount() {
        return mDeviceInforBeen.size();
    }


    /**
     * The list is always cleared; with null it stays empty and no change notification is sent from
     * here.
     */
    public void refresh(List<DeviceInforBean> deviceInforBeen) {
        mDeviceInforBeen.clear();
        if (deviceInforBeen != null) {
            mDeviceInforBeen.addAll(deviceInforBeen);

            notifyDataSetChanged();
        }
    }


    /**
     * Looks up its child views once at creation so each bind only sets text and a listener.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private ImageView mIv_deviceName;
        private TextView mTvUnBoundDevice;
        private TextView mTvDeviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            initView();

        }

        private void initView() {
            mIv_deviceName = mView.findViewById(R.id.iv_blue_device);
            mTvUnBoundDevice = mView.findViewById(R.id.tv_unBoundDevice);
            mTvDeviceName = mView.findViewById(R.id.tv_deviceName);
        }

    }
}
