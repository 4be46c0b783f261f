/*
 * Exercises MainActivity with a logged-in user. One test switches tabs, checks the side menu's
 * name and round head image, and opens the user page with code_ and sid in its URL. The other
 * sends slow list requests, destroys the screen before they answer, and checks that no error
 * reaches RxJava's global handler.
 */
package com.app.sence_client.ui.activity;

import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.app.sence_client.utils.SharedPreferencesUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // Every test here runs as user U00001 with sid sid-1.
        logIn();
    }

    @Test
    public void threeTabsSwitchAndTheMenuShowsTheUserAndOpensItsPage() {
        // The name saved here is what the menu must show as tv_user_name.
        SharedPreferencesUtils.save(org.robolectric.RuntimeEnvironment.getApplication(), SPContans.USER_NAME, "Tom");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first fragment shows at start and the device tab stays hidden.
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(activity.mDeviceFragment.isHidden());

        activity.findViewById(R.id.rb_device).performClick();
        // Idling lets the fragment transaction for the tab switch run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mDeviceFragment.isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        // Three fragments in all; once the device tab shows, the other two are hidden.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2).isHidden());

        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.iv_user_head)).getDrawable() instanceof RoundedBitmapDrawable);

        activity.findViewById(R.id.tv_menu_user).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        SlideMenuWebActivity web = Robolectric.buildActivity(SlideMenuWebActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // The menu's page URL uses logIn's user: code_ U00001, sid sid-1.
        assertEquals(AppTestSupport.HOST + "/forms/FrmUserInfo?code_=U00001&sid=sid-1", url);
    }

    @Test
    public void repliesThatArriveAfterTheScreenClosedAreDropped() throws Exception {
        final String devices = "/forms/FrmIndex.getEquipmentInfo", news = "/forms/FrmInformation.infoQuery";
        AppTestSupport.replyOk(devices, "[{\"equipmentId_\":\"AA:01\",\"name_\":\"净化器一\"}]");
        AppTestSupport.replyOk(news, "[{\"infoTitle_\":\"保养方法\"}]");
        // A 300 ms body delay keeps both replies in flight when the activity is destroyed below.
        AppTestSupport.REPLIES.get(devices).setBodyDelay(300, TimeUnit.MILLISECONDS);
        AppTestSupport.REPLIES.get(news).setBodyDelay(300, TimeUnit.MILLISECONDS);
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors that RxJava can't deliver go to this list instead of the default handler, so a
        // late reply that fails shows up in the final assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // The wait below expects two requests per path: one made during setup and one from
            // these two calls.
            main.get().mDeviceFragment.loadingDatas();
            ((SwipeRefreshLayout.OnRefreshListener) main.get().getSupportFragmentManager().getFragments().get(2)).onRefresh();
            // Destroyed right after the requests go out and before their delayed bodies arrive.
            main.destroy();
            AppTestSupport.waitFor(() -> requestsTo(devices).size() == 2 && requestsTo(news).size() == 2);
            final long end = System.currentTimeMillis() + 1000;
            // Keeps idling the main looper for another second after both requests are seen, so the
            // late replies arrive after the screen is gone.
            AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Reset in finally, so later tests get RxJava's default error handling even if this
            // one fails.
            RxJavaPlugins.reset();
        }
        // An empty list means every late reply was dropped without an error.
        assertEquals(Collections.emptyList(), crashes);
    }
}
