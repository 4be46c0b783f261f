/*
 * Two file chooser callbacks: one takes a single-Uri callback with an accept type, the other a
 * Uri-array callback with WebChromeClient file chooser parameters.
 */
package com.app.sence_client.interfaces;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface OpenFileChooserCallBack {
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
}
