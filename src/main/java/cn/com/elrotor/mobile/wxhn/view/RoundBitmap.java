/*
 * Draws the source through a clamped BitmapShader onto a square ARGB_8888 bitmap and fills only a
 * circle, so pixels outside it stay transparent.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Cuts the largest centred circle out of a picture (round avatars). */
public class RoundBitmap {
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Shifts the source so its centre meets the square's centre: a 200×100 picture gives side
        // 100 and a translate of (-50, 0).
        m.setTranslate(-(bitmap.getWidth() - side) / 2f, -(bitmap.getHeight() - side) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        // The input bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
        return out;
    }
}
