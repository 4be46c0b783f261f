/*
 * Bridges page JavaScript to native code once this object is added to a WebView. Each
 * @JavascriptInterface method passes its arguments unchanged to the JsListener given at
 * construction.
 */
package com.app.sence_client.interfaces;

import android.webkit.JavascriptInterface;

/**
 * 描述：h5调用native接口</p>
 */
public class JsInterface {

    private JsListener mJsListener;

    public JsInterface(JsListener jsListener) {
        this.mJsListener = jsListener;
    }

    /**
     * WebView runs these calls on its own bridge thread rather than the main thread, so listener
     * code that touches views must switch threads.
     */
    @JavascriptInterface
    public void loginOut() {

        mJsListener.loginOut();
    }

    @JavascriptInterface
    public void clearChache() {
        mJsListener.clearChache();
    }

    @JavascriptInterface
    public void savePath(String filePath){
        mJsListener.savePath(filePath);
    }

    @JavascriptInterface
    public void finshH5Web(){

        mJsListener.finshH5Web();
    }

    @JavascriptInterface
    public void chooseCity(String cityName) {

        mJsListener.chooseCity(cityName);
    }

    @JavascriptInterface
    public void downApkUrl(String downApkUrl) {

        mJsListener.downApkUrl(downApkUrl);
    }
}
