/*
 * Holds, as a lazily created singleton, the user's selected city and a saved channel order for
 * each city. It persists both as JSON in preferences and tells java.util.Observable observers
 * after each change. Construction starts a channel fetch on the shared LocalHomeModel and then
 * restores the saved selection, so the selection is restored before the fetch result can arrive.
 * On success, the city name held by ChangeCityColumnLiveData is matched against the loaded city
 * titles; on failure, observers are only notified. updateSelection and selectCityByTitle both set
 * the class id and city name, seed the model's channels when the city has none saved, then save
 * and notify.
 */
package cn.com.elrotor.mobile.local.home.model;

import android.text.TextUtils;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.BasicDataPreference;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * 同城用户信息缓存。
 * 1. 用户选择的城市。
 * 2. 用户添加与排序了的频道，
 * 3. 监听用户切换城市。
 * 4. 用户定位的城市。
 * 管理和切换 App 内当前选择城市，选择的城市下的添加的频道
 */
public class UserChannelsInstance extends Observable implements BaseCallbackInterface {
    private static final String TAG = "UserChannelsInstance";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile UserChannelsInstance instance;
    private static final String userOrderedPrefKey = "not_guard_user_ordered_local_channels";
    private static final String defaultClassId = "2388"; // 长沙
    /**
     * Static and created when the class loads, so its stored channels are already read when the
     * constructor and the static nested data class use it.
     */
    private static LocalHomeModel localHomeModel = new LocalHomeModel();

    /**
     * Replaced wholesale by a successful parse in loadUserOrderedData; a reference obtained
     * earlier from getUserOrderedData keeps the old object.
     */
    private UserOrderedLocalData userOrderedData = new UserOrderedLocalData();

    private UserChannelsInstance() {
        localHomeModel.fetchChannels(this);
        loadUserOrderedData();
    }

    public static UserChannelsInstance getInstance() {
        if (instance == null) {
            synchronized (UserChannelsInstance.class) {
                if (instance == null) {
                    instance = new UserChannelsInstance();
                }
            }
        }
        return instance;
    }

    public List<LocalChannelsBean.City> getCityChannels() {
        return localHomeModel.getCityChannels();
    }

    public UserOrderedLocalData getUserOrderedData() {
        return userOrderedData;
    }

    /**
     * A non-empty string that parses is used as is. An empty string, or one that parses to null,
     * falls back to the default class id, the changsha string as city name, and the model's
     * current channels for that id (possibly null if none are stored). This default path saves
     * nothing, so the preference stays empty until a later update.
     */
    public void loadUserOrderedData() {
        String orderedText = BasicDataPreference.getInstance()
                .getString(userOrderedPrefKey, "");
        if (!TextUtils.isEmpty(orderedText)) {
            userOrderedData = GsonUtils.getLocalGson().fromJson(orderedText, UserOrderedLocalData.class);
            if (userOrderedData != null) {
                return;
            }
            userOrderedData = new UserOrderedLocalData();
        }
        userOrderedData.classId = defaultClassId;
        userOrderedData.cityName = BaseApplication.INSTANCE.getString(R.string.changsha);
        userOrderedData.classIdToChannelsMap.put(defaultClassId, localHomeModel.getChannelsByClassId(defaultClassId));
    }

    public void refreshChannels() {
        localHomeModel.fetchChannels(this);
    }

    @Override
    public void onFinish() {
    }

    /**
     * Observable only delivers to observers after setChanged, so calling it here makes every
     * notifyObservers call reach them.
     */
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    /**
     * Observers are still notified on failure, so they can render from the model data already
     * cached.
     */
    @Override
    public void onFailure(Object o) {
        Log.d(TAG, "Failed to get local channel data.");
        notifyObservers();
    }

    @Override
    public void onSuccess(Object o) {
        Log.d(TAG, "Local channel data returned successfully. Current city is: "
                + GsonUtils.toJson(ChangeCityColumnLiveData.getInstance().getValue()));
        // The live data's city name is matched against the fresh titles. selectCityByTitle
        // notifies only if the class id changes, and the call below notifies again in every case.
        selectCityByTitle(ChangeCityColumnLiveData.getInstance().getValue().getCityName());
        notifyObservers();
    }

    /**
     *
     * @param classId
     * @param channels 当为 null 时，表示切换城市，没有改变顺序和添加频道
     */
    public void updateSelection(String classId, List<LocalChannelsBean.Channel> channels) {
        // An empty classId is ignored: nothing is saved or notified. A null channels list means a
        // plain city switch: the city name also goes to SharedPreferencesTools, and the model's
        // channels are seeded only if the city has no saved order, so an earlier order survives. A
        // non-null list replaces the saved order for that city.
        if (!TextUtils.isEmpty(classId)) {
            if (channels == null) {
                SharedPreferencesTools.setLocalCurSelectCity(BaseApplication.INSTANCE, localHomeModel.getCityName(classId));
            }
            userOrderedData.classId = classId;
            userOrderedData.cityName = localHomeModel.getCityName(classId);
            if (channels != null) {
                // 排序结束
                userOrderedData.classIdToChannelsMap.put(classId, channels);
            } else {
                if (userOrderedData.classIdToChannelsMap.get(classId) == null) {
                    userOrderedData.classIdToChannelsMap.put(classId, localHomeModel.getChannelsByClassId(classId));
                }
            }

            // 保存数据
            BasicDataPreference.getInstance()
                    .setString(userOrderedPrefKey, GsonUtils.toJson(userOrderedData));

            // 通知更新
            notifyObservers();
        }
    }

    // 根据城市名字，选择 classId
    public void selectCityByTitle(String classTitle) {
        // Picks the first city whose title occurs inside classTitle, so a longer located name
        // containing a city's title selects that city; with no match the default id is used. Only
        // a class id different from the current one is saved and notified, so repeating the same
        // city is silent.
        String classId = defaultClassId; // 默认
        if (!TextUtils.isEmpty(classId)) {
            for (LocalChannelsBean.City city : localHomeModel.getCityChannels()) {
                if (classTitle.contains(city.title)) {
                    classId = city.classid;
                    break;
                }
            }
        }
        if (!classId.equals(userOrderedData.classId)) {
            // 有修改

            // 保存数据
            userOrderedData.classId = classId;
            userOrderedData.cityName = localHomeModel.getCityName(classId);
            // A saved order for this city is left alone; only a city without one gets the model's
            // list.
            if (userOrderedData.classIdToChannelsMap.get(classId) == null) {
                userOrderedData.classIdToChannelsMap.put(classId, localHomeModel.getChannelsByClassId(classId));
            }
            BasicDataPreference.getInstance()
                    .setString(userOrderedPrefKey, GsonUtils.toJson(userOrderedData));

            // 通知更新
            notifyObservers();
        }
    }

    /**
     * Saved as JSON; the map keeps each city's ordered channels, so switching back to a city
     * through these methods brings back its order.
     */
    @NotProguard
    public static class UserOrderedLocalData {
        public String classId;
        public String cityName;
        public HashMap<String, List<LocalChannelsBean.Channel>> classIdToChannelsMap = new HashMap<>();

        /**
         * 给排序用的
         */
        public List<LocalChannelsBean.Channel> getChannels() {
            // An empty classId is filled with the default id on the object itself, so later reads
            // and the next save see that id.
            if (TextUtils.isEmpty(classId)) {
                classId = defaultClassId;
            }
            // Without a saved order the model's list is returned directly; otherwise
            // ChannelListOrderUtil.mergeChannels combines the saved order with the model's current
            // list.
            List<LocalChannelsBean.Channel> channels = classIdToChannelsMap.get(classId);
            if (channels == null) {
                return localHomeModel.getChannelsByClassId(classId);
            } else {
                return ChannelListOrderUtil.mergeChannels(channels, localHomeModel.getChannelsByClassId(classId));
            }
        }

        /**
         * The name is looked up in the model's city list, not taken from the stored cityName
         * field, so it follows the latest fetched titles.
         */
        public String getCityName() {
            if (TextUtils.isEmpty(classId)) {
                classId = defaultClassId;
            }
            return localHomeModel.getCityName(classId);
        }

        public String getSavedClassId() {
            if (TextUtils.isEmpty(classId)) {
                classId = defaultClassId;
            }
            return classId;
        }
    }
}
