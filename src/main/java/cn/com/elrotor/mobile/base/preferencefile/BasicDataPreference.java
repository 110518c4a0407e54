/*
 * Singleton preference store backed by its own named file. getInstance creates it lazily under a
 * class lock and checks twice, so later calls skip the lock.
 */
package cn.com.elrotor.mobile.base.preferencefile;

public class BasicDataPreference extends BasePreferencesUtil {

  private static final String BASIC_DATA_PREFERENCE_FILE_NAME = "network_api_module_basic_data_preference";

  private static BasicDataPreference  sInstance;

  public static BasicDataPreference getInstance() {
    if (null == sInstance) {
      synchronized (BasicDataPreference.class) {
        if (null == sInstance) {
          sInstance = new BasicDataPreference();
        }
      }
    }
    return sInstance;
  }

  @Override
  protected String getSPFileName() {
    return BASIC_DATA_PREFERENCE_FILE_NAME;
  }

}
