/*
 * Builds in code a white dialog with one centred 50dp row for each item string, in array order. A
 * tap on a row closes the dialog first and then passes that row's index to the callback, which may
 * be null. The window is docked to the bottom and spans the full width.
 */
package cn.com.elrotor.mobile.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.IDialogCallback;

/**
 * A list of choices at the bottom of the screen ("选择照片", "拍照", "取消" ...): a tap closes it
 * and hands the position of the choice to the callback.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String[] items, final IDialogCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 50dp in pixels, for example 150 px at density 3; every row gets this fixed height.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each listener keeps its own index; the loop variable
            // changes and cannot be captured.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            item.setOnClickListener(v -> {
                // Dismissed before the callback runs, so anything the callback opens comes after
                // this dialog has begun closing.
                dismiss();
                if (callback != null) {
                    callback.onItemClick(position);
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
