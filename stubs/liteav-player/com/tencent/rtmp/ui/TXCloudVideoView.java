// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not served here: the view a player draws into;
// it holds the surface under any views added later.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private final SurfaceView surfaceView;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /** The SDK's on-screen debug log: nothing is drawn here, so there is nothing to clear. */
    public void clearLog() {
    }

    /** Turns the on-screen debug log off (true) or on; the stand-in draws none either way. */
    public void disableLog(boolean disable) {
    }

    /** Releases the drawing surface when the player view goes away. */
    public void onDestroy() {
        removeView(surfaceView);
    }
}
