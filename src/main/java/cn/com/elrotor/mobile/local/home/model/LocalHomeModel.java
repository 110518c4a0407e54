/*
 * Keeps the city list and, for each city classid, that city's channel list. The constructor loads
 * both from one JSON preference, and each successful network fetch replaces them. On data,
 * fetchChannels passes the bean to saveChannels, which rebuilds both collections in place, writes
 * the whole LocalHomeChannelSource back as JSON, and then reports success to the callback. A bean
 * error reports failure and changes nothing. getCityChannels returns the same list object that
 * saveChannels clears and refills, so a caller holding it sees later refreshes.
 */
package cn.com.elrotor.mobile.local.home.model;

import android.text.TextUtils;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.BasicDataPreference;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.api.LocalApi;
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同城频道缓存。负责城市列表和每个城市的频道内容的管理及保存。
 * 本类只是一个数据类，监听城市的变化由 {@link UserChannelsInstance} 负责
 */
public class LocalHomeModel extends BaseModel {
    /**
     * Preference key holding the whole channel source as one JSON string; it is read in the
     * constructor and rewritten by every saveChannels call.
     */
    private static final String channelsPrefKey = "xhn_local_channels_pref_key";
    /**
     * Starts as an empty source so the getters work before anything is stored; it is replaced only
     * when a stored string is present.
     */
    private LocalHomeChannelSource channelSource = new LocalHomeChannelSource();

    public LocalHomeModel() {
        loadFromPreferences();
    }

    /**
     * An empty or missing string keeps the empty default. A parse that yields null falls back to a
     * new empty source. A parsed object missing either collection gets an empty one, so later
     * clear() and get() calls never meet null.
     */
    private void loadFromPreferences() {
        String content = BasicDataPreference.getInstance()
                .getString(channelsPrefKey);
        if (!TextUtils.isEmpty(content)) {
            Log.i(UserChannelsInstance.class.getName(), "Read preference data");
            channelSource = GsonUtils.getLocalGson().fromJson(content, LocalHomeChannelSource.class);
            // 防止解析失败
            if (channelSource != null) {
                if (channelSource.cityChannels == null) {
                    channelSource.cityChannels = new ArrayList<>();
                }
                if (channelSource.cityClassIdToChannelsMap == null) {
                    channelSource.cityClassIdToChannelsMap = new HashMap<>();
                }
            } else {
                channelSource = new LocalHomeChannelSource();
            }
        }
    }

    /**
     * The callback receives true after the data is saved and false on a bean error; onFinished and
     * onSubscribe do nothing, so the callback is the only signal.
     */
    public void fetchChannels(final BaseCallbackInterface callback) {
        LocalApi.getLocalChannels(new NetworkObserver<LocalChannelsBean>(this) {
            @Override
            public void onDataReceived(LocalChannelsBean bean) {
                saveChannels(bean);
                callback.onSuccess(true);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(false);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Each city is copied into a new City carrying only classid, title and image, and its channel
     * list goes into the map under the same classid. For a duplicate classid, both city entries
     * stay in the list but the map keeps the later one's channels. A null bean or null data skips
     * the rebuild, but the current source is still saved.
     */
    private void saveChannels(LocalChannelsBean bean) {
        if (bean != null && bean.data != null) {
            // 只更新城市列表和频道
            channelSource.cityChannels.clear();
            channelSource.cityClassIdToChannelsMap.clear();

            for (LocalChannelsBean.City city : bean.data) {
                LocalChannelsBean.City newCity = new LocalChannelsBean.City();
                newCity.classid = city.classid;
                newCity.title = city.title;
                newCity.image = city.image;
                channelSource.cityChannels.add(newCity);

                channelSource.cityClassIdToChannelsMap.put(city.classid, city.data);
            }
        }
        BasicDataPreference.getInstance()
                .setString(channelsPrefKey, GsonUtils.toJson(channelSource));
    }

    public List<LocalChannelsBean.City> getCityChannels() {
        return channelSource.cityChannels;
    }

    public List<LocalChannelsBean.Channel> getChannelsByClassId(String classId) {
        return channelSource.cityClassIdToChannelsMap.get(classId);
    }

    /**
     * Linear search by exact classid; when no city matches, including before any data is loaded,
     * the changsha string resource is returned instead of null.
     */
    public String getCityName(String classId) {
        for (LocalChannelsBean.City city : getCityChannels()) {
            if (city.classid.equals(classId)) {
                return city.title;
            }
        }
        return BaseApplication.INSTANCE.getString(R.string.changsha);
    }

    /**
     * Holds the cities and the map from city classid to channel list; this whole object is what is
     * written to and read from the preference as JSON.
     */
    @NotProguard
    public class LocalHomeChannelSource {
        public int version;
        public List<LocalChannelsBean.City> cityChannels = new ArrayList<>();
        public HashMap<String, List<LocalChannelsBean.Channel>> cityClassIdToChannelsMap = new HashMap<>();
    }
}
