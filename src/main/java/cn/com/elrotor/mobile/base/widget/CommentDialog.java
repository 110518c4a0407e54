/*
 * Builds a bottom-docked input row in code: an EditText and a send button in a plain dialog, with
 * the soft keyboard kept open. The draft field carries the typed text across view teardowns:
 * onDestroyView saves it, onCreateDialog puts it back, and clearContent empties both. The callback
 * gets trimmed, non-empty text through addComment and hears each close through dismiss().
 */
package cn.com.elrotor.mobile.base.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.util.ICommentCallback;

/**
 * The bottom box where a comment (or a reply, with its hint) is written: "发送" hands the text to
 * the callback; an empty text is not sent. The text stays while the box is closed and reopened,
 * until {@link #clearContent()}. The callback hears when the box closes.
 */
public class CommentDialog extends DialogFragment {
    /**
     * Held only in this field, not in the fragment's arguments; while it is null, sending and
     * closing reach no one.
     */
    private ICommentCallback callback;
    private String hint = "写评论...";
    /**
     * Text kept between one built view and the next; starts empty.
     */
    private String draft = "";
    private EditText editText;

    public static CommentDialog newInstance(ICommentCallback callback) {
        CommentDialog dialog = new CommentDialog();
        dialog.callback = callback;
        return dialog;
    }

    /**
     * A null or empty hint keeps the default "写评论...".
     */
    public static CommentDialog newInstance(ICommentCallback callback, String hint) {
        CommentDialog dialog = newInstance(callback);
        if (!TextUtils.isEmpty(hint)) {
            dialog.hint = hint;
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels, for example 25 px at density 2.5.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        editText = new EditText(getActivity());
        editText.setHint(hint);
        editText.setText(draft);
        editText.setMaxLines(4);
        // Width 0 with weight 1 lets the field take all the room the button leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> {
            // Trimmed, so a text of only spaces counts as empty and is refused with a toast.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                MyToast.show(getActivity(), "请输入评论内容");
                return;
            }
            // Sending neither clears the field nor closes the box; clearContent() does the
            // clearing.
            if (callback != null) {
                callback.addComment(content);
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Keeps the keyboard shown whenever the window gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (editText != null) {
            // Saved here because the next onCreateDialog builds a new EditText and fills it from
            // draft.
            draft = editText.getText().toString();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close, however the box was closed.
        if (callback != null) {
            callback.dismiss();
        }
    }

    /** Forgets the written text (after it was sent). */
    public void clearContent() {
        // Both are cleared: the field for a box that is open now, and draft for the next one
        // built.
        draft = "";
        if (editText != null) {
            editText.setText("");
        }
    }
}
