/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry serves:
 * just the members that the app calls, written from its callers.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

/** Loads the picture at path into imageView; the app hands in its own loader. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
