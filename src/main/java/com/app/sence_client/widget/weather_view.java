/*
 * Draws a horizontally scrolling chart of day columns. setShowData copies the lists out of a
 * WeatherBean, sets the column count and temperature bounds, and asks for a new layout and redraw.
 * onMeasure then sizes the view to one 55dp column per day by 450dp, and onDraw paints the rows
 * top to bottom with one shared Paint whose text size, color, style and path effect are set again
 * before each row. Two temperature series are plotted as dots joined by cubic curves on one
 * vertical scale set by tempMax and tempMin. setWeatherIcon swaps either icon list and posts a
 * redraw, and a Handler draws one DrawPicInfo bitmap onto the canvas kept from the last onDraw,
 * then recycles that bitmap.
 */
package com.app.sence_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.app.sence_client.R;
import com.app.sence_client.model.bean.PointBean;
import com.app.sence_client.model.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

public class weather_view extends HorizontalScrollView {

    private Context context;
    private int height;
    private int width;
    private Paint mPaint;
    /**
     * Holds the canvas from the most recent onDraw call, so the Handler can draw onto it later.
     */
    private Canvas mCanvas;
    private Rect mBound;
    /**
     * Number of day columns, taken from the size of weekStr; it stays 0 until setShowData runs, so
     * the measured width is 0 until then.
     */
    private int itemSize = 0;
    /**
     * Width of one column in pixels, from 55dp; every column's center x is itemWeight / 2 +
     * itemWeight * i.
     */
    private int itemWeight;

    private List<String> weekStr;
    private List<String> riqiStr;

    private List<String> weatherStrOne;
    private List<Bitmap> weatherImgOme;
    private List<Integer> tempOne;

    private List<Integer> tempTwo;
    private List<Bitmap> weatherImgTwo;
    private List<String> weatherStrTwo;

    private List<String> windStr;
    private List<String> windLeverStr;

    private List<String> airQualityColor;
    private List<String> airQuality;

    /**
     * Bounds of the temperature scale: tempMax is drawn at 135dp and tempMin at 260dp, and both
     * series share this scale.
     */
    private int tempMax = 0;
    private int tempMin = 0;


    private static final int DRAW_ONE_PIC = 1001;
    private static final int DRAW_TWO_PIC = 1002;

    public weather_view(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public weather_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    public weather_view(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }

    /**
     * Every constructor ends here, so mPaint, mBound and itemWeight exist before the first measure
     * or draw.
     */
    private void initData() {
        mPaint = new Paint();
        mPaint.setTextSize(dip2px(context, 10));
        mBound = new Rect();
        itemWeight = dip2px(context, 55);
    }

    public void setShowData(WeatherBean weatherBean){
        // Each list is indexed by column. Rows drawn with loops up to itemSize need at least
        // itemSize entries, and onDraw needs this method to have run first because the lists start
        // out null.
        itemSize = weatherBean.getWeekStr().size();
        tempMax = weatherBean.getMaxTemp();
        tempMin = weatherBean.getMinTemp();
        weekStr =  weatherBean.getWeekStr();
        riqiStr = weatherBean.getRiqiStr();

        weatherStrOne = weatherBean.getWeatherStrOne();
        weatherImgOme = weatherBean.getWeatherImgOme();
        tempOne = weatherBean.getTempOne();

        tempTwo = weatherBean.getTempTwo();
        weatherImgTwo = weatherBean.getWeatherImgTwo();
        weatherStrTwo = weatherBean.getWeatherStrTwo();

        windStr = weatherBean.getWindStr();
        windLeverStr = weatherBean.getWindLeverStr();

        airQualityColor = weatherBean.getAirQualityColor();
        airQuality =  weatherBean.getAirQuality();
        // The width follows itemSize, so the view is measured again.
        requestLayout();
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        setBackgroundColor(Color.parseColor("#88253643"));
        mPaint.setColor(getResources().getColor(R.color.transparent_white_55));
        mPaint.setStrokeWidth(dip2px(context, 0.5f));
        // Horizontal rule across the full width, 10dp from the top, where the column separators
        // start.
        canvas.drawLine(0, dip2px(context, 10), width, dip2px(context, 10), mPaint);

        // dashed separators between the day columns
        mPaint.setAntiAlias(true);
        // Dashes of 4 px on and 4 px off. The effect stays on the shared Paint until it is cleared
        // after the loop; otherwise later strokes, such as the temperature curves, would also be
        // dashed.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < itemSize; i++) {
            Path path = new Path();
            path.moveTo(itemWeight * (i + 1), dip2px(context, 10));
            // Each separator runs from the top rule to 450dp, the height set in onMeasure, at the
            // right edge of column i.
            path.lineTo(itemWeight * (i + 1), dip2px(context, 450));
            canvas.drawPath(path, mPaint);
        }
        mPaint.setPathEffect(null);

        mPaint.setTextSize(dip2px(context, 13));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // The width of the first entry centers every entry in this row, so entries of a different
        // length sit slightly off center.
        mPaint.getTextBounds(weekStr.get(0), 0, weekStr.get(0).length(), mBound);
        float strWidth = mBound.width();
        for (int i = 0; i < itemSize; i++) {
            // Example at density 2: itemWeight is 110, so column 2 centers on 55 + 220 = 275 px,
            // and the text starts half its width to the left of that.
            canvas.drawText(weekStr.get(i), itemWeight / 2 + itemWeight * i - strWidth / 2, dip2px(context, 28), mPaint);
        }

        mPaint.setTextSize(dip2px(context, 12));
        mPaint.getTextBounds(riqiStr.get(0), 0, riqiStr.get(0).length(), mBound);
        float strRiQiWidth = mBound.width();
        for (int i = 0; i < itemSize; i++) {
            canvas.drawText(riqiStr.get(i), itemWeight / 2 + itemWeight * i - strRiQiWidth / 2, dip2px(context, 42), mPaint);
        }

        mPaint.setTextSize(dip2px(context, 13));
        for (int i = 0; i < itemSize; i++) {
            // Unlike the row above, each entry is measured on its own, so entries of any length
            // are centered.
            mPaint.getTextBounds(weatherStrOne.get(i), 0, weatherStrOne.get(i).length(), mBound);
            float strSkyWidth = mBound.width();
            canvas.drawText(weatherStrOne.get(i), itemWeight / 2 + itemWeight * i - strSkyWidth / 2, dip2px(context, 64), mPaint);
        }

        // This loop runs over the bitmap list's own size, not itemSize, so the icon list may be
        // shorter than the day list. Each icon's top edge is at 75dp.
        for (int i = 0; i < weatherImgOme.size(); i++) {
            canvas.drawBitmap(weatherImgOme.get(i), itemWeight / 2 + itemWeight * i - weatherImgOme.get(i).getWidth() / 2, dip2px(context, 75), mPaint);
        }

        // temperatures are mapped linearly between y=135dp (max) and y=260dp (min)
        int diffValue = tempMax - tempMin;
        // The 125dp between those two lines over the range. Both operands are ints, so this is
        // integer division. For example, at density 2 with a range of 10 degrees, 250 / 10 gives
        // 25 px per degree. tempMax must differ from tempMin, or the division throws
        // ArithmeticException.
        float tempHeight = (dip2px(context, 260) - dip2px(context, 135)) / diffValue;
        mPaint.setColor(Color.WHITE);
        List<PointBean> pointOneList = new ArrayList<>();
        for (int i = 0; i < itemSize; i++) {
            float tempIndexCountHeight = 0;
            // Values strictly inside the range are placed linearly up from the 260dp line. Example
            // at density 2 with min 10 and max 20: tempHeight is 25, so 14 gives 520 - 4 * 25 =
            // 420 px. A value above tempMax or below tempMin matches no branch and keeps y at 0,
            // the top of the view.
            if (tempOne.get(i) < tempMax && tempOne.get(i) > tempMin) {
                tempIndexCountHeight = dip2px(context, 260) - (tempOne.get(i) - tempMin) * tempHeight;
            }
            if (tempOne.get(i) == tempMax) {
                tempIndexCountHeight = dip2px(context, 135);
            }
            if (tempOne.get(i) == tempMin) {
                tempIndexCountHeight = dip2px(context, 260);
            }

            float dianX =  itemWeight / 2 + itemWeight * i;
            float dianY =  tempIndexCountHeight;
            pointOneList.add(new PointBean(dianX , dianY));
        }
        mPaint.setColor(Color.parseColor("#D5B82F"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        for (int i = 0; i < pointOneList.size(); i++) {
            if (i + 1 < pointOneList.size()) {
                Path bezierPath = new Path();
                bezierPath.moveTo(pointOneList.get(i).getDianX(), pointOneList.get(i).getDianY());
                // Both control points lie on the column boundary between the two dots, one at the
                // height of each dot. The curve therefore leaves and reaches each dot horizontally
                // and bends between them.
                bezierPath.cubicTo(itemWeight * (i + 1), pointOneList.get(i).getDianY(),itemWeight * (i + 1), pointOneList.get(i+1).getDianY(),pointOneList.get(i+1).getDianX(), pointOneList.get(i+1).getDianY());
                canvas.drawPath(bezierPath, mPaint);
            }
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // The dots are drawn after the curves so they sit on top of the lines.
        for (int i = 0; i < pointOneList.size(); i++) {
            canvas.drawCircle(pointOneList.get(i).getDianX(), pointOneList.get(i).getDianY(), dip2px(context, 2), mPaint);
        }
        for (int i = 0; i < tempOne.size(); i++) {
            mPaint.getTextBounds(String.valueOf(tempOne.get(i)) + "°", 0, (String.valueOf(tempOne.get(i)) + "°").length(), mBound);
            float ziTiWidth = mBound.width();
            // The first series puts its labels 8dp above each dot; the second series puts them
            // 16dp below, so the two sets of labels point away from each other.
            canvas.drawText(String.valueOf(tempOne.get(i)) + "°", pointOneList.get(i).getDianX() - ziTiWidth / 2, pointOneList.get(i).getDianY() - dip2px(context, 8), mPaint);
        }

        mPaint.setColor(Color.WHITE);
        List<PointBean> pointTwoList = new ArrayList<>();
        // Uses the same mapping and tempHeight as the first series, so both curves share one
        // vertical scale.
        for (int i = 0; i < itemSize; i++) {
            float tempIndexCountHeight = 0;
            if (tempTwo.get(i) < tempMax && tempTwo.get(i) > tempMin) {
                tempIndexCountHeight = dip2px(context, 260) - (tempTwo.get(i) - tempMin) * tempHeight;
            }
            if (tempTwo.get(i) == tempMax) {
                tempIndexCountHeight = dip2px(context, 135);
            }
            if (tempTwo.get(i) == tempMin) {
                tempIndexCountHeight = dip2px(context, 260);
            }

            float dianX =  itemWeight / 2 + itemWeight * i;
            float dianY =  tempIndexCountHeight;
            pointTwoList.add(new PointBean(dianX , dianY));
        }
        mPaint.setColor(Color.parseColor("#83C6D4"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        for (int i = 0; i < pointTwoList.size(); i++) {
            if (i + 1 < pointTwoList.size()) {
                Path bezierPath = new Path();
                bezierPath.moveTo(pointTwoList.get(i).getDianX(), pointTwoList.get(i).getDianY());
                bezierPath.cubicTo(itemWeight * (i + 1), pointTwoList.get(i).getDianY(),itemWeight * (i + 1), pointTwoList.get(i+1).getDianY(),pointTwoList.get(i+1).getDianX(), pointTwoList.get(i+1).getDianY());
                canvas.drawPath(bezierPath, mPaint);
            }
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pointTwoList.size(); i++) {
            canvas.drawCircle(pointTwoList.get(i).getDianX(), pointTwoList.get(i).getDianY(), dip2px(context, 2), mPaint);
        }
        for (int i = 0; i < tempTwo.size(); i++) {
            mPaint.getTextBounds(String.valueOf(tempTwo.get(i)) + "°", 0, (String.valueOf(tempTwo.get(i)) + "°").length(), mBound);
            float ziTiWidth = mBound.width();
            canvas.drawText(String.valueOf(tempTwo.get(i)) + "°", pointTwoList.get(i).getDianX() - ziTiWidth / 2, pointTwoList.get(i).getDianY() + dip2px(context, 16), mPaint);
        }


        for (int i = 0; i < weatherImgTwo.size(); i++) {
            canvas.drawBitmap(weatherImgTwo.get(i), itemWeight / 2 + itemWeight * i - weatherImgTwo.get(i).getWidth() / 2, dip2px(context, 285), mPaint);
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(dip2px(context, 13));
        for (int i = 0; i < itemSize; i++) {
            mPaint.getTextBounds(weatherStrTwo.get(i), 0, weatherStrTwo.get(i).length(), mBound);
            float strSkyWidthTwo = mBound.width();
            canvas.drawText(weatherStrTwo.get(i), itemWeight / 2 + itemWeight * i - strSkyWidthTwo / 2, dip2px(context, 340), mPaint);
        }

        mPaint.setTextSize(dip2px(context, 11));
        for (int i = 0; i < itemSize; i++) {
            mPaint.getTextBounds(windStr.get(i), 0, windStr.get(i).length(), mBound);
            float strWindWidth = mBound.width();
            canvas.drawText(windStr.get(i), itemWeight / 2 + itemWeight * i - strWindWidth / 2, dip2px(context, 360), mPaint);
        }

        // As with the first row, the first entry's width centers every wind level entry.
        mPaint.getTextBounds(windLeverStr.get(0), 0, windLeverStr.get(0).length(), mBound);
        float strJiBieWidth = mBound.width();
        for (int i = 0; i < itemSize; i++) {
            canvas.drawText(windLeverStr.get(i), itemWeight / 2 + itemWeight * i - strJiBieWidth / 2, dip2px(context, 375), mPaint);
        }

        // rounded air quality badges
        float radius = dip2px(context,3.5f);
        float rectFWidth = dip2px(context,25);
        float rectFHeight = dip2px(context,14);
        float cneterY = dip2px(context,392);
        // The badge loop runs over indices 0 to 6 whatever itemSize is, so airQualityColor and
        // airQuality need at least seven entries, and each color string must be a format
        // Color.parseColor accepts.
        for (int i = 0; i < 7; i++) {
            mPaint.setColor(Color.parseColor(airQualityColor.get(i)));
            float centerX = itemWeight / 2 + itemWeight * i;
            RectF rectF = new RectF();
            // A 25dp by 14dp rectangle with 3.5dp corners, centered on the column center and on
            // 392dp.
            rectF.left = centerX - rectFWidth/2;
            rectF.right = rectFWidth/2 + centerX;
            rectF.top = cneterY - rectFHeight/2;
            rectF.bottom = rectFHeight/2 + cneterY;
            canvas.drawRoundRect(rectF,radius,radius,mPaint);

        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(dip2px(context, 10));
        mPaint.getTextBounds(airQuality.get(0), 0, airQuality.get(0).length(), mBound);
        float youWidth = mBound.width();
        float youHeiht = mBound.height();
        for (int i = 0; i < 7; i++) {
            // Text is drawn from its baseline, so moving the baseline down by 0.35 of the measured
            // text height roughly centers it on the badge. For example, a 20 px high string gets a
            // baseline 7 px below cneterY.
            canvas.drawText(airQuality.get(i), itemWeight/2 - youWidth/2  + itemWeight * i, cneterY + youHeiht * 0.35f, mPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width grows with the number of days so the scroll view can scroll. Before setShowData,
        // itemSize is 0 and the width is 0; setShowData asks for a new layout.
        setMeasuredDimension(itemWeight * itemSize, dip2px(context, 450));
    }

    /**
     * Rounds half up for positive values. For example, at density 1.5, 10dp gives 15.5 px, which
     * truncates to 15; at density 2, 0.5dp gives 1.5 px, which becomes 1.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A tag of 0 replaces the first icon list, and any other tag replaces the second. A null or
     * empty list changes nothing, but a redraw is still posted; postInvalidate can be called from
     * a thread other than the UI thread.
     */
    public void setWeatherIcon(List<Bitmap> bitmapList, int tag) {
        if (bitmapList != null && bitmapList.size() > 0) {
            if (tag == 0) {
                this.weatherImgOme = bitmapList;
            } else {
                this.weatherImgTwo = bitmapList;
            }
        }
        postInvalidate();
    }

    // draws a single icon onto the last canvas, then recycles its bitmap
    final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            DrawPicInfo drawPicInfo = (DrawPicInfo)msg.obj;
            switch (msg.what) {
                case DRAW_ONE_PIC:
                    mCanvas.drawBitmap(drawPicInfo.getBitmap(), itemWeight / 2 + drawPicInfo.getIndex() *itemWeight - drawPicInfo.getBitmap().getWidth() / 2, dip2px(context, 75), mPaint);
                    break;
                case DRAW_TWO_PIC:
                    mCanvas.drawBitmap(drawPicInfo.getBitmap(), itemWeight / 2 + drawPicInfo.getIndex() *itemWeight - drawPicInfo.getBitmap().getWidth() / 2, dip2px(context, 295), mPaint);
                    break;
            }
            // The bitmap is recycled right after it is drawn, so the same DrawPicInfo cannot be
            // drawn again.
            drawPicInfo.recycle();
        }
    };


    /**
     * Carries one bitmap and the column index it belongs to, from a sender to the Handler.
     */
    private static class DrawPicInfo {
        private Bitmap mBitmap;
        private int index;
        /**
         * Only a non-null bitmap is recycled, so an empty holder can be passed safely.
         */
        public void recycle() {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }
        public Bitmap getBitmap() {
            return mBitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.mBitmap = bitmap;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }

}
