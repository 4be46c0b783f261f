/*
 * Runs the device search against Robolectric's Bluetooth shadows. setUp logs in, turns the adapter
 * on and opens the device tab of MainActivity. Each test opens SearchDeviceActivity from the
 * add-device row. A found-device broadcast then leads to a started BlueService, and simulated GATT
 * states drive the search screen to connected or failed. The tests check binding and the refreshed
 * list, searching again, and the prompt to turn Bluetooth on.
 */
package com.app.sence_client.ui.activity;

import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.replyOk;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.dialog.BindingDialog;
import com.app.sence_client.service.BlueService;
import com.app.sence_client.utils.ConnectObservable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The purifier is played by Robolectric's Bluetooth shadows: a found-device broadcast, then GATT states. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private MainActivity mMain;
    private BluetoothAdapter mAdapter;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
        // The device tab loads its list while setting up, so an empty list reply is ready before
        // MainActivity starts.
        replyOk("/forms/FrmIndex.getEquipmentInfo", "[]");
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts enabled; only the last test turns it off to get the prompt.
        shadowOf(mAdapter).setEnabled(true);
        mMain = Robolectric.setupActivity(MainActivity.class);
        mMain.findViewById(R.id.rb_device).performClick();
        // Idling applies the tab switch so rl_addNewDevice is shown before openSearch clicks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<SearchDeviceActivity> openSearch() {
        mMain.findViewById(R.id.rl_addNewDevice).performClick();
        Intent search = shadowOf(mMain).getNextStartedActivity();
        // The search is opened with SEARCH_DEVICE_TYPE 1; the default 0 would mean the extra was
        // missing.
        assertEquals(1, search.getIntExtra("SEARCH_DEVICE_TYPE", 0));
        return Robolectric.buildActivity(SearchDeviceActivity.class, search).setup();
    }

    /** The purifier shows up in the scan, and BlueService is started to connect to it. */
    private BluetoothDevice deviceFound() {
        BluetoothDevice device = mAdapter.getRemoteDevice(ADDRESS);
        // Sent through MainActivity, whose found-device receiver is expected to start BlueService.
        mMain.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(mMain.getApplication()).getNextStartedService();
        // Robolectric records a started service without running it, so the recorded intent is used
        // to create BlueService and deliver one start command.
        Robolectric.buildService(BlueService.class, start).create().startCommand(0, 1);
        return device;
    }

    private static String text(SearchDeviceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aConnectedPurifierIsBoundAndThenListed() throws Exception {
        final SearchDeviceActivity search = openSearch().get();
        // Opening the search must already have started discovery.
        assertTrue(mAdapter.isDiscovering());
        // Reporting a successful connection to the simulated GATT should move the screen to its
        // connected state.
        shadowOf(deviceFound()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> "蓝牙已连接!".equals(text(search, R.id.tv_search_status)));
        assertEquals("现在绑定", text(search, R.id.btn_bound));
        // Discovery has stopped once the device is connected.
        assertFalse(mAdapter.isDiscovering());

        replyOk("/forms/FrmIndex.bindUnbindEquipment", "");
        // Both replies are set before the tap; the list reply now holds the new device, so the
        // refreshed list has one row.
        replyOk("/forms/FrmIndex.getEquipmentInfo", "[{\"equipmentId_\":\"" + ADDRESS + "\",\"name_\":\"新净化器\"}]");
        search.findViewById(R.id.btn_bound).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindingDialog);
        // Confirming the dialog sends the bind request; the list then reloads with the new device.
        bind.findViewById(R.id.tvSure).performClick();
        final RecyclerView list = mMain.findViewById(R.id.rv_device);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(search.isFinishing());
        String sent = requestsTo("/forms/FrmIndex.bindUnbindEquipment").get(0);
        // The bind request carries type=0 and the device's address as equipmentId.
        assertTrue(sent.contains("type=0") && sent.contains("equipmentId=" + ADDRESS));
        assertEquals("新净化器", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deviceName)).getText().toString());
    }

    @Test
    public void aPurifierThatNeverConnectsFailsAndCanBeSearchedAgain() throws Exception {
        ActivityController<SearchDeviceActivity> controller = openSearch();
        final SearchDeviceActivity search = controller.get();
        // A disconnected state from the GATT is taken as a failed connection.
        shadowOf(deviceFound()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        waitFor(() -> "连接失败!".equals(text(search, R.id.tv_search_status)));
        Button again = search.findViewById(R.id.btn_bound);
        assertEquals("重新搜索", again.getText().toString());
        assertFalse(mAdapter.isDiscovering());

        // Tapping 重新搜索 disables the button and starts discovery again.
        again.performClick();
        assertEquals("正在搜索...", again.getText().toString());
        assertFalse(again.isEnabled());
        assertTrue(mAdapter.isDiscovering());
        // Destroying the search screen must remove exactly one ConnectObservable observer.
        int observers = ConnectObservable.getInstance().countObservers();
        controller.destroy();
        assertEquals(observers - 1, ConnectObservable.getInstance().countObservers());
    }

    @Test
    public void withBluetoothOffTheSearchAsksToTurnItOn() {
        // With the adapter off, opening the search shows a dialog instead of starting discovery.
        shadowOf(mAdapter).setEnabled(false);
        ActivityController<SearchDeviceActivity> search = openSearch();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否打开蓝牙设备?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tvSure).performClick();
        // Confirming the dialog turns the adapter on and closes the dialog.
        assertTrue(mAdapter.isEnabled());
        assertFalse(ask.isShowing());
        // Destroyed so that its ConnectObservable observer is removed.
        search.destroy();
    }
}
