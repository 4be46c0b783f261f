/*
 * Tests the device tab of MainActivity. It covers the list loaded from FrmIndex.getEquipmentInfo,
 * the placeholder shown when that list is empty or fails, and unbinding through a CommonDialog
 * confirm that posts to FrmIndex.bindUnbindEquipment. It also covers the dialog builder's choose
 * listener and the four-page TeachDialog. Replies are canned per path with replyOk, and the
 * requests sent are read back with requestsTo.
 */
package com.app.sence_client.ui.fragment.main;

import static com.app.sence_client.AppTestSupport.REPLIES;
import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.replyOk;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.widget.dialog.CommonDialog;
import com.app.sence_client.widget.dialog.TeachDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private static final String DEVICES = "/forms/FrmIndex.getEquipmentInfo";
    private static final String BIND = "/forms/FrmIndex.bindUnbindEquipment";
    /**
     * Two devices, each with equipmentId_ and name_, so one can be unbound while the other
     * remains.
     */
    private static final String TWO_DEVICES = "[{\"equipmentId_\":\"AA:01\",\"name_\":\"净化器一\"},{\"equipmentId_\":\"AA:02\",\"name_\":\"净化器二\"}]";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
    }

    /**
     * Idling the main looper runs the queued tab switch, so the device fragment's views exist when
     * the caller looks them up.
     */
    private static MainActivity openDevicesTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.rb_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheAccountsDevicesByName() throws Exception {
        replyOk(DEVICES, TWO_DEVICES);
        MainActivity activity = openDevicesTab();
        final RecyclerView list = activity.findViewById(R.id.rv_device);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("净化器一", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deviceName)).getText().toString());
        assertEquals("净化器二", ((TextView) list.getChildAt(1).findViewById(R.id.tv_deviceName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoDeviceBg).getVisibility());
        // The list request carries the sid from logIn.
        assertTrue(requestsTo(DEVICES).get(0).contains("sid=sid-1"));

        // a reload that finds none empties the list
        replyOk(DEVICES, "[]");
        // mDeviceFragment is reached directly to reload without recreating the activity.
        activity.mDeviceFragment.loadingDatas();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoDeviceBg).getVisibility());
    }

    @Test
    public void noDevicesOrAFailedListShowThePlaceholder() throws Exception {
        replyOk(DEVICES, "[]");
        final MainActivity empty = openDevicesTab();
        waitFor(() -> empty.findViewById(R.id.tvNoDeviceBg).getVisibility() == View.VISIBLE);
        // With no canned reply left for the endpoint, the second activity's load fails, and it
        // must show the same placeholder as an empty list.
        REPLIES.clear();
        final MainActivity failed = openDevicesTab();
        waitFor(() -> failed.findViewById(R.id.tvNoDeviceBg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unbindingAsksThenRemovesTheRowAndTellsTheServer() throws Exception {
        replyOk(DEVICES, TWO_DEVICES);
        // An empty body for the bind call is enough for the removal to go ahead.
        replyOk(BIND, "");
        MainActivity activity = openDevicesTab();
        final RecyclerView list = activity.findViewById(R.id.rv_device);
        waitFor(() -> list.getChildCount() == 2);
        // Unbinding row 0, which is AA:01, first opens a confirm dialog.
        list.getChildAt(0).findViewById(R.id.tv_unBoundDevice).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否与设备解除绑定?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tvSure).performClick();
        // After confirming, the row is dropped from the list, so the old second device becomes row
        // 0.
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(ask.isShowing());
        assertEquals("净化器二", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deviceName)).getText().toString());
        String sent = requestsTo(BIND).get(0);
        // type=1 together with equipmentId marks the request as an unbind of AA:01.
        assertTrue(sent.contains("type=1") && sent.contains("equipmentId=AA:01"));

        // Lets the RecyclerView lay out again after the removal before the new row 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.tv_unBoundDevice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoDeviceBg).getVisibility());
    }

    @Test
    public void aChooseListenerGivenToTheDialogBuilderHearsTheConfirm() {
        final List<Integer> chosen = new ArrayList<>();
        // chosen::add receives the Integer that the confirm passes, which is 1 for tvSure.
        CommonDialog dialog = new CommonDialog.Builder(openDevicesTab()).setOnDialogChooseListener(chosen::add).build();
        dialog.show();
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals(Arrays.asList(1), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTutorialHasFourPagesWhoseMarkFollowsThePage() {
        MainActivity activity = openDevicesTab();
        activity.findViewById(R.id.tv_teach).performClick();
        Dialog teach = ShadowDialog.getLatestDialog();
        assertTrue(teach instanceof TeachDialog && teach.isShowing());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = teach.getWindow().getAttributes();
        // The window is sized to 80% of the width and 60% of the height, truncated by the int
        // cast; a 480-pixel width gives (int) 384.0 = 384.
        assertEquals((int) (dm.widthPixels * 0.8f), lp.width);
        assertEquals((int) (dm.heightPixels * 0.6f), lp.height);
        ViewPager pages = teach.findViewById(R.id.viewPage);
        RadioGroup marks = teach.findViewById(R.id.rg_teach_stup);
        assertEquals(4, pages.getAdapter().getCount());
        // The first page marks rb_stupOne; moving the pager moves the mark, with page index 2
        // marking rb_stupThere and index 3 marking rb_stupFour.
        assertEquals(R.id.rb_stupOne, marks.getCheckedRadioButtonId());
        pages.setCurrentItem(2);
        assertEquals(R.id.rb_stupThere, marks.getCheckedRadioButtonId());
        pages.setCurrentItem(3);
        assertEquals(R.id.rb_stupFour, marks.getCheckedRadioButtonId());
        teach.findViewById(R.id.iv_cancel).performClick();
        assertFalse(teach.isShowing());
    }
}
