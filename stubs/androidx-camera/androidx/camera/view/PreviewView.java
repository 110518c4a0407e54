// Stand-in for CameraX (androidx.camera), not served here, on a host without a camera: no frames
// ever arrive, binding a camera fails as it does where none is found, and PreviewView is a plain view.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/** A plain view where the camera picture would show. */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Points of this view, as fractions of its size. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            public MeteringPoint createPoint(float x, float y) {
                return new MeteringPoint(x / Math.max(1, getWidth()), y / Math.max(1, getHeight()));
            }
        };
    }
}
