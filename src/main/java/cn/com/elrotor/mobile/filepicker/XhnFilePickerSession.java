package cn.com.elrotor.mobile.filepicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The listeners of the picks under way, by session id: the picker screen gets the id in its intent
 * and hands back the result (or the cancel) through it, once.
 */
public final class XhnFilePickerSession {
    private static final Map<Long, OnXhnFilePickerResultListener> LISTENERS = new HashMap<>();
    private static long lastId;

    private XhnFilePickerSession() {
    }

    public static synchronized long register(OnXhnFilePickerResultListener listener) {
        long id = ++lastId;
        LISTENERS.put(id, listener);
        return id;
    }

    private static synchronized OnXhnFilePickerResultListener take(long id) {
        return LISTENERS.remove(id);
    }

    public static void deliver(long id, ArrayList<XhnPickedFile> files) {
        OnXhnFilePickerResultListener listener = take(id);
        if (listener != null) {
            listener.onResult(files);
        }
    }

    public static void cancel(long id) {
        OnXhnFilePickerResultListener listener = take(id);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
