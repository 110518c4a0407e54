/*
 * Connects the detail screen to RiverChiefUserModel: each loadUsers call passes the filters and
 * page to the model's queryUsers and maps its callbacks onto the view. The view is attached and
 * the model built when the presenter is constructed, and the model is destroyed on detach.
 */
package cn.com.elrotor.mobile.riverchief.roster.user

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface
import cn.com.elrotor.mobile.base.presenter.BasePresenter
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUserPackage

class RiverChierDetailPersenter(view: ReverChierContact.View) :
    BasePresenter<ReverChierContact.View>(), ReverChierContact.Presenter {

    var model: RiverChiefUserModel? = null

    /**
     * Attaching here lets the activity use the presenter as soon as it is constructed.
     */
    init {
        attachView(view)
        model = RiverChiefUserModel()
    }

    override fun detachView() {
        super.detachView()
        // Destroys the model after the view is detached, so later loadUsers calls find no model
        // and do nothing.
        model?.destroy()
    }

    override fun loadUsers(username: String, adname: String, rivername: String, areacode: String,page: Int) {
        // Every outcome calls its view method first and hideLoading second, so the activity can
        // still read its loading state when handling the result; onFinish does nothing.
        model?.queryUsers(username,adname,rivername,areacode ,page,object : BaseListCallbackInterface<RiverChiefUserPackage> {
            override fun onSuccess(rcup: RiverChiefUserPackage?) {
                view?.showUsers(rcup?.data)
                view?.hideLoading()
            }

            override fun onNoData() {
                view?.showEmpty()
                view?.hideLoading()
            }

            override fun onFailure(rcup: RiverChiefUserPackage?) {
                view?.showFailure(rcup?.message)
                view?.hideLoading()
            }

            override fun onNoMore() {
                view?.showNoMore()
                view?.hideLoading()
            }

            override fun onFinish() {
            }

        })
    }
}
