/*
 * Builds a button that switches to the app's regular font resource when one is set and custom
 * fonts are turned on. The one- and two-argument constructors pass down to the three-argument one,
 * so the check runs however the button is made.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.theme.ThemeLocalsKt;

/** A button in the app's own typeface when the app ships one (as {@link FontTextView}). */
public class VocButton extends AppCompatButton {
    public VocButton(Context context) {
        this(context, null);
    }

    public VocButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public VocButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int font = ThemeLocalsKt.getRegularFontResId();
        if (font != 0 && ComposeBaseApplication.instance.isCustomFontEnabled()) {
            // Keeps the style already set, such as bold or italic, or uses 0 (normal) when there
            // is no typeface yet.
            setTypeface(ResourcesCompat.getFont(context, font), getTypeface() == null ? 0 : getTypeface().getStyle());
        }
    }
}
