package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.Complaint
import com.squareup.moshi.Json

/** A page of complaints; the lists of the several endpoints come under their own names. */
class XiangWenHomeBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data = Data()

    class Data {
        @Json(name = "complaints")
        var complaints: MutableList<Complaint> = ArrayList()

        @Json(name = "list")
        var list: MutableList<Complaint>? = null

        @Json(name = "complaint_list")
        var complaintList: MutableList<Complaint>? = null

        @Json(name = "cursor")
        var cursor: String? = null
    }
}
