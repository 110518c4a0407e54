/*
 * Backs the witness submission screen by loading channel and content-tag lists, turning them into
 * local lists, and sending submissions, with each result reported to the view. The constructor
 * builds two list models around the observers below and starts both loads at once. Each observer
 * copies the downloaded entries into `channels` or `contentTags` and then tells the view the list
 * is ready. Submission goes straight through `WitnessApi`, and its outcome reaches the view as a
 * success or error message.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessContentTagListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.home.models.WitnessChannelListModel;
import cn.com.elrotor.mobile.xhnmedia.witness.submit.bean.WitnessChannel;
import cn.com.elrotor.mobile.xhnmedia.witness.submit.bean.WitnessContentTag;
import cn.com.elrotor.mobile.xhnmedia.witness.submit.models.WitnessContentTagListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WitnessSubmitPresenter  extends BasePresenter<WitnessSubmitView> {

    /**
     * Filled by `contentTagObserver`; stays null until a response with at least one entry arrives.
     */
    public ArrayList<WitnessContentTag> contentTags;
    /**
     * Filled by `channelObserver`; stays null until a response with at least one entry arrives.
     */
    public ArrayList<WitnessChannel> channels;

    public WitnessChannelListModel channelListModel;
    public WitnessContentTagListModel contentTagListModel;

    public WitnessSubmitPresenter(WitnessSubmitView view) {
        this.view = view;

        // The observer fields are initialised before this constructor body runs, so the models
        // receive non-null observers here.
        channelListModel = new WitnessChannelListModel(channelObserver);
        contentTagListModel = new WitnessContentTagListModel(contentTagObserver);

        // `init()` runs before the first `loadChannels()` call; the two list requests are issued
        // one after the other without waiting for each other.
        channelListModel.init();
        loadChannels();
        loadContentTags();

    }

    /**
     * 加载频道
     */
    public void loadChannels() {
        channelListModel.loadChannels();
    }

    /**
     * 加载标签
     */
    public void loadContentTags() {
        contentTagListModel.loadContentTags();
    }

    /**
     * A null map sends nothing and produces no callback to the view.
     */
    public void submitWitness(Map<String, String> params) {
        if (params != null) {
            WitnessApi.submitWitness(params, new BaseObserver<VocBaseResponse>(null, new MvvmNetworkObserver<VocBaseResponse>() {
                @Override
                public void onSuccess(VocBaseResponse response, boolean newData) {
                    // The `instanceof` check is also false for a null response, so a null success
                    // result reaches the view as nothing at all.
                    if (response instanceof VocBaseResponse) {
                        if (view!=null) {
                            // `view` is checked on each callback because the result may arrive
                            // after the view has been cleared.
                            view.showSubmitSuccess(response.message);
                        }
                    }
                }

                @Override
                public void onFailure(ResponseThrowable error) {
                    if (view!=null) {
                        view.showSubmitError(error.getMessage());
                    }
                }
            }));
        }
    }

    public MvvmNetworkObserver channelObserver = new MvvmNetworkObserver<ChannelListBean>() {
        @Override
        public void onSuccess(ChannelListBean response, boolean newData) {
            if (response != null) {
                List<ChannelListBean.Datum> data = response.data;
                // A null or empty list leaves `channels` as it was (null on the first load), yet
                // the view below is still told the channels have loaded.
                if (data != null && data.size()>0) {
                    channels = new ArrayList<>();
                    for (ChannelListBean.Datum datum: response.data){
                        WitnessChannel witnessContentTag = new WitnessChannel();
                        witnessContentTag.classID = datum.classID;
                        witnessContentTag.classCN = datum.classCN;
                        channels.add(witnessContentTag);
                    }
                }

                // The view is notified only when the response itself is non-null; a null response
                // produces neither a loaded nor an error call.
                if (view!=null) {
                    view.onChannelsLoaded();
                }
            }
        }
        @Override
        public void onFailure(ResponseThrowable error) {
            if (view!=null) {
                view.showChannelsError(error.getMessage());
            }
        }
    };

    public MvvmNetworkObserver contentTagObserver = new MvvmNetworkObserver<WitnessContentTagListBean>() {
        @Override
        public void onSuccess(WitnessContentTagListBean response, boolean newData) {
            if (response != null) {
                List<WitnessContentTagListBean.Datum> data = response.data;
                // Same rule as for channels: an empty list keeps the earlier `contentTags` value
                // but still notifies the view.
                if (data != null && data.size()>0) {
                    contentTags = new ArrayList<>();
                    for (WitnessContentTagListBean.Datum datum: response.data){
                        WitnessContentTag witnessContentTag = new WitnessContentTag();
                        witnessContentTag.tagId = datum.tagId;
                        witnessContentTag.tagName = datum.tagName;
                        contentTags.add(witnessContentTag);
                    }
                }

                if (view!=null) {
                    view.onContentTagsLoaded();
                }
            }
        }

        @Override
        public void onFailure(ResponseThrowable error) {
            if (view!=null) {
                view.showContentTagsError(error.getMessage());
            }
        }
    };
}
