package cn.com.elrotor.composebase.qiniuupload.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** The upload ticket: where to upload (zone), the file's address prefix, token and key, and limits. */
class QiniuConfigBean : VocBaseResponse() {
    @Json(name = "data")
    lateinit var data: Data

    class Data {
        var zone: String = ""
        var domain: String = ""
        var token: String = ""
        var key: String = ""
        var maxImageSide: Int? = null
        var maxFileSize: Long? = null
    }
}
