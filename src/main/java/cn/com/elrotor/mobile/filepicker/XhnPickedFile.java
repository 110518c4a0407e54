package cn.com.elrotor.mobile.filepicker;

import android.os.Parcel;
import android.os.Parcelable;

/** One picked file: its content uri, its local path when known, and what the picker read of it. */
public class XhnPickedFile implements Parcelable {
    public final String uri;
    public final String path;
    public final String name;
    public final String mimeType;
    public final long size;
    /** Milliseconds, for audio and video (0: unknown). */
    public final long duration;
    public final XhnFileType type;

    public XhnPickedFile(String uri, String path, String name, String mimeType, long size, long duration,
                         XhnFileType type) {
        this.uri = uri;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    protected XhnPickedFile(Parcel in) {
        uri = in.readString();
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        type = XhnFileType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XhnPickedFile> CREATOR = new Creator<XhnPickedFile>() {
        @Override
        public XhnPickedFile createFromParcel(Parcel in) {
            return new XhnPickedFile(in);
        }

        @Override
        public XhnPickedFile[] newArray(int size) {
            return new XhnPickedFile[size];
        }
    };
}
