/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry serves:
 * just the members that the app calls, written from its callers.
 */
package com.yancy.imageselector;

import android.app.Activity;

/** What the picker shows: its colours, the folder it lists and the loader of the thumbnails. */
public class ImageConfig {
    Activity activity;
    ImageLoader loader;
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int titleTextColor;
    boolean singleSelect;
    boolean showCamera;
    String filePath = "/ImageSelector/Pictures";

    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder(Activity activity, ImageLoader loader) {
            config.activity = activity;
            config.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        /** One picture at a time: the only mode this stand-in has. */
        public Builder singleSelect() {
            config.singleSelect = true;
            return this;
        }

        /** Kept for the caller; this stand-in has no camera. */
        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        /** The folder, under external storage, whose pictures are listed. */
        public Builder filePath(String path) {
            config.filePath = path;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
