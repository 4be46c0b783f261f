/*
 * A WebView that turns on JavaScript and DOM storage when it is built.
 */
package com.app.sence_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 打开了 JavaScript 的 WebView, 页面经 "JSobj" 调用 app
 */
public class CommWebView extends WebView {

    /**
     * With only this two-argument constructor, the view can't be built with new
     * CommWebView(context) alone; layout inflation passes the attributes.
     */
    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
