/*
 * Fetches one page of river-chief users from the cloud API and reports the outcome to a list
 * callback. It builds the common parameters plus an action name and the filter fields, then runs
 * the request on an IO thread and delivers the result on the main thread. A non-empty page goes to
 * onSuccess. An empty page goes to onNoMore or onNoData depending on the page number, and an error
 * bean goes to onFailure. onFinish is passed on from the observer's onFinished.
 */
package cn.com.elrotor.mobile.riverchief.roster.user;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.riverchief.roster.api.RiverChiefApi;
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUser;
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUserPackage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 河长数据模型
 */
public class RiverChiefUserModel extends BaseModel {

    /**
     * 请求用户数据
     */
    public void queryUsers(String userName, String districtName, String riverName, String districtCode, int page, BaseListCallbackInterface<RiverChiefUserPackage> callback) {
        // Filter values are put in as given; only page is converted, to its decimal string.
        Map<String, String> param = XhnAPI.getCommonParams();
        param.put("action", "query_user_list");
        param.put("username", userName);
        param.put("adname", districtName);
        param.put("rivername", riverName);
        param.put("areacode", districtCode);
        param.put("page", String.valueOf(page));

        // subscribeOn moves the request to the IO scheduler and observeOn returns every callback
        // to the Android main thread, so callbacks may touch views.
        Network.getCloudService(RiverChiefApi.class)
                .fetchUserPackages(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<RiverChiefUserPackage>(this) {
                    @Override
                    public void onDataReceived(RiverChiefUserPackage riverChiefUserPackages) {
                        List<RiverChiefUser> riverChiefUsers = riverChiefUserPackages.data;
                        // Null and empty data are handled alike. Page 3 returning nothing calls
                        // onNoMore, while page 0 (or any page not above 0) calls onNoData.
                        if (riverChiefUsers != null && riverChiefUsers.size() > 0) {
                            // Callback may be null; the request still runs and its results are
                            // dropped.
                            if (callback != null) {
                                callback.onSuccess(riverChiefUserPackages);
                            }
                        } else {
                            if (page > 0) {
                                if (callback != null) {
                                    callback.onNoMore();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onNoData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBeanError(BaseBean baseBean) {
                        // The error bean is wrapped so that onFailure receives the same package
                        // type as onSuccess.
                        RiverChiefUserPackage ueserPackage = new RiverChiefUserPackage(baseBean);
                        if (callback != null) {
                            callback.onFailure(ueserPackage);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

}
