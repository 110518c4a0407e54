package cn.com.elrotor.mobile.filepicker;

import java.util.ArrayList;

/** The picked files, or a cancel. */
public interface OnXhnFilePickerResultListener {
    void onResult(ArrayList<XhnPickedFile> result);

    default void onCancel() {
    }
}
