package cn.com.elrotor.mobile.filepicker;

/** What kind of file the picker offers. */
public enum XhnFileType {
    IMAGE("image/*"),
    VIDEO("video/*"),
    AUDIO("audio/*"),
    DOCUMENT("*/*");

    /** The MIME type the system picker is asked for when the caller names none. */
    public final String mimeType;

    XhnFileType(String mimeType) {
        this.mimeType = mimeType;
    }
}
