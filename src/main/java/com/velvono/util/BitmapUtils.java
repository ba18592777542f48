/*
 * Static bitmap helpers: encoding to a byte limit, blurring, cropping, circular masking, vertical
 * flipping, view snapshots and aspect-ratio arithmetic. Apart from bitmap2Bytes, which recycles
 * its input, the helpers draw or copy into bitmaps created inside them.
 */
package com.velvono.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
    /**
     * 缩小比率
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * maxkb is compared with the raw byte count of the encoded data. A lossless PNG is tried
     * first; while the result is too large it is re-encoded as JPEG at quality 100, 90, … 20. The
     * loop stops once options reaches 10, so quality 10 is never tried. The input is recycled and
     * must not be used afterwards.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxkb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;

        while (baos.toByteArray().length > maxkb && options != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * 使用 RenderScript 实现高斯模糊
     */
    @TargetApi(17)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        //首先缩小图片
        int width = Math.round(bitmap.getWidth() * BITMAP_SCALE);
        // Scaled to 40% before blurring, for example 1000x500 to 400x200. The returned bitmap
        // keeps this reduced size.
        int height = Math.round(bitmap.getHeight() * BITMAP_SCALE);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap inputBitmap = Bitmap.createBitmap(bitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, inputBitmap);
        // ScriptIntrinsicBlur accepts a radius above 0 and up to 25.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(inputBitmap);
        // Releases the RenderScript objects once the result has been copied out.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return inputBitmap;
    }

    /**
     * 按照指定视图大小高度来截取
     *
     * @param bitmap source bitmap
     * @return clip bitmap
     */
    public static Bitmap clipBitmapByHeight(Bitmap bitmap, int vh) {
        //原来图片的开始位置x,y ，截图的宽和高
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), vh);
    }

    /**
     * 取底部图片
     */
    public static Bitmap createBitmapBottom(Context context, Bitmap srcBitmap, int maskHeight) {
        //原图的高宽
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        // maskHeight is in dp and is converted to px; the bottom strip is kept. Example: a 1000 px
        // high image and 100 dp at 2x density give y = 800 and a 200 px strip. A strip taller than
        // the image makes createBitmap throw.
        int y = height - UIUtils.dp2px(context, maskHeight);
        return Bitmap.createBitmap(srcBitmap, 0, y, width, UIUtils.dp2px(context, maskHeight));
    }

    public static Bitmap createBlurBitmap(Bitmap srcBitmap, int radius) {
        // Delegates to GaussianBlurUtils with the given radius.
        return GaussianBlurUtils.blur(srcBitmap, radius);
    }

    /**
     * 创建圆形图像
     */
    public static Bitmap createCircleBitmap(Bitmap bm, int targetWidth, int targetHeight) {
        // Draws into a new targetWidth x targetHeight bitmap, so bm is left as it is. The larger
        // ratio is used on both axes so the image covers the target. Example: 200x100 into 100x100
        // gives ratios 0.5 and 1, and both become 1.
        Shader mShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scaleWidth = targetWidth / (float) bm.getWidth();
        float scaleHeight = targetHeight / (float) bm.getHeight();
        scaleWidth = Math.max(scaleWidth, scaleHeight);
        scaleHeight = Math.max(scaleWidth, scaleHeight);
        final Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        mShader.setLocalMatrix(matrix);
        final Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mShader);
        final Bitmap circle = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(circle);
        // The circle's diameter is the smaller target side and it is centred, so a 100x60 target
        // gets radius 30 and transparent corners. The image is anchored top-left, so any excess is
        // cut from the right or bottom.
        final int size = Math.min(targetWidth, targetHeight);
        canvas.drawCircle(targetWidth / 2, targetHeight / 2, size / 2, mPaint);
        return circle;
    }

    /**
     * 图片镜像
     */
    public static Bitmap createMirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Scale (1, -1) flips top to bottom, not left to right.
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap createViewBitmap(View view) {
        // The view must already be laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 根据图片的宽高比和新的宽，得到新的高标准
     *
     * @param nwWd 图片新的宽
     * @param scWd 图片原始的宽
     * @param scHe 图片原始的高
     */

    public static float getHeightByNewWidth(float nwWd, float scWd, float scHe) {
        // Example: 400x300 scaled to new width 200 gives 300 / 400 * 200 = 150.
        return scHe / scWd * nwWd;
    }

    /**
     * 根据图片的宽高比和新的高，得到新的宽标准
     *
     * @param nwHe 图片新的高
     * @param scWd 图片原始的宽
     * @param scHe 图片原始的高
     */

    public static float getWidthByNewHeight(float nwHe, float scWd, float scHe) {
        // Example: 400x300 scaled to new height 150 gives 150 / (300 / 400) = 200.
        return nwHe / (scHe / scWd);
    }

}
