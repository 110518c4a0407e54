package cn.com.elrotor.loginutil.util;

import android.content.Context;
import android.view.View;

/**
 * Watcher of a password field: like {@link EditTextWatcherZh}, but only printable ASCII may stay.
 */
public class EditTextWatcher extends EditTextWatcherZh {

    public EditTextWatcher(Context context, View companion) {
        super(companion);
    }

    @Override
    protected boolean allowed(char c) {
        return c > ' ' && c < 127;
    }
}
