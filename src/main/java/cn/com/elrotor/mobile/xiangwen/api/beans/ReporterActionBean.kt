/*
 * Moshi maps the reporter-action answer onto these classes; data.list holds one Item per action.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** A page of reporter actions (记者行动). */
class ReporterActionBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    /**
     * Both data and its list stay null when the server leaves them out, so each reader must check
     * both.
     */
    class Data {
        @Json(name = "list")
        var list: MutableList<Item>? = null
    }

    class Item {
        @Json(name = "id") var id: String? = null
        @Json(name = "type") var type: String? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "content") var content: String? = null
        @Json(name = "url") var url: String? = null
        /**
         * The time and the browse count arrive as text and are kept as given.
         */
        @Json(name = "create_time") var createTime: String? = null
        @Json(name = "browse_count") var browseCount: String? = null
        @Json(name = "images") var images: MutableList<String>? = null
    }
}
