// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * A popup laid over the whole activity (added to its decor view): a dimmed shadow behind, the
 * content container placed by the subclass, the layout of {@link #getImplLayoutId()} inside it.
 * Touches outside the content and the back key dismiss it as {@link #popupInfo} allows.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    private final View shadowView;
    private final FrameLayout popupContentView;
    private boolean created, showing;

    public BasePopupView(Context context) {
        super(context);
        shadowView = new View(context);
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContentView = new FrameLayout(context);
        popupContentView.setClickable(true);
        addView(popupContentView, getContentLayoutParams());
        addInnerContent();
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        });
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            ((LayoutParams) shadowView.getLayoutParams()).topMargin = popupInfo.hasStatusBarShadow ? 0 : top;
            ((LayoutParams) popupContentView.getLayoutParams()).bottomMargin = popupInfo.isMoveUpToKeyboard ? ime : 0;
            requestLayout();
            return insets;
        });
    }

    /** Puts the layout of {@link #getImplLayoutId()} in the content container (once). */
    protected void addInnerContent() {
        if (getImplLayoutId() != 0 && popupContentView.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, true);
        }
    }

    /** The activity the popup is shown over, or null. */
    public Activity getActivity() {
        return activityOf(getContext());
    }

    /** Called after the popup has left the screen. */
    protected void onDismiss() {
    }

    /** Where the content sits in the popup; each kind of popup places it its own way. */
    protected abstract LayoutParams getContentLayoutParams();

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, before the popup is first shown. */
    protected void onCreate() {
    }

    /** Called each time before it is shown, after it is laid over the activity. */
    protected void beforeShow() {
    }

    public ViewGroup getPopupContentView() {
        return popupContentView;
    }

    public View getPopupImplView() {
        return popupContentView.getChildAt(0);
    }

    /**
     * Shows at once. XPopup plays a show animation and calls the callback's onShow after the
     * animation ends. Here show adds the view to the decor view and runs beforeShow and onShow
     * within this same call, with no animation.
     */
    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        shadowView.setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (popupInfo.navigationBarColor != 0) {
            pageNavigationBarColor = activity.getWindow().getNavigationBarColor();
            activity.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        }
        requestFocus();
        ViewCompat.requestApplyInsets(this);
        beforeShow();
        EditText field = popupInfo.autoFocusEditText ? firstEditText(popupContentView) : null;
        if (field != null) {
            field.requestFocus();
            if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /** Whether the popup is on screen now. */
    public boolean isShow() {
        return showing;
    }

    private int pageNavigationBarColor;

    /**
     * Removes the view at once, with none of XPopup's dismiss animation, so onDismiss and the
     * callback's onDismiss both run before this call returns.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        Activity activity = activityOf(getContext());
        if (popupInfo.navigationBarColor != 0 && activity != null) {
            activity.getWindow().setNavigationBarColor(pageNavigationBarColor);
        }
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            popupContentView.removeAllViews();
            popupInfo.xPopupCallback = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        popupContentView.getHitRect(rect);
        boolean outside = !rect.contains((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_UP && outside && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return !(outside && popupInfo.isClickThrough);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
