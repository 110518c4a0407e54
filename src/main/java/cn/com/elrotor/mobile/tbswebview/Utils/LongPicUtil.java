package cn.com.elrotor.mobile.tbswebview.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页长图：整页截图，下方拼接二维码，保存为图片文件以便分享。
 */
public class LongPicUtil {

    /**
     * 把网页整页内容画到一张图上
     *
     * @param contentWidth  网页内容宽（CSS 像素）
     * @param contentHeight 网页内容高（CSS 像素）
     * @return 截图，尺寸为 0 或内存不足时为 null
     */
    public static Bitmap captureWebView(WebView webView, int contentWidth, int contentHeight) {
        float scale = webView.getScale();
        int width = webView.getWidth() > 0 ? webView.getWidth() : (int) (contentWidth * scale);
        int height = Math.max((int) (contentHeight * scale), webView.getHeight());
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            webView.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上下拼接两张图，下图水平居中
     */
    public static Bitmap concatVertical(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        try {
            Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
            canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return top;
        }
    }

    /**
     * 保存为 jpg
     *
     * @return 文件路径，失败时为空串
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "longpic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
