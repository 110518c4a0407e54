// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    /** Where frames would be drawn; none arrive here. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
