// Stand-in for AndroidTagView (co.lujun:androidtagview 1.1.x), not served here: only the members this app calls
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows like words (a row breaks where the next tag no longer fits), each a text
 * in a bordered box. A tap on a tag reports its position and text; a long press reports it too.
 */
public class TagContainerLayout extends ViewGroup {

    private final List<String> tags = new ArrayList<>();
    private Typeface tagTypeface = Typeface.DEFAULT;
    private float borderRadius;
    private int borderColor = 0xFFE0E0E0;
    private TagView.OnTagClickListener onTagClickListener;
    private final int spacing;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (5 * getResources().getDisplayMetrics().density);
        borderRadius = 15 * getResources().getDisplayMetrics().density;
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    /**
     * The tags' colour theme. The app passes -1 (the library's ColorFactory.NONE, which Color.WHITE
     * equals): the tags take the colours set on the layout, the only way they are drawn here.
     */
    public void setTheme(int theme) {
    }

    public void setTagTypeface(Typeface typeface) {
        tagTypeface = typeface;
        restyleTags();
    }

    /**
     * Here the radius goes to each tag's box; in the library setBorderRadius shapes the
     * container's own border and setTagBorderRadius the tags'.
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        restyleTags();
    }

    /**
     * Likewise the colour goes to each tag's box here, whereas the library's setBorderColor
     * colours the container's border and setTagBorderColor the tags'.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        restyleTags();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void setTags(List<String> newTags) {
        removeAllTags();
        for (String text : newTags) {
            tags.add(text);
            TagView tagView = new TagView(getContext(), text);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(2 * spacing, spacing, 2 * spacing, spacing);
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(indexOfChild(v), text);
                }
            });
            tagView.setOnLongClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(indexOfChild(v), text);
                }
                return true;
            });
            addView(tagView);
        }
        restyleTags();
    }

    private void restyleTags() {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            GradientDrawable background = new GradientDrawable();
            // Tag fill and text colours are fixed here; the library lets setTagBackgroundColor and
            // setTagTextColor change them.
            background.setColor(0xFFF5F5F5);
            background.setStroke(Math.max(1, spacing / 5), borderColor);
            background.setCornerRadius(borderRadius);
            tagView.setBackground(background);
            tagView.setTypeface(tagTypeface);
            tagView.setTextColor(0xFF333333);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
