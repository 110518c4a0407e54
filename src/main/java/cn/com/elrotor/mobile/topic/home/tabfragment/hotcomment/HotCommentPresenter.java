/*
 * Connects the hot comment view to HotCommentModel and holds the last list received. Each load
 * shows loading first. The model's callbacks then choose between the error, empty and list states.
 * onFinish pushes the held list to the view and signals the end of the load.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;

import java.util.ArrayList;
import java.util.List;

public class HotCommentPresenter extends BasePresenter<HotCommentPresenter.IHotCommentView> {

    /**
     * Starts empty and is only replaced by a non-empty list, never cleared, so an empty or failed
     * result leaves the previous list in place.
     */
    private List<HotComment.ValueBean> comments = new ArrayList<>();
    HotCommentModel model;

    public HotCommentPresenter(IHotCommentView view) {
        attachView(view);
        model = new HotCommentModel();
    }

    public List<HotComment.ValueBean> getComments() {
        return comments;
    }

    /**
     * 解绑view和model
     */
    @Override
    public void detachView() {
        model.destroy();
        super.detachView();
    }

    public void loadComments(int interval, int id) {
        // The loading animation is shown only while no list is held yet.
        view.showLoading(comments.size() == 0);
        model.loadComments(interval,new BaseCallbackInterface<HotComment>() {
            @Override
            public void onFailure(HotComment bean) {
                if(bean.data!=null&& bean.data.value!= null && bean.data.value.size()>0){
                    comments = bean.data.value;
                    // Cached data came with the error, so the list can be shown and the view is
                    // told no reload is needed.
                    view.showError(false, bean.message);
                }else {
                    view.showError(true, bean.message);
                }
            }

            @Override
            public void onSuccess(HotComment bean) {
                if(bean.data!=null&& bean.data.value!= null && bean.data.value.size()>0){
                    comments = bean.data.value;
                }else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFinish() {
                // Shows whatever list is held, including one kept from an earlier load, and hides
                // loading only in that case.
                if (null != comments && comments.size() > 0) {
                    view.showComments(comments);
                    view.hideLoading();
                }
                view.onLoadFinished();
            }
        });
    }

    public interface IHotCommentView extends BaseViewInterface{
        void showComments(List<HotComment.ValueBean> comments);
        /** 加载结束时回调，由界面决定后续处理*/
        void onLoadFinished();

        void showLoading(boolean showAnim);

        void hideLoading();

        void showEmpty();

        void showError(boolean needReload, String reason);
    }
}
