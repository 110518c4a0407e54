package cn.com.elrotor.mobile.base.widget;

import android.app.AlertDialog;
import android.content.Context;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * Lets the reader choose the article text size (level 0 超小 .. 4 超大, the saved level checked):
 * the choice is saved and handed to the listener, and the window closes.
 */
public class TextSizeDialog {
    public interface TextSizeListener {
        void changeTextSize(int textSize);
    }

    private static final String[] LABELS = {"超小", "小", "标准", "大", "超大"};

    private final AlertDialog dialog;

    public TextSizeDialog(final Context context, final TextSizeListener listener) {
        int current = SharedPreferencesTools.getTextSize(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle("正文字号")
                .setSingleChoiceItems(LABELS, current, (d, which) -> {
                    SharedPreferencesTools.setTextSize(context, which);
                    if (listener != null) {
                        listener.changeTextSize(which);
                    }
                    d.dismiss();
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
