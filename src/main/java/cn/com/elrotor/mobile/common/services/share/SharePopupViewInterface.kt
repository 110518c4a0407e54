package cn.com.elrotor.mobile.common.services.share

import androidx.lifecycle.MutableLiveData

/** A page that shows the share panel; the panel's favourite button follows this state. */
interface SharePopupViewInterface {
    val shoucangStatusLiveData: MutableLiveData<Boolean>

    /** The panel's favourite button was pressed. */
    fun onShoucangClick() {}
}
