/*
 * Declares the view and presenter contract for the paged river-chief user list, so the activity
 * and presenter can talk only through these methods.
 */
package cn.com.elrotor.mobile.riverchief.roster.user

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUser

interface ReverChierContact {
    interface View : BaseViewInterface {
        fun showFailure(msg: String?)
        fun showNoMore()
        fun showUsers(users: MutableList<RiverChiefUser>?)
        fun showEmpty()
        fun hideLoading()
    }

    interface Presenter : BasePresenterInterface<View> {
        /**
         * Requests one page of users matching the four filters; page starts at 0 for the first
         * page.
         */
        fun loadUsers(
            username: String,
            adname: String,
            rivername: String,
            areacode: String,
            page: Int
        )
    }
}
