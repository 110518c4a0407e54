package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.widget.TextView;

/** User names: like EditTextWatcher, but Chinese characters may be typed too (no spaces). */
public class EditTextWatcherZh extends EditTextWatcher {
    public EditTextWatcherZh(Context context, TextView toggle) {
        super(context, toggle);
    }

    @Override
    protected boolean allowed(char c) {
        return !Character.isWhitespace(c) && !Character.isISOControl(c);
    }
}
