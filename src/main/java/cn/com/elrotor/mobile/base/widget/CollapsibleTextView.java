/*
 * Shows a text with a toggle below it. setFullString lays the text out with no line limit and
 * then, once layout has run, apply() counts its lines; past four it clamps the text to four lines
 * and shows the toggle. Tapping the toggle flips the expanded flag and runs apply() again.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines with "全文" under it when it is longer; "全文" opens it all
 * and turns into "收起", which closes it again.
 */
public class CollapsibleTextView extends LinearLayout {
    private static final int MAX_LINES = 4;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(0xFF4A6FA5);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            apply();
        });
        addView(content);
        addView(toggle);
    }

    public void setFullString(CharSequence text) {
        expanded = false;
        content.setText(text);
        content.setMaxLines(Integer.MAX_VALUE);
        // Posted so the line count is read after the new text has been laid out; getLineCount only
        // reflects the text once a layout exists.
        content.post(this::apply);
    }

    private void apply() {
        // When expanded, the toggle shows whatever the line count, so "收起" stays reachable.
        boolean long_ = content.getLineCount() > MAX_LINES || expanded;
        toggle.setVisibility(long_ ? VISIBLE : GONE);
        toggle.setText(expanded ? "收起" : "全文");
        content.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
    }
}
