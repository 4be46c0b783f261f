/*
 * Builds WeatherActivity from the 15-day and 7-day weather beans and checks the header text it
 * shows. It then waits for the day and night icon fetches, draws the weather_view chart onto a
 * bitmap-backed canvas, and inspects the circles and paths that Robolectric's shadow canvas
 * recorded. The beans are parsed from the canned bodies that serveWeather leaves in REPLIES, so
 * the intent carries the same data the server would return. Point positions are compared in
 * density-scaled pixels, so the checks hold at any screen density.
 */
package com.app.sence_client.ui.activity;

import static com.app.sence_client.AppTestSupport.REPLIES;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static com.app.sence_client.AppTestSupport.serveWeather;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;
import com.app.sence_client.model.bean.Weather15DayBean;
import com.app.sence_client.model.bean.Weather7DayBean;
import com.app.sence_client.widget.weather_view;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts from AppTestSupport's reset state so replies and requests from an earlier test do
        // not affect this one.
        AppTestSupport.reset();
    }

    @Test
    public void showsTheCurrentWeatherAndCharts15DaysWithTheirIcons() throws Exception {
        // After this call REPLIES holds bodies under "/day15" and "/area-to-weather", which the
        // extras below read directly instead of fetching.
        serveWeather("晴");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("WEATHER_BEAN", JSON.parseObject(REPLIES.get("/day15").getBody().readUtf8(), Weather15DayBean.class))
                .putExtra("WEATHER17_BEAN", JSON.parseObject(REPLIES.get("/area-to-weather").getBody().readUtf8(), Weather7DayBean.class))
                .putExtra("city", "北京");
        // setup() runs create, start and resume, so the views are bound before their text is read.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        assertEquals("北京", text(activity, R.id.tvCity));
        assertEquals("2℃", text(activity, R.id.tv_temperature));
        assertEquals("湿度35%", text(activity, R.id.tv_humidity));
        // The expected text includes the trailing " 丨" separator exactly as the activity formats
        // it.
        assertEquals("晴 丨", text(activity, R.id.weather_type));
        assertEquals("3级", text(activity, R.id.tv_wendy_level));
        assertEquals("北风", text(activity, R.id.tv_wendy_type));
        // Icons load asynchronously, one day and one night image per day, so the chart is drawn
        // only after all 30 requests have arrived.
        waitFor(() -> requestsTo("/day.png").size() == 15 && requestsTo("/night.png").size() == 15);

        weather_view chart = activity.findViewById(R.id.weatherView);
        // The 2000x1000 bitmap gives the chart a real drawing surface, and shadowOf then exposes
        // every drawCircle and drawPath call in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // day points: 15 degrees (the maximum) sits on the 135dp line, 14 just below it
        float density = activity.getResources().getDisplayMetrics().density;
        // Circle 0 is the first day point, with a tolerance of 1 pixel for rounding; at density
        // 2.0 the expected y is 135 * 2 = 270.
        assertEquals(135 * density, drawn.getDrawnCircle(0).centerY, 1);
        // Screen y grows downward, so the cooler second day is drawn lower than the first.
        assertTrue(drawn.getDrawnCircle(1).centerY > drawn.getDrawnCircle(0).centerY);
        // night points: 0 degrees (the minimum) on the 260dp line
        assertEquals(260 * density, drawn.getDrawnCircle(15).centerY, 1);
        // after the 15 dashed separators, the two curves are plain lines, not filled shapes
        assertEquals(15 + 14 + 14, drawn.getPathPaintHistoryCount());
        // Paths 0 to 14 are the dashed separators, so the loop starts at 15; 15 points give 14
        // segments per curve, hence 14 + 14 curve paths.
        for (int i = 15; i < drawn.getPathPaintHistoryCount(); i++) {
            assertEquals(Paint.Style.STROKE, drawn.getDrawnPathPaint(i).getStyle());
            assertNull(drawn.getDrawnPathPaint(i).getPathEffect());
        }
    }

    /**
     * This cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
