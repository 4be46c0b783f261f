/*
 * Counts down on a CountDownTimer. When given a TextView, it disables the view and shows the whole
 * seconds left on each tick, then re-enables it with a finish text when time runs out.
 */
package com.app.sence_client.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ViewCuntdown extends CountDownTimer {
    private TextView mTextView;
    private long mTotalTime;
    private long mCountDowmTime;
    private String mFinishText;

    public ViewCuntdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public ViewCuntdown(TextView textView,long totalTime, long countDowmTime,String finishText) {
        super(totalTime, countDowmTime);
        this.mTextView = textView;
        this.mTotalTime = totalTime;
        this.mCountDowmTime = countDowmTime;
        this.mFinishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Built without a text view, the timer only counts.
        if (mTextView == null) {
            return;
        }
        // Kept disabled on every tick so the view cannot be tapped again until onFinish turns it
        // back on.
        mTextView.setEnabled(false);
        // Integer division drops the fraction, so 9,600 ms left shows as 9.
        mTextView.setText("剩余" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        if (mTextView == null) {
            return;
        }
        mTextView.setEnabled(true);
        // A null finish text clears the view rather than showing "null".
        mTextView.setText(mFinishText == null ? "" : mFinishText);
    }
}
