/*
 * Keeps a list of texts and one single-line TextView per text as children of a ViewFlipper, which
 * shows one child at a time. startWithList rebuilds both from scratch and starts flipping only
 * when there are two or more items. Each view's click handler reports its own index and view. The
 * size given to setItemTextSize is kept in a field, so views that startWithList makes later get it
 * too.
 */
package cn.com.elrotor.mobile.base.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice board: the items' texts take turns (one every three seconds, sliding up),
 * and a tap reports the item shown.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * How long each text stays, in milliseconds; the slide itself takes ANIMATION ms of that.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIMATION = 500;
    private final List<CharSequence> texts = new ArrayList<>();
    /** The items' text size in pixels; 0 keeps the TextView's own. */
    private float itemTextSize;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The new text slides in from one full height below (Y goes from 1 to 0 of its own
        // height), while the old one slides out upward (0 to -1).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIMATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIMATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Shows the items (their text: a CharSequence itself, else its toString()). */
    public <T> void startWithList(List<T> items) {
        // Stops and clears before anything else, so a null list leaves an empty, still board.
        stopFlipping();
        removeAllViews();
        texts.clear();
        if (items == null) {
            return;
        }
        for (T item : items) {
            // Other items go through String.valueOf, so a null item shows the text "null".
            texts.add(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        }
        for (int i = 0; i < texts.size(); i++) {
            // A final copy per iteration lets each click lambda keep its own index.
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            if (itemTextSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
            text.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, text);
                }
            });
            addView(text);
        }
        // A single item stays still.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    /** The items' text size in pixels, for the items shown and those to come. */
    public void setItemTextSize(float px) {
        itemTextSize = px;
        for (int i = 0; i < getChildCount(); i++) {
            // A size of 0 or less is stored but leaves the shown views unchanged.
            if (px > 0 && getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
    }

    public void stopScroll() {
        stopFlipping();
    }

    public void clearMessages() {
        removeAllViews();
        texts.clear();
    }

    public List<CharSequence> getNotices() {
        // Returns the live list itself, so startWithList and clearMessages empty what the caller
        // holds.
        return texts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
