/*
 * Holds one nullable click listener, given at construction and replaceable later; the public
 * field, getter and setter all share that single reference.
 */
package cn.com.elrotor.mobile.common.commonview.comment.prompt;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class NoCommentViewModel extends BaseViewModel {
    public static final int STABILITY = 8;

    @Nullable
    public View.OnClickListener clickListener;

    /**
     * Null is accepted and means no listener; nothing here checks it, so readers of
     * getClickListener must handle null.
     */
    public NoCommentViewModel(@Nullable View.OnClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Nullable
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
