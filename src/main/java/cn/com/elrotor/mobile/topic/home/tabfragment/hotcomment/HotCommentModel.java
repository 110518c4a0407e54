/*
 * Fetches hot comments for an interval and keeps a JSON copy per interval in preferences. A server
 * result goes to onSuccess. An error goes to onFailure, carrying the cached list when one exists.
 * onFinished is forwarded as onFinish.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.BasicDataPreference;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.topic.api.TopicApi;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;

public class HotCommentModel extends BaseModel {
    /**
     * Prefix of the cache key; the interval is appended, so interval 7 reads and writes
     * TOPIC_HOTS_COMMENT_KEY7 and each interval keeps its own copy.
     */
    private static final String CACHE_KEY = "TOPIC_HOTS_COMMENT_KEY";
    public void loadComments(int interval, BaseCallbackInterface<HotComment> interfaceInstance) {
        TopicApi.getHotComments(interval,new NetworkObserver<HotComment>(this) {
            @Override
            public void onDataReceived(HotComment bean) {
                // Every list is reported through onSuccess, which shows the empty tip for an empty
                // one; an empty list is not written to the cache, so the last non-empty copy survives.
                interfaceInstance.onSuccess(bean);
                if(bean.data.value.size()>0){
                    BasicDataPreference.getInstance().setString(CACHE_KEY+interval, GsonUtils.toJson(bean));
                }
            }

            @Override
            public void onBeanError(BaseBean bean) {
                String str = BasicDataPreference.getInstance().getString(CACHE_KEY+interval, "");

                HotComment data = null;

                // An empty string means nothing was cached for this interval.
                if(!TextUtils.isEmpty(str)){
                    data = GsonUtils.getLocalGson().fromJson(str,HotComment.class);
                    // The cached list is kept, but status, error id and message come from the
                    // failed response, so the presenter still reports the error.
                    if(data!=null){
                        data.statecode = bean.statecode;
                        data.ErrorID = bean.ErrorID;
                        data.message = bean.message;
                    }
                }
                if(data==null){
                    // With no usable cache, the error is wrapped in a HotComment whose data stays
                    // null, which the presenter treats as nothing to show.
                    data = new HotComment(bean);
                }
                interfaceInstance.onFailure(data);
            }

            @Override
            public void onFinished() {
                interfaceInstance.onFinish();
            }
        });
    }
}
