/*
 * Receives the calls that JsInterface forwards from web page JavaScript, with one method for each
 * call.
 */
package com.app.sence_client.interfaces;

public interface JsListener {

    public void loginOut();

    public void clearChache();

    public void savePath(String filePath);

    public void finshH5Web();

    void chooseCity(String cityName);

    void downApkUrl(String downApkUrl);
}
