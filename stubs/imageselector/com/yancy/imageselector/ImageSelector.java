/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry serves:
 * just the members that the app calls, written from its callers.
 */
package com.yancy.imageselector;

import android.content.Intent;

/** Opens the picker; its answer reaches the caller's onActivityResult under IMAGE_REQUEST_CODE. */
public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;
    static ImageConfig sConfig;

    public static void open(ImageConfig config) {
        sConfig = config;
        config.activity.startActivityForResult(new Intent(config.activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
