// Stand-in for Android-PullToRefresh (chrisbanes, com.handmark.pulltorefresh.library; never published), not served here: only the members this app calls
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
