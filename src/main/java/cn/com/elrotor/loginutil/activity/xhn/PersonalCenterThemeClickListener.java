/*
 * Forwards a click to the fragment's onAppearanceModeSelected, together with a bottom sheet, a
 * radio button and two appearance modes captured when the listener is built. The clicked view is
 * passed as the last argument.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.view.View;
import android.widget.RadioButton;

import cn.com.elrotor.mobile.common.theme.XhnAppearanceMode;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PersonalCenterThemeClickListener implements View.OnClickListener {
    public final XhnAppearanceMode selectedMode;
    public final BottomSheetDialog bottomSheet;
    public final RadioButton radioButton;
    public final XhnAppearanceMode themeMode;
    public final PersonalCenterFragment fragment;

    @Override
    public final void onClick(View v) {
        // The fragment receives themeMode before selectedMode, the reverse of the constructor's
        // parameter order, so keep the two signatures aligned when editing either one.
        this.fragment.onAppearanceModeSelected(this.bottomSheet, this.themeMode, this.selectedMode, this.radioButton, v);
    }

    public PersonalCenterThemeClickListener(PersonalCenterFragment fragment, BottomSheetDialog bottomSheet, XhnAppearanceMode themeMode, XhnAppearanceMode selectedMode, RadioButton radioButton) {
        this.fragment = fragment;
        this.bottomSheet = bottomSheet;
        this.themeMode = themeMode;
        this.selectedMode = selectedMode;
        this.radioButton = radioButton;
    }
}
