// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: the picker's set-up.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    final Context context;
    /**
     * Only context is read by the picking here. The loader, theme, scroll listener and noAnimation
     * have no effect, while GalleryFinal's own screens use them to draw the photo grid, colour the
     * pages and animate.
     */
    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    final FunctionConfig functionConfig;
    final PauseOnScrollListener pauseOnScrollListener;
    final boolean noAnimation;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
        noAnimation = builder.noAnimation;
    }

    public static class Builder {

        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;
        private boolean noAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            pauseOnScrollListener = listener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
