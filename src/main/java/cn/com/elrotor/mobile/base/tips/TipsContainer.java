package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.widget.FrameLayout;

/** Takes a page's content view's place and holds it with the tips laid over it. */
public class TipsContainer extends FrameLayout {
    public TipsContainer(Context context) {
        super(context);
    }
}
