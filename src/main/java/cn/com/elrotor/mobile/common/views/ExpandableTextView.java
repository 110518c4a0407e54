package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;

/**
 * A caption shown in at most three lines; a tap shows all of it, another tap folds it again. The
 * text view inside has the id expandable_text (its size is set by the page).
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView textView;
    private boolean expanded = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setId(R.id.expandable_text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setMaxLines(COLLAPSED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> toggle());
        textView.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        expanded = !expanded;
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public void setText(CharSequence text) {
        expanded = false;
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
