// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.core;

public final class FocusMeteringAction {
    private final MeteringPoint point;

    FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static final class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
