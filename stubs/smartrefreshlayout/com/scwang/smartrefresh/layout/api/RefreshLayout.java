// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x), not served here: only the members this app calls;
// the work is done by the served v2 (io.github.scwang90:refresh-layout-kernel:2.1.0), which these types extend.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
