package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.content.Context;

/** An ImageWorker for pictures no larger than the given size (the screen's). */
public class ImageResizer extends ImageWorker {
    protected int imageWidth;
    protected int imageHeight;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
