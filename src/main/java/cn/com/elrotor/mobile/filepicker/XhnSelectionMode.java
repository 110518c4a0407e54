package cn.com.elrotor.mobile.filepicker;

/** One file, or several up to the config's maxCount. */
public enum XhnSelectionMode {
    SINGLE,
    MULTIPLE
}
