package cn.com.elrotor.mobile.filepicker;

import java.util.List;

/** The picked files as local paths (files that cannot be read are left out), or a cancel. */
public interface XhnFilePickerCallback {
    void onResult(List<String> paths);

    default void onCancel() {
    }
}
