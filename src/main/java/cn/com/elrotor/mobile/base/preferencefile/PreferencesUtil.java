package cn.com.elrotor.mobile.base.preferencefile;

/**
 * The app's general preferences file (flags such as the signed privacy policy, and cached JSON of
 * lists shown before the network answers).
 */
public class PreferencesUtil extends BasePreferencesUtil {

    private static final String PREFERENCE_FILE_NAME = "app_preference";

    private static PreferencesUtil sInstance;

    public static PreferencesUtil getInstance() {
        if (null == sInstance) {
            synchronized (PreferencesUtil.class) {
                if (null == sInstance) {
                    sInstance = new PreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getSPFileName() {
        return PREFERENCE_FILE_NAME;
    }
}
