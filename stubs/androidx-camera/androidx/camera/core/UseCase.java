// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.core;

public abstract class UseCase {
    /** Null: a use case has a resolution only once bound to a camera, and none is ever bound here. */
    public ResolutionInfo getResolutionInfo() {
        return null;
    }
}
