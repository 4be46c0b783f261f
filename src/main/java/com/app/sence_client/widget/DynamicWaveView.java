/*
 * Animates two filled sine waves at the top of the view. Each onDraw lowers a shared phase,
 * rebuilds both paths from samples across the width, and fills them in white, with the back wave
 * translucent. It then schedules the next frame 20 ms later, so the waves keep moving as long as
 * the view is drawn. An optional listener receives every sampled height of the front wave.
 */
package com.app.sence_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DynamicWaveView extends View {
    private DrawFilter mDrawFilter;
    private OnWaveAnimationListener mWaveAnimationListener;
    private Path mAbovePath = new Path();
    private Path mBelowWavePath = new Path();
    private Paint mAboveWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBelowWavePaint;
    /**
     * Phase in radians; lowering it by 0.1 each frame slides the waves along x.
     */
    private float phi;
    /**
     * Amplitude in px; it is static, so setRangeY changes it for every instance at once.
     */
    private static int rangeY=8;

    public DynamicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAboveWavePaint.setAntiAlias(true);
        mAboveWavePaint.setStyle(Paint.Style.FILL);
        mAboveWavePaint.setColor(Color.WHITE);
        mBelowWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBelowWavePaint.setAntiAlias(true);
        mBelowWavePaint.setStyle(Paint.Style.FILL);
        mBelowWavePaint.setColor(Color.WHITE);
        // An alpha of 80 out of 255 keeps the back wave faint behind the front one.
        mBelowWavePaint.setAlpha(80);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        mAbovePath.reset();
        mBelowWavePath.reset();
        phi -= 0.1f;
        // Angular step per px, so one full wave spans the width; on a 1080 px view, x = 270 is a
        // quarter turn.
        final double w = 2 * Math.PI / getWidth();
        // The paths are in the view's own coordinates, like the samples below.
        mAbovePath.moveTo(0, getHeight());
        mBelowWavePath.moveTo(0, getHeight());
        // Samples every 20 px; the final lineTo to the right edge covers any gap left after the
        // last sample.
        for(float x = 0; x <= getWidth(); x += 20){
            // With rangeY 8, the front wave runs from 0 to 16 px below the top. The back wave (y2)
            // runs from -8 to 8, so half of it lies above the view's top edge.
            float y = (float) (rangeY * Math.cos(x * w + phi)+8);
            float y2 = (float) (rangeY * Math.sin(x * w + phi));

            mAbovePath.lineTo(x, y);
            mBelowWavePath.lineTo(x, y2);

            if(mWaveAnimationListener != null){
                // Called once per sample, so a 1080 px view reports 55 heights each frame (x = 0,
                // 20, … 1080).
                mWaveAnimationListener.OnWaveAnimation(y);
            }
        }
        // Dropping to the bottom-right corner closes each shape, so the fill covers everything
        // under the wave.
        mAbovePath.lineTo(getWidth(), getHeight());
        mBelowWavePath.lineTo(getWidth(), getHeight());
        canvas.drawPath(mAbovePath, mAboveWavePaint);
        canvas.drawPath(mBelowWavePath, mBelowWavePaint);
        postInvalidateDelayed(20);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener lis){
        mWaveAnimationListener = lis;
    }

    public static void setRangeY(int y){
        rangeY=y;
    }

    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }
}
