package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Password fields: keeps only visible ASCII characters (no spaces, no Chinese), and shows the
 * given show/hide switch only while the field has text.
 */
public class EditTextWatcher implements TextWatcher {
    private final Context context;
    private final TextView toggle;

    public EditTextWatcher(Context context, TextView toggle) {
        this.context = context;
        this.toggle = toggle;
    }

    /** Whether the character may be typed into the field. */
    protected boolean allowed(char c) {
        return c > ' ' && c < 0x7f;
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
        if (toggle != null) {
            toggle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
