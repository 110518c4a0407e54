/*
 * Builds its layout in code as a centred vertical column with a ProgressBar above a TextView.
 * Callers use the factory and the chaining setMessage, as in
 * createDialog(context).setMessage(text).
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The waiting dialog of the oldest screens: a spinner and a message. */
public class CustomProgressDialog extends Dialog {
    private final TextView message;

    private CustomProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
        // Only touches outside are blocked from closing it; Dialog stays cancelable by the back
        // key by default.
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public CustomProgressDialog setMessage(String text) {
        message.setText(text);
        return this;
    }
}
