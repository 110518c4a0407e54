/*
 * A Glide bitmap transformation that shrinks the source to an eighth on each side, then sets each
 * pixel to the per-channel ARGB average of the 7 by 7 box around it. The output stays at the small
 * size; outWidth and outHeight are not used. equals, hashCode and updateDiskCacheKey all rest on
 * one constant id, so Glide's caches treat every instance as the same transformation.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs a picture for use as a background: it is scaled down to an eighth, box-blurred, and let
 * Glide scale it back up to the view.
 */
public class GlideBlurTransformation extends BitmapTransformation {
    /**
     * Feeds hashCode and the disk cache key; changing it makes earlier cached blurred results
     * miss.
     */
    private static final String ID = "cn.com.elrotor.mobile.base.widget.GlideBlurTransformation";
    /**
     * Shrink factor per side: an 800x600 picture is blurred at 100x75.
     */
    private static final int SAMPLE = 8;
    /**
     * Box half-width, so every output pixel averages exactly (2*3+1)^2 = 49 samples.
     */
    private static final int RADIUS = 3;

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // At least 1, so a picture under 8 pixels on a side still gives a valid bitmap.
        int w = Math.max(1, toTransform.getWidth() / SAMPLE);
        int h = Math.max(1, toTransform.getHeight() / SAMPLE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Clamped to the border, so near an edge the edge row or column is counted
                    // several times.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = in[yy * w + xx];
                        // Unsigned shift, because a signed shift would make alpha above 127
                        // negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // Integer division truncates; each average stays in 0..255 and fits back into its
                // 8 bits.
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
