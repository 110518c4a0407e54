package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A description text folded to three lines with an ellipsis; a tap shows all of it, another tap
 * folds it again. Pages set the text with setOriginalText (topic, special-topic and account pages).
 */
public class ExpandableTextViewV2 extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded = false;

    public ExpandableTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    /** Shows [text] folded again; a null text shows nothing. */
    public void setOriginalText(CharSequence text) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text == null ? "" : text);
    }

    /** The colour of the expand action: the text itself unfolds on a tap, so it takes that colour. */
    public void setExpandActionColor(int color) {
        setTextColor(color);
    }
}
