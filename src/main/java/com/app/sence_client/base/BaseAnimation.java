/*
 * Defines the contract for returning the Animator objects that apply to a given View.
 */
package com.app.sence_client.base;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
