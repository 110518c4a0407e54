/*
 * Serializable state for one cell of a paged grid. Its text and title fields are plain strings,
 * and its click count is Compose snapshot state.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class GridViewPagerItemViewModel implements Serializable {
    public static final int FIXED_SIZE = 8;
    @Nullable
    public String text;

    @JvmField
    public int position = 0;

    @NotNull
    @JvmField
    public MutableIntState clickCount = SnapshotIntStateKt.mutableIntStateOf(0);
    @Nullable
    @JvmField
    public String title;
    @Nullable
    @JvmField
    public String subtitle;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }
}
