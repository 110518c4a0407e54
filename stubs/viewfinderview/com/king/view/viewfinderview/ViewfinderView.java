// Stand-in for ViewfinderView (com.github.jenly1314:viewfinderview), not served here: the view
// laid over the camera preview of the scan page; the scan libraries only look it up.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
