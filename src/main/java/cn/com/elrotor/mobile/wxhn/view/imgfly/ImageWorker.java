package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads the gallery's pictures into image views: the adapter names the picture of each position,
 * the cache keeps them on disk (here Glide's caches do the work).
 */
public class ImageWorker {
    protected final Context context;
    private ImageWorkerAdapter adapter;
    private ImageCache imageCache;
    private boolean fadeIn = true;

    protected ImageWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAdapter(ImageWorkerAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageWorkerAdapter getAdapter() {
        return adapter;
    }

    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /** Loads the picture the adapter gives for this position. */
    public void loadImage(int position, ImageView imageView) {
        if (adapter == null || position < 0 || position >= adapter.getSize()) {
            return;
        }
        loadImage(adapter.getItem(position), imageView);
    }

    public void loadImage(Object data, ImageView imageView) {
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(data)
                .diskCacheStrategy(imageCache == null ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        if (!fadeIn) {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }

    /** Stops a load still running for this view. */
    public static void cancelWork(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
        }
    }

    /** The pictures of the gallery: how many, and the one at a position (a url). */
    public abstract static class ImageWorkerAdapter {
        public abstract Object getItem(int num);

        public abstract int getSize();
    }
}
