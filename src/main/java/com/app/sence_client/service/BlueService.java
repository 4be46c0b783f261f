/*
 * Each time the service is started, it connects over GATT to the device whose address is in the
 * static addressMac, closing any earlier connection first. Connected and disconnected states are
 * reported through ConnectObservable, and binding is not supported.
 */
package com.app.sence_client.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;

import com.app.sence_client.utils.ConnectObservable;

/**
 * 通过 GATT 连接 addressMac 的设备, 连接状态经 ConnectObservable 通知
 */
public class BlueService extends Service {
    /* 要连接(绑定)的设备地址 */
    public static String addressMac;
    private BluetoothGatt mBluetoothGatt;
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // GATT callbacks arrive on a Bluetooth binder thread, so connectStatusChange is called
            // from that thread; intermediate states such as connecting are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                ConnectObservable.getInstance().connectStatusChange(ConnectObservable.STATE_CONNECTED);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                ConnectObservable.getInstance().connectStatusChange(ConnectObservable.STATE_DISCONNECTED);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mBluetoothGatt != null) {
            // Closing the previous client before reconnecting keeps at most one GATT connection
            // open for this service.
            mBluetoothGatt.close();
        }
        // addressMac must be set before the service is started; autoConnect false asks for a
        // direct connection attempt now.
        mBluetoothGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addressMac)
                .connectGatt(this, false, mGattCallback);
        // Not sticky, so the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
    }
}
