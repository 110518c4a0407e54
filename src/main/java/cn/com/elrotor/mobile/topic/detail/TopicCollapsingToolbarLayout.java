/*
 * Measures like a standard collapsing toolbar layout, then reports a height reduced by the status
 * bar height, so the layout takes less vertical space than its parent measured.
 */
package cn.com.elrotor.mobile.topic.detail;

import android.content.Context;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.util.AttributeSet;

import cn.com.elrotor.mobile.base.util.CommonTools;

public class TopicCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public TopicCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public TopicCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width stays as measured and only the height shrinks. With a 600 px measured height
        // and a 72 px status bar, the reported height is 528 px. The super call must run first
        // because getMeasuredHeight reads its result.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredHeight()-CommonTools.getStatusBarHeight(getContext()));
    }

}
