/*
 * Mutable event object that carries a tab name, which may be null and can be replaced after
 * construction through setTabName.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class RxBusJumpToTabEvent {
    public static final int STABLE_VERSION = 8;

    /**
     * No check is made here; any value, null included, is stored as given.
     */
    @Nullable
    public String tabName;

    public RxBusJumpToTabEvent(@Nullable String tabName) {
        this.tabName = tabName;
    }

    @Nullable
    public final String getTabName() {
        return this.tabName;
    }

    public final void setTabName(@Nullable String tabName) {
        this.tabName = tabName;
    }
}
