/*
 * Callback that receives the chosen position when a selection is made.
 */
package com.app.sence_client.interfaces;

/**
 * 描述：平台选择回调
 */

public interface OnDialogChooseListener {
    void onChoose(int position);
}
