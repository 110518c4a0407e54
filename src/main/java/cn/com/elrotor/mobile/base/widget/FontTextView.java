/*
 * Swaps in the app's regular font at construction, but only when a font resource id is set
 * (non-zero) and the application reports custom fonts enabled; otherwise the inherited typeface
 * stays.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.theme.ThemeLocalsKt;

/** A TextView in the app's own typeface when the app ships one (else the system font). */
public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int font = ThemeLocalsKt.getRegularFontResId();
        if (font != 0 && ComposeBaseApplication.instance.isCustomFontEnabled()) {
            // Keeps the style (bold, italic) that XML or the theme gave, or style 0 (normal) when
            // no typeface is set.
            setTypeface(ResourcesCompat.getFont(context, font), getTypeface() == null ? 0 : getTypeface().getStyle());
        }
    }
}
