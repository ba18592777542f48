/*
 * Image helpers. displayImageFitCenter loads a URL through Glide into an ImageView with fit-center
 * scaling, and a custom target decides what the view shows on success, failure and clearing.
 * zoomImage rescales a bitmap to a given size, and bmpToByteArray encodes a bitmap as PNG bytes.
 */
package com.velvono.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

public class ImageUtils
{
    public interface Callback
    {
        /**
         * 加载失败时调用，返回 true 则显示 defaultDrawable。
         */
        boolean useDefaultIcon(Drawable defaultDrawable);
    }

    /**
     * 加载网络图片并以 FIT_CENTER 显示。
     */
    public static void displayImageFitCenter(Context context, String url, ImageView imageView, final Callback callback)
    {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With a CustomViewTarget, only the three overrides below change the view, which lets the
        // callback decide whether the error drawable is shown.
        Glide.with(context).load(url).fitCenter().into(new CustomViewTarget<ImageView, Drawable>(imageView)
        {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
            {
                view.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable)
            {
                // With no callback the error drawable is always shown. With a callback it is shown
                // only when useDefaultIcon returns true; otherwise the view keeps whatever it
                // already displays.
                if (callback == null || callback.useDefaultIcon(errorDrawable))
                {
                    view.setImageDrawable(errorDrawable);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder)
            {
                // Glide calls this when the request is cleared, so the view switches to the
                // placeholder instead of holding on to the released resource.
                view.setImageDrawable(placeholder);
            }
        });
    }

    /**
     * 缩放到 newWidth x newHeight。
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight)
    {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled by target over source, so the aspect ratio is not kept. For example,
        // a 200x100 bitmap zoomed to 100x100 gets factors 0.5 and 1.0.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output, and the alpha
        // channel is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
