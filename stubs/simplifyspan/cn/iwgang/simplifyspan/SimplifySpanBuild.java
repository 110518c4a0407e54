// Stand-in for SimplifySpan (cn.iwgang:simplifyspan), not served here: only the members this app calls
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

/** Builds a text out of special units, each put at the end of what is there. */
public class SimplifySpanBuild {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild append(SpecialLabelUnit unit) {
        int start = builder.length();
        builder.append(unit.getText());
        builder.setSpan(unit.createSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
