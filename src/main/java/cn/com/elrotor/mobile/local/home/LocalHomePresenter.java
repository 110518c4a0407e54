/*
 * Links the local home view to two shared sources: the UserChannelsInstance observable with
 * channel data and ChangeCityColumnLiveData with the chosen city or district. onCreate loads
 * channels and registers both observers; onDestroy removes them and resets the selection popup.
 * Each channel update pushes the city name and channel list to the view, then may ask it to jump
 * to a channel whose title appears in the selected name. A city change is forwarded by its code to
 * UserChannelsInstance.changeCity.
 */
package cn.com.elrotor.mobile.local.home;

import android.arch.lifecycle.LifecycleOwner;
import androidx.annotation.Nullable;
import android.util.Log;

import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.local.home.model.UserChannelsInstance;
import cn.com.elrotor.mobile.local.localselection.LocalSelectionPopupWindow;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 本地号Presenter
 */
public class LocalHomePresenter extends BasePresenter<LocalHomePresenter.INewsView> implements Observer, android.arch.lifecycle.Observer<ChangeCityColumnLiveData.CityAndDistrict> {
    private static final String TAG = "LocalHomePresenter";
    /**
     * classId of the channel data when a matching other channel was last found; it keeps later
     * updates with the same classId from repeating the jump.
     */
    private String lastClassId;

    /**
     * Returns the class id of the first channel whose title is contained in the selected city or
     * district name and differs from currentClassId, else null. Example: a name "North City East
     * District" with a channel titled "East District" and a different class id returns that
     * channel's id.
     */
    private String findOtherChannelClassId(String currentClassId) {
        if (ChangeCityColumnLiveData.getInstance().getValue() != null
                && ChangeCityColumnLiveData.getInstance().getValue().getName() != null
                && UserChannelsInstance.getInstance().getData().getChannels() != null) {
            String cityAndDistrictName = ChangeCityColumnLiveData.getInstance().getValue().getName();
            if (cityAndDistrictName != null) {
                for (LocalChannelsBean.Channel channel : UserChannelsInstance.getInstance().getData().getChannels()) {
                    if (cityAndDistrictName.contains(channel.title) && !channel.classid.equals(currentClassId)) {
                        return channel.classid;
                    }
                }
            }
        }
        return null;
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.d(TAG, "LifecycleOwner.onCreate" + LocalHomePresenter.class.toString());
        UserChannelsInstance.getInstance().loadChannels();
        UserChannelsInstance.getInstance().addObserver(this);
        // observeForever is not bound to a lifecycle, so onDestroy must remove this observer
        // itself.
        ChangeCityColumnLiveData.getInstance().observeForever(this);
        bindRxBus();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.d(TAG, "LifecycleOwner.onDestroy" + LocalHomePresenter.class.toString());
        ChangeCityColumnLiveData.getInstance().removeObserver(this);
        UserChannelsInstance.getInstance().deleteObserver(this);
        LocalSelectionPopupWindow.reset();
    }

    /**
     * 城市名和频道数据改变时，更新城市名和频道列表
     */
    @Override
    public void update(Observable o, Object arg) {
        // Updates arriving while no view is attached are dropped.
        if (null != view) {
            view.setCityName(UserChannelsInstance.getInstance().getData().getCityName());
            view.showChannels(UserChannelsInstance.getInstance().getData().getChannels());

            String otherClassId = findOtherChannelClassId(UserChannelsInstance.getInstance().getData().getSavedClassId());
            if (otherClassId!=null) {
                //当保存的ClassId页面和新接口切换回来的页面的classId不同时跳转到新接口返回的classId
                if (lastClassId == null || !UserChannelsInstance.getInstance().getData().classId.equals(lastClassId)){
                    view.jumpToTab(otherClassId);
                }
            }
            if(otherClassId!=null){
                //记录classId
                lastClassId = UserChannelsInstance.getInstance().getData().classId;
            }
        }
    }

    /**
     * Returns 0 while channels are not loaded; the fragment uses this to gate the popup and the
     * channel editor.
     */
    public int getChannelCount() {
        List<LocalChannelsBean.Channel> channels = UserChannelsInstance.getInstance().getData().getChannels();
        if (channels == null) {
            return 0;
        } else {
            return channels.size();
        }

    }

    public void refreshChannels() {
        UserChannelsInstance.getInstance().loadChannels();
    }

    /**
     * 监听切换城市或区域
     */
    @Override
    public void onChanged(@Nullable ChangeCityColumnLiveData.CityAndDistrict cityAndDistrict) {
        Log.d(TAG, "ChangeCityColumnLiveData.CityAndDistrict:" + GsonUtils.toJson(cityAndDistrict));
        // Only the code of the new selection is passed on for loading that city's channels.
        UserChannelsInstance.getInstance().changeCity(cityAndDistrict.getCode());
    }

    /**
     * 跳转到某个tab页
     */
    @Subscribe
    public void onJumpToTabEvent(RxBusJumpToTabEvent rxBusJumpToTabEvent) {
        if(view != null){
            // The event's tabName is passed to jumpToTab, which treats it as a class id.
            view.jumpToTab(rxBusJumpToTabEvent.tabName);
        }
    }

    public interface INewsView extends BaseViewInterface {
        void setCityName(String cityName);

        void showChannels(List<LocalChannelsBean.Channel> channels);

        void jumpToTab(String classId);
    }
}
