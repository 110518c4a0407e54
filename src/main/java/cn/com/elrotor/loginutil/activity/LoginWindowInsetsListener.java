/*
 * Forwards the insets given to a view to LoginActivity.applyWindowInsets and returns them
 * unchanged, so they are not consumed.
 */
package cn.com.elrotor.loginutil.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class LoginWindowInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LoginActivity.applyWindowInsets(view, insets);
        return insets;
    }
}
