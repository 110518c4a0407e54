/*
 * Forwards each window-insets dispatch for a view to the static
 * XinHuNanHaoPersonalFragment.applyWindowInsets, passing along the fragment captured at
 * construction.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PersonalFragmentInsetsListener implements OnApplyWindowInsetsListener {
    public final XinHuNanHaoPersonalFragment fragment;

    public PersonalFragmentInsetsListener(XinHuNanHaoPersonalFragment xinHuNanHaoPersonalFragment) {
        this.fragment = xinHuNanHaoPersonalFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        XinHuNanHaoPersonalFragment.applyWindowInsets(this.fragment, view, windowInsetsCompat);
        // Returns the same insets object it received rather than a consumed copy, so this listener
        // uses up none of them.
        return windowInsetsCompat;
    }
}
