// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
