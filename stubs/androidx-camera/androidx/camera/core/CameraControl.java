// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
