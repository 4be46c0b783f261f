/*
 * Guards Dialog.show with isShowing, so calling ShowDialogs again on an already open dialog does
 * nothing.
 */
package com.app.sence_client;

import android.app.Dialog;

public class AppUtils {

    /**
     * 显示对话框, 已显示的不再重复显示
     */
    public static void ShowDialogs(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
