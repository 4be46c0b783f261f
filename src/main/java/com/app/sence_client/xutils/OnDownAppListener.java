/*
 * Callbacks from HttpXutls.downApp, reporting completion with the URL, target path and saved File,
 * progress counts, or failure with a message.
 */
package com.app.sence_client.xutils;

import java.io.File;

public interface OnDownAppListener {
    void downApp(String url, String file, File result);
    void downLoading(long total, long current, boolean isDownloading);
    void downFail(String url,String ex);
}
