/*
 * Defines the pairing of a view that shows the top-bar settings and the activity entry with a
 * presenter whose load methods may throw JSONException when stored data cannot be parsed.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.xhnnews.main.bean.Huodong;
import cn.com.elrotor.mobile.xhnnews.main.bean.NewsTop;

import org.json.JSONException;

public interface NewsContract {
    interface View extends BaseViewInterface {
        void showNewsTop(NewsTop newsTop);

        void showHuodong(Huodong huodong);
    }

    interface Presenter extends BasePresenterInterface<View> {
        void loadNewsTop() throws JSONException;

        void loadHuodong() throws JSONException;
    }
}
