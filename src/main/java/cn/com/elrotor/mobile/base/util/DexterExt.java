/*
 * Wraps Dexter's multi-permission requests. The convenience methods pass fixed lists to
 * checkPermissions. Its listener calls checkSuccess when everything is granted. Otherwise, if any
 * permission is refused for good, it first shows DialogOnDeniedPermissionListener's dialog naming
 * the refused ones, and then calls onDenied. CheckPermissionCallback's defaults chain checkSuccess
 * to onGranted and onDenied to checkFail, so a caller overrides whichever level it needs.
 */
package cn.com.elrotor.mobile.base.util;

import android.Manifest;
import android.content.Context;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through Dexter and reports the outcome; when some are refused for
 * good, a dialog names them (in words the user knows) and offers the app's settings page.
 */
public class DexterExt {

    /** Outcome of a request: granted, or refused (and whether for good). */
    public interface CheckPermissionCallback {
        /**
         * Overriding this without calling the default means onGranted is never reached.
         */
        default void checkSuccess() {
            onGranted();
        }

        default void checkFail() {
        }

        default void onGranted() {
        }

        /**
         * The default drops permanentlyDenied, so a caller that overrides only checkFail cannot
         * tell the two kinds of refusal apart.
         */
        default void onDenied(boolean permanentlyDenied) {
            checkFail();
        }
    }

    public static void checkMethodPermission(Context context, String permission, CheckPermissionCallback callback) {
        // A request for one permission, sent through the same multi-permission path.
        checkPermissions(context, Arrays.asList(permission), callback);
    }

    public static void checkCALENDARPermission(Context context, CheckPermissionCallback callback) {
        checkPermissions(context, Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), callback);
    }

    /** The permissions the app needs from the start: phone state, storage and location. */
    public static void checkAllPermission(Context context, CheckPermissionCallback callback) {
        checkPermissions(context, Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION), callback);
    }

    public static void checkPermissions(final Context context, List<String> permissions, final CheckPermissionCallback callback) {
        // onSameThread makes Dexter deliver the listener callbacks on the thread that called
        // check().
        Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (callback != null) {
                        callback.checkSuccess();
                    }
                    return;
                }
                // Holds every refused permission, including those refused only this time, so the
                // dialog names all of them.
                List<PermissionDeniedResponse> denied = report.getDeniedPermissionResponses();
                if (report.isAnyPermissionPermanentlyDenied()) {
                List<String> names = new ArrayList<>();
                for (PermissionDeniedResponse response : denied) {
                    names.add(getPermissionContent(response.getPermissionName()));
                }
                // With phone state and location refused, the message reads
                // "需要获取电话，位置权限,设置后才能使用相关功能". The dialog ignores the response it is passed;
                // denied.get(0) only satisfies the signature.
                DialogOnDeniedPermissionListener.Builder.with(context, "需要获取" + android.text.TextUtils.join("，", names)
                        + "权限,设置后才能使用相关功能").withOpenSettingsButton("设置").withOpenCancelButton("取消")
                        .build().onPermissionDenied(denied.get(0));
                }
                // Runs right after the dialog is shown, without waiting for the user to choose a
                // button.
                if (callback != null) {
                    callback.onDenied(report.isAnyPermissionPermanentlyDenied());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                // Skips any rationale, so the system prompt appears straight away.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /** The name of a permission the way the user knows it. */
    public static String getPermissionContent(String permission) {
        // Null gives "", which becomes an empty name in the dialog text.
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return "日历";
            default:
                // For any other permission, the text after the last dot is used:
                // "android.permission.READ_CONTACTS" gives "READ_CONTACTS". A name with no dot is
                // returned whole, because lastIndexOf gives -1 and the substring starts at 0.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
