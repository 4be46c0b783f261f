/*
 * Exercises SlideMenuWebActivity, which is opened with a Constant.WEB_TAG extra naming the server
 * form to show. The helper open builds the page and caches its WebView and the JsInterface
 * registered under "JSobj". Tests call that interface directly to stand in for the page's
 * JavaScript. The tests cover URL building and link routing, the progress bar, back-key history,
 * the bridge calls that save the user, log out, download an update and pick a file. setUp logs in
 * first because the loaded URL carries the session's code_ and sid.
 */
package com.app.sence_client.ui.activity.web;

import static com.app.sence_client.AppTestSupport.HOST;
import static com.app.sence_client.AppTestSupport.REPLIES;
import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.interfaces.JsInterface;
import com.app.sence_client.ui.activity.LoginActivity;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.utils.SharedPreferencesUtils;
import com.yancy.imageselector.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuWebActivityTest {
    /**
     * Set by open; each call replaces all three fields, so a test that opens several pages acts on
     * the latest one.
     */
    private SlideMenuWebActivity mPage;
    private WebView mWeb;
    private JsInterface mJs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
    }

    /**
     * Tests call this before touching mPage, mWeb or mJs, which stay null until then.
     */
    private void open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideMenuWebActivity.class).putExtra(Constant.WEB_TAG, tag);
        mPage = Robolectric.buildActivity(SlideMenuWebActivity.class, intent).setup().get();
        mWeb = mPage.findViewById(R.id.web);
        // Returns whatever the activity added under "JSobj"; if nothing was added, later mJs calls
        // throw NullPointerException.
        mJs = (JsInterface) shadowOf(mWeb).getJavascriptInterface("JSobj");
    }

    @Test
    public void loadsTheServerPageKeepsAppLinksInsideAndWalksBack() {
        open("FrmInformation.detail?id=1");
        ShadowWebView web = shadowOf(mWeb);
        // The tag is appended to HOST + "/forms/", and the login's code_ and sid follow the tag's
        // own "?id=1" as extra query parameters.
        assertEquals(HOST + "/forms/FrmInformation.detail?id=1&code_=U00001&sid=sid-1", web.getLastLoadedUrl());
        assertTrue(mWeb.getSettings().getJavaScriptEnabled());

        // True means the activity handled the navigation itself: a host URL is loaded in the same
        // WebView, while a foreign URL goes to an ACTION_VIEW intent.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(mWeb, HOST + "/forms/FrmOther"));
        assertEquals(HOST + "/forms/FrmOther", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(mWeb, "http://example.org/a"));
        Intent outside = shadowOf(mPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.org/a", outside.getDataString());

        ProgressBar bar = mPage.findViewById(R.id.progressBar);
        // The stored clients are invoked directly because no real page loads under Robolectric.
        web.getWebChromeClient().onProgressChanged(mWeb, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        web.getWebViewClient().onPageFinished(mWeb, HOST + "/forms/FrmOther");
        assertEquals(View.GONE, bar.getVisibility());
        // Once loading finishes, the page runs a javascript: URL that works on the element with id
        // 'ad', so that URL becomes the last one loaded.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:var adDiv0= document.getElementById('ad');"));

        web.setCanGoBack(true);
        // A key other than back leaves the history untouched.
        mPage.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, web.getGoBackInvocations());
        // With history available, back returns true and steps back one page instead of closing;
        // the second press below, with no history, finishes the activity.
        assertTrue(mPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(mPage.isFinishing());
        web.setCanGoBack(false);
        mPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void thePageSavesTheUserClearsTheCacheAndCloses() throws Exception {
        // MainActivity is created first so the user name saved later has a screen to appear on.
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        open("FrmUserInfo");
        mJs.clearChache();
        assertTrue(shadowOf(mWeb).wasClearCacheCalled());
        // The argument is "headUrl,name": the part before the comma is stored under USER_HEAD, the
        // name is shown on MainActivity, and the page closes.
        mJs.savePath(HOST + "/head.png,Jerry");
        assertTrue(mPage.isFinishing());
        assertEquals(HOST + "/head.png", SharedPreferencesUtils.getString(mPage, SPContans.USER_HEAD));
        // The name label on MainActivity changes asynchronously, hence the wait.
        waitFor(() -> "Jerry".equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString()));

        open("FrmUserInfo");
        // Without a comma, only the head URL is stored, and the page still closes.
        mJs.savePath(HOST + "/head2.png");
        assertTrue(mPage.isFinishing());
        assertEquals(HOST + "/head2.png", SharedPreferencesUtils.getString(mPage, SPContans.USER_HEAD));

        open("FrmSetting");
        mJs.finshH5Web();
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void loginOutReturnsToTheLoginScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        open("FrmSetting");
        // Logging out finishes both MainActivity and this page, starts LoginActivity and clears
        // the saved-password flag.
        mJs.loginOut();
        assertTrue(main.isFinishing());
        assertTrue(mPage.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(mPage).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesUtils.getBoolean(mPage, SPContans.IS_SAVE_PASS_KEY));
    }

    @Test
    public void anUpdateIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // The 9-byte body "APK-BYTES" lets the saved file's length be checked exactly below.
        REPLIES.put("/app.apk", new MockResponse().setBody("APK-BYTES"));
        open("FrmSetting");
        // An empty URL fails at once with a toast and starts no download.
        mJs.downApkUrl("");
        assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());

        mJs.downApkUrl(HOST + "/app.apk");
        // The dialog's percentage view is captured now so its final value can be read after the
        // download ends.
        final TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.tvPro);
        // The download runs off the main thread, and the install intent appears only once it
        // completes.
        waitFor(() -> shadowOf(mPage).peekNextStartedActivity() != null);
        Intent install = shadowOf(mPage).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.app.sence_client.provider/external/chezai.apk", install.getDataString());
        assertEquals("100", percent.getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "chezai.apk");
        assertEquals(9, apk.length());
    }

    @Test
    public void thePagesFileChooserGetsThePickedFileOrNull() {
        open("FrmUserInfo");
        // The reference starts as a non-null empty array so that the null delivered on cancel can
        // be told apart.
        final AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.set(value);
            }
        };
        // Returning true means the app will answer through the callback; the image picker is
        // launched with request code 1002.
        assertTrue(shadowOf(mWeb).getWebChromeClient().onShowFileChooser(mWeb, callback, null));
        ShadowActivity.IntentForResult picker = shadowOf(mPage).getNextStartedActivityForResult();
        assertEquals(1002, picker.requestCode);
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The selector returns paths under "select_result", and each path reaches the callback as
        // a file Uri.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.png")));
        shadowOf(mPage).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/a.png"))}, picked.get());

        shadowOf(mWeb).getWebChromeClient().onShowFileChooser(mWeb, callback, null);
        // A canceled pick delivers null to the callback.
        shadowOf(mPage).receiveResult(shadowOf(mPage).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }
}
