/*
 * Implements Dexter's single-permission listener so that a refusal shows an AlertDialog. The
 * dialog carries the builder's message and an optional button for the app's settings page and an
 * optional cancel button. The Builder collects the context, the message and the button texts, and
 * build() turns them into the listener. Granting does nothing.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * When a permission is refused, tells the user why it is needed and offers to open the app's
 * settings page, where it can be granted.
 */
public class DialogOnDeniedPermissionListener implements PermissionListener {
    private final Context context;
    private final String message;
    private final String settingsText;
    private final String cancelText;

    /**
     * Private, so a listener can only be made through Builder.with(...).build().
     */
    private DialogOnDeniedPermissionListener(Context context, String message, String settingsText, String cancelText) {
        this.context = context;
        this.message = message;
        this.settingsText = settingsText;
        this.cancelText = cancelText;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Built at the moment of refusal. AlertDialog needs an activity context to show its
        // window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // A null text leaves that button out. With both null, the dialog holds only the message
        // and closes by back or an outside tap.
        if (settingsText != null) {
            builder.setPositiveButton(settingsText, (dialog, which) -> {
                // The "package:" URI points the details screen at this app, where the permission
                // can be turned on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                // Needed when the context is not an activity, for example the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // No rationale of its own; the request simply continues to the system prompt.
        token.continuePermissionRequest();
    }

    public static class Builder {
        private final Context context;
        private final String message;
        private String settingsText;
        private String cancelText;

        /**
         * The message is fixed here; the button texts stay null until the with...Button methods
         * set them.
         */
        private Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public static Builder with(Context context, String message) {
            return new Builder(context, message);
        }

        public Builder withOpenSettingsButton(String text) {
            settingsText = text;
            return this;
        }

        public Builder withOpenCancelButton(String text) {
            cancelText = text;
            return this;
        }

        public DialogOnDeniedPermissionListener build() {
            return new DialogOnDeniedPermissionListener(context, message, settingsText, cancelText);
        }
    }
}
