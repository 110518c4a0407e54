// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: pauses image loading while
// the photo grid scrolls. The picking is Android's own here, so there is no grid to listen to.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    protected final boolean pauseOnScroll;
    protected final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }
}
