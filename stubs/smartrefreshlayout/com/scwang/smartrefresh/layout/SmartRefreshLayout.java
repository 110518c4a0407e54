// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x), not served here: only the members this app calls;
// the work is done by the served v2 (io.github.scwang90:refresh-layout-kernel:2.1.0), which these types extend.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As v1 does: a layout given no header gets a default one when it is attached (v2 leaves it without). */
    @Override
    protected void onAttachedToWindow() {
        if (getRefreshHeader() == null) {
            setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getContext()));
        }
        super.onAttachedToWindow();
    }
}
