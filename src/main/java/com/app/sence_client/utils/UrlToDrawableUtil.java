/*
 * Downloads an image through a blocking URL stream and decodes it into a Bitmap, logging and
 * returning null on I/O failure.
 */
package com.app.sence_client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlToDrawableUtil {

    /**
     * 下载网络图片, 须在子线程调用; 失败返回 null
     */
    public static Bitmap getBitMBitmap(String url) {
        // try-with-resources closes the stream even if decoding throws. decodeStream returns null
        // for data it can't decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.logE("UrlToDrawableUtil", url + " " + e);
            return null;
        }
    }
}
