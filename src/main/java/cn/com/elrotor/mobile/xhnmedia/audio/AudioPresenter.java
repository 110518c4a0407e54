/*
 * Drives paged loading of today's news for an AudioContract view. Each loadNews call requests the
 * current page from an AudioModel and advances the page counter only when that page returned
 * items. The model is created after the view is attached and destroyed in detachView before the
 * base class detaches the view.
 */
package cn.com.elrotor.mobile.xhnmedia.audio;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.audio.bean.TodayNewsPackage;

public class AudioPresenter extends BasePresenter<AudioContract.View> implements AudioContract.Presenter{

    private AudioModel model;
    /**
     * Index of the next page to request; starts at 0 and grows by one after each non-empty page.
     */
    private int page = 0;

    public AudioPresenter(AudioContract.View view) {

        attachView(view);
        model = new AudioModel();
    }

    @Override
    public void detachView() {
        model.destroy();
        super.detachView();
    }

    @Override
    public void loadNews() {

        // The loading indicator shown here is hidden again in onFinish.
        if ( view != null )
            view.showLoading2();

        if (model != null) {

            model.loadNews(page, new BaseCallbackInterface<TodayNewsPackage>() {
                @Override
                public void onFailure(TodayNewsPackage tnp) {
                    view.showError2(tnp.message);
                }

                @Override
                public void onSuccess(TodayNewsPackage tnp) {

                    // An empty page after the first resets paging to 0 and immediately requests the first page
                    // again, under a loading dialog that onFinish dismisses.
                    if (tnp.list.size() > 0) {
                        view.showNews(tnp.list);
                        page++;
                    } else if (page > 0) {
                        page = 0;
                        view.showCustomDialog(R.string.loading);
                        loadNews();
                    }
                }

                @Override
                public void onFinish() {
                    // Dismisses both the loading indicator from loadNews and the dialog opened
                    // when paging wraps around to the first page.
                    view.hideLoading();
                    view.dismissCustomDialog();
                }
            });
        }
    }
}
