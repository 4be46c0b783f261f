package com.app.sence_client.ui.activity;

import static com.app.sence_client.AppTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.app.sence_client.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
    }

    @Test
    public void threeTabsSwitchAndTheMenuShowsTheUserAndOpensItsPage() {
        SharedPreferencesUtils.save(org.robolectric.RuntimeEnvironment.getApplication(), SPContans.USER_NAME, "Tom");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(activity.mDeviceFragment.isHidden());

        activity.findViewById(R.id.rb_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mDeviceFragment.isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2).isHidden());

        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.iv_user_head)).getDrawable() instanceof RoundedBitmapDrawable);

        activity.findViewById(R.id.tv_menu_user).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        SlideMenuWebActivity web = Robolectric.buildActivity(SlideMenuWebActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(AppTestSupport.HOST + "/forms/FrmUserInfo?code_=U00001&sid=sid-1", url);
    }
}
