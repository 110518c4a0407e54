package cn.com.elrotor.mobile.wxhn.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A bare loading spinner over the page, in the theme the caller gives. */
public class DialogView extends Dialog {
    public DialogView(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
