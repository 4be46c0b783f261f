/*
 * Checks what the app does when a notification-opened broadcast arrives. With a user logged in, it
 * opens SlideMenuWebActivity on the page named by the extra's msgId, with the user's code and sid
 * in the URL. Without the custom extra, it opens nothing. Before login, it shows a toast and opens
 * nothing.
 */
package com.app.sence_client.receiver;

import static com.app.sence_client.AppTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A broadcast stands in for the push service opening a notification. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // reset clears the replies, the requests, the in-memory user and the event bus, so each
        // test starts logged out unless it calls logIn.
        AppTestSupport.reset();
    }

    private void openNotification() {
        // The extra is JSON whose msgId, FrmMessage, is the page name expected in the loaded URL.
        mApp.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.app.sence_client")
                .putExtra("cn.jpush.android.EXTRA", "{\"msgId\":\"FrmMessage\"}"));
        // The broadcast is handled on the main looper, so the looper is idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedNotificationShowsItsMessagePage() {
        logIn();
        openNotification();
        Intent page = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SlideMenuWebActivity.class.getName(), page.getComponent().getClassName());
        SlideMenuWebActivity web = Robolectric.buildActivity(SlideMenuWebActivity.class, page).setup().get();
        // The query comes from logIn's user: code_ U00001 and sid sid-1.
        assertEquals(AppTestSupport.HOST + "/forms/FrmMessage?code_=U00001&sid=sid-1",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aNotificationWithoutCustomDataOpensNothing() {
        logIn();
        // Only an alert text and no custom extra, so there is no page name to open.
        mApp.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.app.sence_client").putExtra("cn.jpush.android.ALERT", "新消息"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void beforeLoginItAsksToLogIn() {
        openNotification();
        // No user was logged in for this test, so the toast is the only result.
        assertEquals("请先登录！！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
