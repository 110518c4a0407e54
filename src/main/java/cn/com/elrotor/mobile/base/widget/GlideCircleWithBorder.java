/*
 * A Glide transformation that cuts a centered circle from the source bitmap and can draw a ring
 * along its edge. transform hands off to circleCrop, which crops a centered square, fills a circle
 * from it through a shader and then strokes the border when a border paint exists. equals,
 * hashCode and updateDiskCacheKey all use the border width and color, so Glide keeps a separate
 * cached result for each border setting.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 将图片裁剪为圆形并可添加边框的Glide扩展
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    /**
     * Held in pixels, converted from dp in the two-argument constructor; it is 0 with the default
     * constructor.
     */
    private float mBorderWidth;//边框宽度
    /**
     * Null with the default constructor, which makes circleCrop skip the border ring.
     */
    private Paint mBorderPaint;//边框画笔
    private int mBorderColor;//边框颜色

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result size depends only on the source's shorter
        // side.
        return circleCrop(pool, bitmap);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //最短边减去边框宽的一半作为直径
        int diameter = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) - mBorderWidth / 2);
        int x = (bitmap.getWidth() - diameter) / 2;
        int y = (bitmap.getHeight() - diameter) / 2;

        Bitmap squared = Bitmap.createBitmap(bitmap, x, y, diameter, diameter);

        // The pool supplies the square ARGB_8888 output. The shader paints the squared copy from
        // the origin, so its pixels line up with the circle.
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader bs = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bs);
        paint.setAntiAlias(true);
        float rad = diameter / 2f;
        //填充圆形
        canvas.drawCircle(rad, rad, rad, paint);
        if (mBorderPaint != null) {
            //沿图片边缘画边框
            canvas.drawCircle(rad, rad, rad - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

    //这个类默认就是不带边框的
    public GlideCircleWithBorder() {
    }

    public GlideCircleWithBorder(int borderWidthDp, int borderColor) {
        // Converts dp to pixels with the system density; for example, 2 dp at density 3 gives 6
        // px.
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
        mBorderColor = borderColor;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleWithBorder) {
            GlideCircleWithBorder that = (GlideCircleWithBorder) o;
            // Compares only width and color, the same values hashCode and the cache key use, so
            // equal instances share cached results.
            return Float.compare(mBorderWidth, that.mBorderWidth) == 0 && mBorderColor == that.mBorderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(mBorderWidth);
        result = 31 * result + mBorderColor;
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("cn.com.elrotor.mobile.base.widget.GlideCircleWithBorder").getBytes(Key.CHARSET));
        // Eight bytes, four for the float width and four for the int color, are written after the
        // class-name bytes, giving each border setting its own disk-cache key.
        byte[] radiusData = ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderColor).array();
        messageDigest.update(radiusData);
    }
}
