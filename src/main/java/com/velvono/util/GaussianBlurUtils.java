/*
 * Blurs a bitmap with a separable Gaussian kernel. blur reads the pixels, builds a normalized
 * kernel of width 2*radius+1 with createKernel, runs convolve along rows into a temp buffer, then
 * along columns back into the pixel array, and writes the result into a new ARGB_8888 bitmap. A
 * null source or a radius below 1 returns the source object unchanged.
 */
package com.velvono.util;

import android.graphics.Bitmap;

/**
 * 高斯模糊：按半径 radius（sigma = radius / 3）做横向、纵向两次一维卷积，返回新的位图。
 */
public class GaussianBlurUtils {

    public static Bitmap blur(Bitmap src, int radius) {
        if (src == null || radius < 1) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);

        float[] kernel = createKernel(radius);
        int[] temp = new int[w * h];
        // The horizontal pass reads pixels and writes temp, and the vertical pass reads temp and
        // overwrites pixels, so two buffers are enough and pixels ends up holding the result.
        convolve(pixels, temp, w, h, kernel, radius, true);
        convolve(temp, pixels, w, h, kernel, radius, false);

        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static float[] createKernel(int radius) {
        // Sigma is radius/3 with a floor of 0.5. For radius 3, sigma is 1 and the weight at offset
        // 3 is exp(-4.5) ≈ 0.011 before normalizing.
        float sigma = Math.max(radius / 3f, 0.5f);
        float[] kernel = new float[radius * 2 + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            float v = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            kernel[i + radius] = v;
            sum += v;
        }
        // Dividing by the sum makes the weights add up to 1, so a flat colour stays unchanged
        // after blurring.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    private static void convolve(int[] in, int[] out, int w, int h, float[] kernel, int radius, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Offsets past the edge clamp to the border pixel, so edges repeat their own
                    // colour rather than fading toward zero.
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + k)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + k));
                    int p = in[sy * w + sx];
                    float f = kernel[k + radius];
                    a += ((p >>> 24) & 0xff) * f;
                    r += ((p >> 16) & 0xff) * f;
                    g += ((p >> 8) & 0xff) * f;
                    b += (p & 0xff) * f;
                }
                // Each channel is a weighted average of bytes with weights summing to 1, so the
                // rounded value stays within 0..255 and the shifted channels do not overlap.
                out[y * w + x] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
