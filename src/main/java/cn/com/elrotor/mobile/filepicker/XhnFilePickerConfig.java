package cn.com.elrotor.mobile.filepicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What one pick asks for; it travels to the picker screen in the intent. */
public class XhnFilePickerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public XhnFileType fileType;
    public XhnSelectionMode selectionMode = XhnSelectionMode.SINGLE;
    /** The most files one pick returns. */
    public int maxCount = 1;
    /** Whether image files are shown (and picked) as images. */
    public boolean imageMode;
    /** Accepted MIME types (e.g. "image/png"); empty: those of the file type. */
    public ArrayList<String> mimeTypes = new ArrayList<>();
    /** Accepted file name endings (e.g. ".pdf"); empty: any. */
    public ArrayList<String> extensions = new ArrayList<>();

    public XhnFilePickerConfig(XhnFileType fileType) {
        this.fileType = fileType;
        this.imageMode = fileType == XhnFileType.IMAGE;
    }

    public void setSelectionMode(XhnSelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
    }

    public void setMimeTypes(List<String> mimeTypes) {
        this.mimeTypes = new ArrayList<>(mimeTypes);
    }

    public void setExtensions(List<String> extensions) {
        this.extensions = new ArrayList<>();
        for (String extension : extensions) {
            String e = extension.trim().toLowerCase();
            this.extensions.add(e.startsWith(".") ? e : "." + e);
        }
    }

    /** The most files this pick returns: one in single mode. */
    public int effectiveMaxCount() {
        return selectionMode == XhnSelectionMode.MULTIPLE ? Math.max(1, maxCount) : 1;
    }

    /** Whether a file of this name is accepted by the extension filter. */
    public boolean acceptsName(String name) {
        if (extensions.isEmpty()) {
            return true;
        }
        String lower = name == null ? "" : name.toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
