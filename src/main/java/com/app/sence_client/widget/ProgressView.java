/*
 * Draws a horizontal scale: a bar split into coloured segments, a white tick and a purple triangle
 * marking a percentage, a title left of the bar, and either end labels or per-segment captions
 * beneath. A setSingleLine overload must store the title, percentage and colours before the first
 * draw, since onDraw reads them directly; each overload then schedules a redraw. onDraw picks a
 * layout from the colour count, position and title, and sizes everything in dp around the view's
 * centre. onMeasure falls back to 300 × 70 dp when the parent leaves the size open.
 */
package com.app.sence_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint mPaint;
    private Shader mShader;
    /**
     * Drawn left of the bar. The exact value "肤质" also hides the number above the marker and
     * changes the four-segment split.
     */
    private String title;
    private Context context;
    private String leftStr;
    private String rightStr;
    /**
     * Per-segment captions for the four-colour, position 9 layout. Index 0 is the title, so that
     * layout reads five entries.
     */
    private String[] label;
    /**
     * Layout selector read by onDraw: 9 with four colours gives labelled equal segments, and 7
     * with three colours gives a 40/30/30 split. It stays 0 until an overload sets it.
     */
    private int position;
    /**
     * Marker position as a percentage of the bar length; it is also printed above the marker.
     */
    private int size;
    /**
     * One colour per segment; the array's length chooses the segment layout.
     */
    private int[] colors;
    /**
     * Leaves position and label as they were, so this form draws with end labels unless position
     * was set to 9 earlier and four colours are passed.
     */
    public void setSingleLine(String title,int size,String leftStr,String rightStr,int[] colors){
        this.title=title;
        this.size=size;
        this.leftStr=leftStr;
        this.rightStr=rightStr;
        this.colors=colors;
        // postInvalidate lets these setters be called off the UI thread.
        postInvalidate();
    }

    public void setSingleLine(String title,int size,int position,String leftStr,String rightStr,int[] colors){
        this.title=title;
        this.size=size;
        this.position=position;
        this.leftStr=leftStr;
        this.rightStr=rightStr;
        this.colors=colors;
        postInvalidate();
    }
    /**
     * The title is taken from labels[0], so labels needs at least one entry.
     */
    public void setSingleLine(String[] labels,int size,int position,int[] colors){
        this.size=size;
        this.position=position;
        this.label=labels;
        this.title=label[0];
        this.colors=colors;
        postInvalidate();
    }

    /**
     * Views created in code chain through here to the three-argument constructor, with no
     * attributes.
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, which creates mPaint and stores context for onDraw and
     * onMeasure.
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        this.context=context;
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // dp sizes are converted on every draw, using the current display density.
        float threePoint=dip2px(context,3);
        float fivePoint=dip2px(context,5);
        float tenPoint=dip2px(context,10);
        float twelvePoint=dip2px(context,12);
        float fourteenPoint=dip2px(context,14);
        float eighteenPoint=dip2px(context,18);

        //View中心点
        int centerX=getWidth()/2;
        // The 20 added here is raw px, not dp, and it lowers the bar below the true centre.
        int centerY=getHeight()/2+20;


        //矩形条左边的起始位置
        float lineLeft=centerX-dip2px(context,120);

        //矩形条右边的结束位置
        float lineRight=centerX+dip2px(context,150);
        // The bar runs from 120 dp left of centre to 150 dp right of it, so it is 270 dp long; at
        // density 2 that is 540 px.
        float lineLength=lineRight-lineLeft;

        // Equal segment width, e.g. 540 / 4 = 135 px; the three- and four-colour splits below use
        // percentages instead.
        float distance=lineLength/colors.length;
        float lastLineLeft=lineLeft;

        // Holds the percentage width of each segment for the three- and four-colour cases.
        float[] disArray=new float[colors.length];
        /** 画圆角矩形 (表示刻度) */
        RectF rectangle = new RectF();

        //刻度相对起始位置的偏移 = 进度百分比*矩形条长度
        float progressWidth=(size / 100f) * lineLength;

        // A size of 50 on a 540 px bar puts the tick 270 px in. At 100, the tick would start at
        // the bar's right end and stick out 3 dp, so the start moves back 3 dp. This shifted
        // lineLeft is also used to place the title.
        if (size==100) {
            lineLeft-=threePoint;
        }
        // The tick is 3 dp wide and spans from 3 dp above to 2.5 dp below the centre line.
        rectangle.left = lineLeft + progressWidth;
        //设置刻度的右边 = 刻度左边 + 宽度
        rectangle.right = lineLeft + progressWidth+threePoint;
        //设置矩形条的顶部脚标
        rectangle.top = centerY-dip2px(context,3);
        //设置矩形条的底部脚标
        rectangle.bottom = centerY+dip2px(context,2.5f);


            mPaint.setColor(Color.WHITE);
            mPaint.setShader(null);
            canvas.drawRect(rectangle,mPaint);
        // Labelled layout: four equal segments, each captioned with labels[1] to labels[4], with
        // no end labels or number.
        if (colors.length==4&&position==9){
            for (int i = 0; i < colors.length; i++) {
                RectF rectangle1 = new RectF();
                rectangle1.left = lastLineLeft ;
                rectangle1.right =lastLineLeft + distance;
                mPaint.setColor(Color.parseColor("#ABABAB"));
                mPaint.setTextSize(twelvePoint);
                // Each caption sits a sixteenth of the bar into its segment, which is a quarter of
                // one segment (33.75 px on a 540 px bar), and 18 dp below centre.
                canvas.drawText(label[i+1],lineLength/16+lastLineLeft,centerY+eighteenPoint,mPaint);
                lastLineLeft+=distance;

                rectangle1.top = centerY-dip2px(context,2.5f);
                rectangle1.bottom = centerY+dip2px(context,2.5f);
                mPaint.setColor(colors[i]);
                // A zero radius makes the rounded rectangle a plain one.
                float recRad=dip2px(context,0);
                canvas.drawRoundRect(rectangle1,recRad,recRad,mPaint);



            }

            mPaint.setColor(Color.parseColor("#CE7AC6"));
            Path path = new Path();
            // pointX is the tick width, so the triangle is centred on the tick.
            float pointX=rectangle.right-rectangle.left;
            path.moveTo(rectangle.left+pointX/2, centerY - threePoint);//三角形尖端
            // The base lies 10 dp above the tip and is 10 dp wide, so the triangle points down at
            // the bar.
            path.lineTo(rectangle.left+pointX/2-fivePoint, centerY - threePoint - tenPoint);
            path.lineTo(rectangle.left+pointX/2+fivePoint, centerY - threePoint - tenPoint);
            path.close();

            canvas.drawPath(path, mPaint);

            mPaint.setColor(Color.parseColor("#595959"));
            mPaint.setTextSize(fourteenPoint);
            // 把左边的起始位置向左边移动去显示文字

            Paint.FontMetrics fm = mPaint.getFontMetrics();

            // 计算文字高度
            float fontHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);

            // The title ends 5 dp left of the bar; a quarter of the font height lowers it toward
            // the bar's middle.
            canvas.drawText(title, (lineLeft -(mPaint.measureText(title)+fivePoint)), centerY+fontHeight/4 , mPaint);
        }else{
            // Default layout: the marker, end labels under the bar's ends, the percentage above
            // the marker, the title, and then segments chosen by colour count.
            mPaint.setColor(Color.parseColor("#CE7AC6"));
            Path path = new Path();
            float pointX=rectangle.right-rectangle.left;
            path.moveTo(rectangle.left+pointX/2, centerY - threePoint);//三角形尖端
            path.lineTo(rectangle.left+pointX/2-fivePoint, centerY - threePoint - tenPoint);
            path.lineTo(rectangle.left+pointX/2+fivePoint, centerY - threePoint - tenPoint);
            path.close();

            canvas.drawPath(path, mPaint);

            mPaint.setColor(Color.parseColor("#ABABAB"));
            mPaint.setTextSize(twelvePoint);
            // leftStr starts at the bar's left end, 18 dp below centre.
            canvas.drawText(leftStr,lineLeft,centerY+eighteenPoint,mPaint);
            // rightStr ends at lineRight.
            float rightStrWidth= mPaint.measureText( rightStr);
            canvas.drawText(rightStr,lineRight-rightStrWidth,centerY+eighteenPoint,mPaint);



            if (!title.equals("肤质")) {
                // 30 is raw px, so the number's size varies with screen density, unlike the
                // dp-based texts.
                mPaint.setTextSize(30);
                String str = size+"";
                float strWidth=mPaint.measureText(str);
                // Centred on the tick, with its baseline 18 dp (3 + 10 + 5) above centre, just
                // over the triangle's base.
                canvas.drawText(str,rectangle.left+pointX/2-strWidth/2,centerY-threePoint - tenPoint-fivePoint,mPaint);
            }

            mPaint.setColor(Color.parseColor("#595959"));
            mPaint.setTextSize(fourteenPoint);
            // 把左边的起始位置向左边移动去显示文字

            Paint.FontMetrics fm = mPaint.getFontMetrics();

            // 计算文字高度
            float fontHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);

            // Same placement as the labelled layout: the title ends 5 dp left of the bar.
            canvas.drawText(title, (lineLeft -(mPaint.measureText(title)+fivePoint)), centerY+fontHeight/4 , mPaint);

            // Only 8, 3 and 4 colours draw segments; any other count leaves the bar with no
            // segments.
            switch (colors.length){
                // Eight equal segments, 67.5 px each on a 540 px bar.
                case 8:
                    for (int i = 0; i < colors.length; i++) {
                        RectF rectangle1 = new RectF();
                        rectangle1.left = lastLineLeft ;
                        rectangle1.right =lastLineLeft + distance;
                        lastLineLeft+=distance;
                        rectangle1.top = centerY-dip2px(context,2.5f);
                        rectangle1.bottom = centerY+dip2px(context,2.5f);
                        mPaint.setColor(colors[i]);
                        float recRad=dip2px(context,0);
                        canvas.drawRoundRect(rectangle1,recRad,recRad,mPaint);
                    }
                    break;
                case 3:
                    // Position 7 gives 40/30/30 percent; any other position gives 20/40/40, e.g.
                    // 108, 216 and 216 px on a 540 px bar.
                    if (position==7){
                        disArray[0]=40;
                        disArray[1]=30;
                        disArray[2]=30;
                    }else{
                        disArray[0]=20;
                        disArray[1]=40;
                        disArray[2]=40;
                    }
                    for (int i = 0; i < colors.length; i++) {
                        RectF rectangle1 = new RectF();
                        rectangle1.left = lastLineLeft ;
                        // Converts percent to px, e.g. 40 / 100 × 540 = 216 px. lastLineLeft
                        // advances by the same amount, so the segments abut.
                        rectangle1.right =lastLineLeft + disArray[i]/100*lineLength;
                        lastLineLeft+= disArray[i]/100*lineLength;
                        rectangle1.top = centerY-dip2px(context,2.5f);
                        rectangle1.bottom = centerY+dip2px(context,2.5f);
                        mPaint.setColor(colors[i]);
                        float recRad=dip2px(context,0);
                        canvas.drawRoundRect(rectangle1,recRad,recRad,mPaint);
                    }
                    break;
                case 4:
                    // Widths are 20, 20, 20 and 40 percent, e.g. 108, 108, 108 and 216 px on a 540
                    // px bar.
                    if (title.equals("肤质")){
                        disArray[0]=20;
                        disArray[1]=20;
                        disArray[2]=20;
                        disArray[3]=40;
                    }else{
                        // Any other title splits the bar into equal quarters, 135 px each on a 540
                        // px bar.
                        disArray[0]=25;
                        disArray[1]=25;
                        disArray[2]=25;
                        disArray[3]=25;
                    }
                    for (int i = 0; i < colors.length; i++) {
                        RectF rectangle1 = new RectF();
                        rectangle1.left = lastLineLeft ;
                        rectangle1.right =lastLineLeft + disArray[i]/100*lineLength;
                        lastLineLeft+= disArray[i]/100*lineLength;
                        rectangle1.top = centerY-dip2px(context,2.5f);
                        rectangle1.bottom = centerY+dip2px(context,2.5f);
                        mPaint.setColor(colors[i]);
                        float recRad=dip2px(context,0);
                        canvas.drawRoundRect(rectangle1,recRad,recRad,mPaint);
                    }
                    break;

            }
        }

    }

    /**
     * 控制自定义view宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Default is 300 × 70 dp, wide enough for the bar 150 dp either side of the centre; used
        // under UNSPECIFIED and as the cap under wrap_content.
        int width = measureDimension(dip2px(context,300), widthMeasureSpec);
        int height = measureDimension(dip2px(context,70), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Determines one dimension of this view
     * @param defaultSize A sensible default for the size if no mode is specified.
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        // Under UNSPECIFIED this default is kept.
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        //layout_width或layout_height设置为具体数值 或 match_parent
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        }
        //layout_width或layout_height设置为wrap_content
        else if (specMode == View.MeasureSpec.AT_MOST) {
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            result = Math.min(result, specSize);
        }
        // E.g. a default of 600 px (300 dp at density 2) under AT_MOST 500 gives 500, under
        // AT_MOST 800 stays 600, and under EXACTLY 800 gives 800.
        return result;
    }

    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest px: 2.5 dp at density 3 is 7.5 +
        // 0.5 = 8 px, and 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
