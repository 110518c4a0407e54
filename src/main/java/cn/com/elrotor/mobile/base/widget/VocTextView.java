package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's TextView of the newer pages; same as {@link FontTextView}. */
public class VocTextView extends FontTextView {
    public VocTextView(Context context) {
        super(context);
    }

    public VocTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VocTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
