/*
 * Shows a bottom-anchored, full-width confirmation sheet with Delete and Cancel buttons. Delete
 * passes control to the caller's callback. Cancel closes the sheet. Each click is also sent to the
 * click tracker.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class WitnessDeleteDialog extends Dialog {

    public WitnessDeleteDialogCallback callback;

    public WitnessDeleteDialog(Context context, WitnessDeleteDialogCallback callback) {
        super(context, R.style.witness_delete_dialog);
        // A tap outside the sheet closes it, just as Cancel does.
        setCanceledOnTouchOutside(true);
        this.callback = callback;
    }

    /**
     * Must run after `setContentView`, since `findViewById` returns null until the layout is
     * inflated.
     */
    public final void bindClickListeners() {
        findViewById(R.id.btnDelete).setOnClickListener(this::onDeleteClick);
        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);
    }

    @QtDataInstrumented
    public final void onDeleteClick(View view) {
        // The dialog does not dismiss itself here; closing it after a delete is left to the
        // callback.
        callback.onClick();
        ClickTracker.trackViewOnClick(view);
    }

    @QtDataInstrumented
    public final void onCancelClick(View view) {
        dismiss();
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.witness_delete_dialog);
        // Gravity, width and animation are set after `setContentView` so they apply to the window
        // that now holds the layout.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_animation);

        bindClickListeners();
    }
}
