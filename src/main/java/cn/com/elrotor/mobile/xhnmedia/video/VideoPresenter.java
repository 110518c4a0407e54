/*
 * Loads the video channel list through VideoModel and routes the result to the attached view.
 * loadChannels hands the shared callback to the model. On success, a non-empty list goes to
 * showChannels and a null or empty list goes to showEmpty2. On failure, the package's list and
 * message go to showChannelsWithMessage.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.xhnmedia.video.bean.XhnCloudVideoChannelPackage;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import java.util.List;

public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter {
    public VideoModel model;

    public BaseCallbackInterface<XhnCloudVideoChannelPackage> callback = new BaseCallbackInterface<XhnCloudVideoChannelPackage>() {
        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(XhnCloudVideoChannelPackage cloudVideoChannelBeans) {
            // Unlike onSuccess, the list is passed through unchecked; the view decides what a null
            // or empty list means.
            view.showChannelsWithMessage(cloudVideoChannelBeans.list, cloudVideoChannelBeans.message);
        }

        @Override
        public void onSuccess(XhnCloudVideoChannelPackage cloudVideoChannelBeans) {
            List<VideoChannel> channelList = cloudVideoChannelBeans.list;
            if (channelList != null&& channelList.size()>0) {
                view.showChannels(cloudVideoChannelBeans.list);
            }else{
                view.showEmpty2();
            }

        }
    };

    public VideoPresenter(Context context, VideoContract.View view) {
        // attachView sets the inherited view field that the callback reports to.
        attachView(view);
        model = new VideoModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }


    @Override
    public void loadChannels() {
        model.getChannels(callback);
    }
}
