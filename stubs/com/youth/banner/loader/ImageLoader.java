/*
 * Stand-in for ImageLoader of the 1.x API of the Banner library (com.youth.banner); only 2.x is
 * served, without it. The app's subclass puts the image of one item into the banner's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
