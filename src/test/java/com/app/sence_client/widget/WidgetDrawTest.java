/*
 * Checks with Robolectric how three custom views draw or lay out. The two drawing tests lay a view
 * out at the origin, draw it once into a bitmap-backed canvas, and read back the draw calls that
 * the shadow canvas recorded. The weather chart test looks only at whether new data triggers a
 * fresh layout request.
 */
package com.app.sence_client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.app.sence_client.model.bean.WeatherBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

@RunWith(RobolectricTestRunner.class)
public class WidgetDrawTest {

    /**
     * Layout comes first so the view has its size before it draws. The cast holds only under
     * Robolectric's legacy graphics shadows, which record draw calls rather than pixels.
     */
    private static ShadowLegacyCanvas draw(android.view.View view, int width, int height) {
        view.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return (ShadowLegacyCanvas) shadowOf(canvas);
    }

    @Test
    public void progressViewDrawsItsSegmentsAndLabels() {
        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
        view.setSingleLine("PM2.5", 40, 7, "优", "差", new int[]{Color.GREEN, Color.YELLOW, Color.RED});
        ShadowLegacyCanvas drawn = draw(view, 400, 100);
        // the bar runs from 120dp left of the centre to 150dp right of it, in 40/30/30 parts
        float left = 200 - 120, length = 270;
        assertEquals(3, drawn.getRoundRectPaintHistoryCount());
        int[] colors = {Color.GREEN, Color.YELLOW, Color.RED};
        float[] ends = {0.4f, 0.7f, 1f};
        // Worked: with left 80 and length 270, the right edges come to 188, 269 and 350, the last
        // being 200 + 150. This takes one pixel per dp.
        for (int i = 0; i < 3; i++) {
            ShadowCanvas.RoundRectPaintHistoryEvent segment = drawn.getDrawnRoundRect(i);
            assertEquals(left + ends[i] * length, segment.rect.right, 0.5f);
            assertEquals(colors[i], segment.paint.getColor());
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        // containsAll ignores order and extra texts, so only the presence of these four strings is
        // checked.
        assertTrue(texts.containsAll(java.util.Arrays.asList("优", "差", "40", "PM2.5")));
    }

    @Test
    public void dynamicWaveViewDrawsTwoWavesAndMovesThem() {
        final List<Float> heights = new ArrayList<>();
        DynamicWaveView view = new DynamicWaveView(RuntimeEnvironment.getApplication(), null);
        view.setOnWaveAnimationListener(new DynamicWaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {
                heights.add(y);
            }
        });
        ShadowLegacyCanvas drawn = draw(view, 200, 50);
        assertEquals(2, drawn.getPathPaintHistoryCount());
        // one sample every 20px, the upper wave between 0 and 16
        assertEquals(11, heights.size());
        // The sample at x = 0 uses phase -0.1, so 8·cos(-0.1) + 8 ≈ 15.96.
        assertEquals(8 * Math.cos(-0.1) + 8, heights.get(0), 0.001);
        for (float y : heights) {
            assertTrue(y >= 0 && y <= 16);
        }
        // each frame moves the waves a step on
        draw(view, 200, 50);
        // The second draw appends eleven more samples, so index 11 is the first one of frame two,
        // now at phase -0.2.
        assertEquals(8 * Math.cos(-0.2) + 8, heights.get(11), 0.001);

        // away from the parent's corner the waves still close along the view's own bottom edge
        view.layout(30, 40, 230, 90);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<ShadowPath.Point> points = shadowOf(((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnPath(0)).getPoints();
        assertEquals(new ShadowPath.Point(0, 50, ShadowPath.Point.Type.MOVE_TO), points.get(0));
        assertEquals(new ShadowPath.Point(200, 50, ShadowPath.Point.Type.LINE_TO), points.get(points.size() - 1));
    }

    @Test
    public void weatherViewIsMeasuredAgainWhenItsDaysArrive() {
        weather_view chart = new weather_view(RuntimeEnvironment.getApplication());
        // Measuring and laying out once clears the pending request, so the final check passes only
        // if setShowData itself asks for a new layout.
        chart.measure(0, 0);
        chart.layout(0, 0, 0, 0);
        chart.setShowData(new WeatherBean(15, 0, Arrays.asList("今天", "明天"), null, null, null, null, null, null, null, null, null, null, null));
        assertTrue(chart.isLayoutRequested());
    }
}
