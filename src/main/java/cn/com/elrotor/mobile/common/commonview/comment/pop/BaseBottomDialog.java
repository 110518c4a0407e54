/*
 * Builds a bottom sheet whose content frame and peek height both come from getDialogHeight.
 * onCreateView wraps whatever createContentView adds in a frame of fixed height. onCreateDialog
 * sets the sheet's behaviour before the dialog is shown.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet from the bottom of the screen, {@link #getDialogHeight()} pixels high, holding what
 * {@link #createContentView} puts in its container; it opens fully expanded.
 */
public abstract class BaseBottomDialog extends BottomSheetDialogFragment {

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract int getDialogHeight();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createContentView's return value is ignored, so an implementation must add its views to
        // the frame it is given.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight()));
        createContentView(inflater, frame);
        return frame;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // BottomSheetDialogFragment creates a BottomSheetDialog, which is what makes this cast
        // hold.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // With the peek height equal to the full height, even the collapsed sheet shows all of it.
        behavior.setPeekHeight(getDialogHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }
}
