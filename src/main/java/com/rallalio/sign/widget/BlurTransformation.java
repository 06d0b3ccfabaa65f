/*
 * Downscales the image, then blurs its pixel array with a horizontal pass followed by a vertical
 * one. equals, hashCode and the disk cache key all depend on radius and sampling, so Glide caches
 * each setting separately.
 */
package com.rallalio.sign.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image: scales it down by sampling, then box-blurs it with the given radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, kept to at least 1 pixel: a 1000×10 image with sampling 4 becomes
        // 250×2, and an image 3 pixels wide becomes 1.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs; the result stays at this
        // reduced size, and outWidth and outHeight are not used.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass blurs rows of w pixels, step 1, each row starting w apart; the second
        // pass blurs columns of h pixels, step w, each column starting 1 apart.
        blur(pixels, w, h, 1, w);
        blur(pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on both sides along one direction: len pixels a
     * line, step apart, lines start lineStep apart.
     */
    private void blur(int[] pixels, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // The line is copied first because averaging writes back into pixels, and later
                // pixels in the same line must still read unblurred values.
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int i = 0; i < len; i++) {
                // The window is clipped at the ends: with radius 2, pixel 0 averages pixels 0 to
                // 2, so n is 3.
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                int[] sum = new int[4];
                for (int j = from; j <= to; j++) {
                    for (int c = 0; c < 4; c++) {
                        // Each int holds four 8-bit channels; shifting by 0, 8, 16 and 24 and
                        // masking sums each channel separately, alpha included.
                        sum[c] += (line[j] >>> (c * 8)) & 0xFF;
                    }
                }
                int n = to - from + 1, value = 0;
                for (int c = 0; c < 4; c++) {
                    // Each channel's average is below 256, so its bits stay within that channel's
                    // byte.
                    value |= (sum[c] / n) << (c * 8);
                }
                pixels[l * lineStep + i * step] = value;
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("blur" + radius + "," + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("blur" + radius + "," + sampling).hashCode();
    }
}
