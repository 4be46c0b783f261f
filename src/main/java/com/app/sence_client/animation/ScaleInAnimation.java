/*
 * Returns two animators that grow a view's scaleX and scaleY together from half size to full size;
 * the caller sets the duration and starts both, so the view grows evenly.
 */
package com.app.sence_client.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.sence_client.base.BaseAnimation;

/**
 * 条目由小变大出现
 */
public class ScaleInAnimation implements BaseAnimation {
    private static final float DEFAULT_SCALE_FROM = .5f;

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f)};
    }
}
