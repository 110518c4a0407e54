/*
 * Builds its whole layout in code in onCreate, which the Dialog runs on first show. Every setter
 * therefore stores its value and touches a view only once the views exist, and onCreate replays
 * all stored values. The kind decides which of the icon and spinner shows and whether the buttons
 * show; while loading, the spinner replaces the icon and both buttons are hidden. Both buttons
 * share one click handler: it calls the matching listener with the dialog, or dismisses when that
 * listener is null. Setters return the dialog for chaining.
 */
package cn.com.elrotor.mobile.base.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's alert: a title, a text, an icon by kind (an error, a success, a warning, a picture of
 * the caller's, or a spinner while something loads) and up to two buttons. A button with no
 * listener closes the alert.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Kinds accepted by the constructor and changeAlertType. NORMAL_TYPE, or any other value,
     * shows neither icon nor spinner.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int alertType;
    private String titleText;
    private String contentText;
    /**
     * Turns true once any non-null content text is set, and stays so until showContentText(false).
     */
    private boolean showContent;
    private boolean showCancel;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private int customImageRes;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private ProgressBar progressView;
    private TextView cancelButton;
    private TextView confirmButton;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        // Back can close the alert, but a touch outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        iconView = new ImageView(context);
        // The icon and spinner share one slot size, and changeAlertType shows at most one of them.
        root.addView(iconView, new LinearLayout.LayoutParams(dp(53), dp(53)));
        progressView = new ProgressBar(context);
        root.addView(progressView, new LinearLayout.LayoutParams(dp(53), dp(53)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(0xFF575757);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, wrap());

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF797979);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView, wrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, dp(16), 0, 0);
        cancelButton = button(context, 0xFFD0D0D0);
        confirmButton = button(context, 0xFFAEDEF4);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons, wrap());

        // Fixed at 280 dp wide; the height follows the content.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background lets the white rounded corners show.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        // Replays the values set before the views existed. The kind comes last because it decides
        // the final visibility of the buttons, icon and spinner.
        setTitleText(titleText);
        setContentText(contentText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        showCancelButton(showCancel);
        changeAlertType(alertType);
    }

    private TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(20), dp(8), dp(20), dp(8));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(5));
        button.setBackground(drawable);
        button.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(8), 0, dp(8), 0);
        button.setLayoutParams(params);
        return button;
    }

    private LinearLayout.LayoutParams wrap() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        return params;
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding; for example, 20 dp at density 2.75 gives 55 + 0.5 =
        // 55.5, which truncates to 55.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getAlertType() {
        return alertType;
    }

    /** Changes the kind of the alert (its icon, and the spinner with no buttons while loading). */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        // Before onCreate, only the kind is stored and onCreate applies it.
        if (iconView == null) {
            return;
        }
        boolean progress = alertType == PROGRESS_TYPE;
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(progress ? View.GONE : View.VISIBLE);
        // Cancel shows only when asked for and not loading. Confirm shows whenever not loading.
        cancelButton.setVisibility(!progress && showCancel ? View.VISIBLE : View.GONE);
        switch (alertType) {
            case ERROR_TYPE:
                iconView.setImageResource(android.R.drawable.ic_dialog_alert);
                break;
            case SUCCESS_TYPE:
                iconView.setImageResource(android.R.drawable.checkbox_on_background);
                break;
            case WARNING_TYPE:
                iconView.setImageResource(android.R.drawable.ic_dialog_info);
                break;
            case CUSTOM_IMAGE_TYPE:
                // With no custom picture set, the image is left as it was and the check below
                // hides it.
                if (customImageRes != 0) {
                    iconView.setImageResource(customImageRes);
                }
                break;
            default:
                break;
        }
        boolean icon = alertType == ERROR_TYPE || alertType == SUCCESS_TYPE || alertType == WARNING_TYPE
                || (alertType == CUSTOM_IMAGE_TYPE && customImageRes != 0);
        iconView.setVisibility(icon ? View.VISIBLE : View.GONE);
    }

    public String getTitleText() {
        return titleText;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            // A null or empty title hides the title line.
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public String getContentText() {
        return contentText;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        // Null text keeps the earlier showContent value; only non-null text turns it on.
        if (text != null) {
            showContent = true;
        }
        if (contentView != null) {
            contentView.setText(text);
            // Empty text stays hidden even when showContent is true.
            contentView.setVisibility(showContent && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog showContentText(boolean show) {
        showContent = show;
        if (contentView != null) {
            // Unlike setContentText, this shows the view even when the text is empty.
            contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        customImageRes = resourceId;
        // Reapplies the kind, so a picture set while the alert is showing appears at once if the
        // kind is CUSTOM_IMAGE_TYPE.
        changeAlertType(alertType);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        if (cancelButton != null) {
            // Same rule as in changeAlertType: a loading alert keeps cancel hidden, and the flag
            // takes effect when the kind changes.
            cancelButton.setVisibility(show && alertType != PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        // A null text is stored but leaves the button's label as it is.
        if (cancelButton != null && text != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null && text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this handler, so any view other than cancel counts as confirm.
        OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            // The alert closes only when there is no listener, so a listener must dismiss it
            // itself if needed.
            dismiss();
        }
    }
}
