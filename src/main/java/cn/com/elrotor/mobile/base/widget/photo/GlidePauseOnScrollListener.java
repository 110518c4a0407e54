package cn.com.elrotor.mobile.base.widget.photo;

import android.content.Context;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

/** Pauses Glide's loading while the photo grid scrolls (or flings), and resumes it after. */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
