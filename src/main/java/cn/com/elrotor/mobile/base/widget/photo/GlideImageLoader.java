/*
 * Adapts the photo picker's ImageLoader to Glide: each path is loaded into the given view with
 * default options, tied to the view's context.
 */
package cn.com.elrotor.mobile.base.widget.photo;

import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.bumptech.glide.Glide;

/** The photo picker's image loader: Glide. */
public class GlideImageLoader implements ImageLoader {
    public void displayImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    public void clearMemoryCache() {
    }
}
