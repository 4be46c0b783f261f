/*
 * Tests the home tab. setUp logs in, serves sunny weather, starts MainActivity and waits until the
 * rv_weather strip holds six day rows. The tests then check the strip's labels, the area and
 * Authorization header of the weather request, and the weather screen a tap opens. They also check
 * that HttpXutls reports each failure only to its own listener, and that a city chosen on the
 * FrmCity page reloads the weather.
 */
package com.app.sence_client.ui.fragment.main;

import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static com.app.sence_client.AppTestSupport.serveWeather;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.interfaces.JsInterface;
import com.app.sence_client.model.bean.Weather15DayBean;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.ui.activity.WeatherActivity;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;

import com.app.sence_client.xutils.HttpXutls;
import com.app.sence_client.xutils.XutilRequstListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity mActivity;
    private RecyclerView mStrip;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
        serveWeather("晴");
        mActivity = Robolectric.setupActivity(MainActivity.class);
        mStrip = mActivity.findViewById(R.id.rv_weather);
        // Only six rows are shown although 15 days of data are served.
        waitFor(() -> mStrip.getChildCount() == 6);
    }

    private String day(int position, int id) {
        return ((TextView) mStrip.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theStripShowsSixDaysAndATapOpensTheWeatherScreen() throws Exception {
        assertEquals("北京", ((TextView) mActivity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("今天", day(0, R.id.tv_date));
        assertEquals("明天", day(1, R.id.tv_date));
        // The third row shows the short weekday of now plus 2 * 86400000 ms in the default locale,
        // computed the same way here so the check does not depend on the run date.
        assertEquals(new SimpleDateFormat("E").format(new Date(System.currentTimeMillis() + 2 * 86400000L)), day(2, R.id.tv_date));
        assertEquals("晴", day(0, R.id.tv_weather));
        assertEquals("多云", day(1, R.id.tv_weather));
        assertTrue(requestsTo("/day15").get(0).contains("area=北京"));
        // Every /day15 request must carry an APPCODE authorization header.
        for (RecordedRequest request : AppTestSupport.REQUESTS) {
            if (request.getPath().startsWith("/day15")) {
                assertTrue(request.getHeader("Authorization").startsWith("APPCODE"));
            }
        }

        // The click is repeated on each poll until an activity start is recorded, so the test does
        // not depend on when the tap first takes effect.
        waitFor(() -> {
            mActivity.findViewById(R.id.ll_weather).performClick();
            return shadowOf(mActivity).peekNextStartedActivity() != null;
        });
        Intent weather = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("北京", weather.getStringExtra("city"));
        // The weather screen receives all 15 days, not just the six in the strip.
        assertEquals(15, ((Weather15DayBean) weather.getSerializableExtra("WEATHER_BEAN")).getShowapi_res_body().getDayList().size());
        assertTrue(weather.hasExtra("WEATHER17_BEAN"));
    }

    /**
     * Ignores successes and records each failure as "url failType".
     */
    private static XutilRequstListener failures(final List<String> fails) {
        return new XutilRequstListener() {
            @Override
            public void ReqSuccess(String url, JSONObject jsonObject) {
            }

            @Override
            public void ReFail(String url, String failType) {
                fails.add(url + " " + failType);
            }
        };
    }

    @Test
    public void eachRequestTellsItsOwnListenerOfAServerError() throws Exception {
        final List<String> one = new ArrayList<>(), two = new ArrayList<>(), three = new ArrayList<>();
        // Each call gets its own HttpXutls instance and listener, and these paths are given no
        // canned reply, so the test can check that no failure reaches another call's listener.
        HttpXutls.getInstance(mActivity, failures(one), false).xHttpPostRequest("/a", null, false);
        HttpXutls.getInstance(mActivity, failures(two), false).xHttpPostRequestAddHead("/b", null, false, null, null);
        // "c" has no leading slash, and the reported url is exactly the string that was passed in.
        HttpXutls.getInstance(mActivity, failures(three), false).xHttpPostRequest2("c", null, false);
        waitFor(() -> one.size() + two.size() + three.size() == 3);
        assertEquals(Arrays.asList("/a 请求失败"), one);
        assertEquals(Arrays.asList("/b 请求失败"), two);
        assertEquals(Arrays.asList("c 请求失败"), three);
    }

    @Test
    public void aCityChosenInTheCityPageReloadsTheWeather() throws Exception {
        mActivity.findViewById(R.id.tv_city).performClick();
        Intent cityPage = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("FrmCity", cityPage.getStringExtra(Constant.WEB_TAG));
        // The city page is built from the intent MainActivity started, so it carries the FrmCity
        // tag.
        SlideMenuWebActivity web = Robolectric.buildActivity(SlideMenuWebActivity.class, cityPage).setup().get();
        // Rainy weather is served before the city is chosen, so the reload's reply differs from
        // the first one.
        serveWeather("小雨");

        ((JsInterface) shadowOf((WebView) web.findViewById(R.id.web)).getJavascriptInterface("JSobj")).chooseCity("上海市");
        assertTrue(web.isFinishing());
        waitFor(() -> mStrip.getChildCount() == 6 && "小雨".equals(day(0, R.id.tv_weather)));
        // "上海市" was chosen but "上海" is shown, and the last request below asks for area=上海.
        assertEquals("上海", ((TextView) mActivity.findViewById(R.id.tv_city)).getText().toString());
        List<String> asked = requestsTo("/day15");
        assertTrue(asked.get(asked.size() - 1).contains("area=上海"));
    }
}
