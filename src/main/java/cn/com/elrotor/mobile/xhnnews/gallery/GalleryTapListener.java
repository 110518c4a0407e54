/*
 * Adapts PhotoView's tap callback to the gallery: every tap on the image, whatever its position,
 * is passed to GalleryActivity.onImageTapToggle for the stored activity.
 */
package cn.com.elrotor.mobile.xhnnews.gallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class GalleryTapListener implements PhotoViewAttacher.OnViewTapListener {
    public final GalleryActivity $activity;

    @Override
    public final void onViewTap(View it, float x, float y) {
        GalleryActivity.onImageTapToggle(this.$activity);
    }

    public GalleryTapListener(GalleryActivity activity) {
        this.$activity = activity;
    }
}
