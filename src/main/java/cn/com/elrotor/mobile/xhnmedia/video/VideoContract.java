/*
 * Pairs the video channel screen with its loader. The Presenter's loadChannels fetches channels
 * and answers through a View method: a list, a list plus a message, or an empty state.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import java.util.List;

import org.json.JSONException;

public interface VideoContract {
    interface View extends BaseViewInterface {
        void showChannels(List<VideoChannel> channelList);

        void showChannelsWithMessage(List<VideoChannel> channelList, String msg);

        void showEmpty2();
    }

    interface Presenter extends BasePresenterInterface<View> {

        void loadChannels() throws JSONException;

    }
}
