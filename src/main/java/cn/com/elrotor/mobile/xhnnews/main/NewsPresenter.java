/*
 * Connects the view to NewsModel: each load call reads one bean from stored preferences and passes
 * it straight to the view on the caller's thread.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import android.content.Context;

import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.xhnnews.main.bean.Huodong;
import cn.com.elrotor.mobile.xhnnews.main.bean.NewsTop;

import org.json.JSONException;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter  {
    private NewsModel newsModel;
    public NewsPresenter(Context context,NewsContract.View view){
        attachView(view);
        newsModel = new NewsModel(context);
    }

    @Override
    public void loadNewsTop()throws JSONException{
        // If parsing throws JSONException, it propagates to the caller and showNewsTop is not
        // reached.
        NewsTop newsTop = newsModel.readNewsTop();
        view.showNewsTop(newsTop);
    }

    @Override
    public void loadHuodong() throws JSONException{
        Huodong huodong = newsModel.readHuodong();
        view.showHuodong(huodong);
    }
}
