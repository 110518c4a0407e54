// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), not served here: only the members this app calls
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog shown as a bubble next to a view or a point of the screen, with the content view it is
 * given. Its side follows the Auto setting; a touch outside closes it when it is cancelable.
 */
public class BubbleDialog extends Dialog {

    private View contentView;
    private Auto auto;
    private View clickedView;
    private int clickedX = -1;
    private int clickedY = -1;
    private boolean throughEvent;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    /**
     * throughEvent: touches outside the bubble reach the screen behind it; cancelable: back and a
     * touch outside close it.
     */
    public BubbleDialog setThroughEvent(boolean throughEvent, boolean cancelable) {
        this.throughEvent = throughEvent;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Shows the bubble at this point of the screen (in place of a clicked view). */
    public BubbleDialog setClickedPosition(int x, int y) {
        clickedX = x;
        clickedY = y;
        clickedView = null;
        return this;
    }

    /** Shows the bubble next to this view. */
    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    @Override
    public void show() {
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // x and y below are screen coordinates, like the anchor's
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        if (throughEvent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int anchorLeft = clickedX;
        int anchorTop = clickedY;
        int anchorWidth = 0;
        int anchorHeight = 0;
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            anchorLeft = location[0];
            anchorTop = location[1];
            anchorWidth = clickedView.getWidth();
            anchorHeight = clickedView.getHeight();
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = Math.max(0, Math.min(screen.widthPixels - width, anchorLeft + (anchorWidth - width) / 2));
        int below = anchorTop + anchorHeight;
        boolean showBelow = auto != Auto.UP_AND_DOWN || below + height <= screen.heightPixels
                || screen.heightPixels - below >= anchorTop;
        params.y = showBelow ? below : Math.max(0, anchorTop - height);
        window.setAttributes(params);
        super.show();
    }
}
