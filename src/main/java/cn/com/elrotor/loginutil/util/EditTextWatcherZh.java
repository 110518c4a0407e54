package cn.com.elrotor.loginutil.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watcher of a name field (Chinese allowed): drops typed whitespace, and shows the companion view
 * (e.g. a clear button) only while the field holds text.
 */
public class EditTextWatcherZh implements TextWatcher {
    private final View companion;

    public EditTextWatcherZh(View companion) {
        this.companion = companion;
    }

    /**
     * Whether a character may stay in the field.
     */
    protected boolean allowed(char c) {
        return !Character.isWhitespace(c);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && !allowed(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
        if (companion != null) {
            companion.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
