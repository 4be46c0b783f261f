/*
 * Shows short toasts through an application context stored once by init.
 */
package com.app.sence_client.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showShort(String message) {
        // init must have run first, because sContext stays null until it does.
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }
}
