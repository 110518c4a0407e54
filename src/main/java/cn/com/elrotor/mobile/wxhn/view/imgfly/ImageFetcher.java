package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.content.Context;

/** An ImageResizer that fetches its pictures from the network. */
public class ImageFetcher extends ImageResizer {
    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }
}
