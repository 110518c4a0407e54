/*
 * Gives Moshi the shape of the general-search reply. data holds six independent parts, any of
 * which is null when its key is absent, and most parts wrap their items in a "list" key. Authors
 * reuse XhnRmtNewsItem and xiangwen reuses Complaint, so those entries parse like news items and
 * complaints elsewhere.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.Complaint
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.Json

/**
 * What a general search finds besides news: recommended entries, services, authors, 湘问
 * complaints, 辣友圈 (self-media) accounts and activities.
 */
class ServiceActivityZhuantiBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "recommends") var recommends: MutableList<Recommend>? = null
        @Json(name = "entrances") var entrances: MutableList<Entrance>? = null
        @Json(name = "authors") var authors: Authors? = null
        @Json(name = "xiangwen") var xiangWen: XiangWen? = null
        @Json(name = "xhnhao") var xhnHao: XhnHao? = null
        @Json(name = "square") var square: Square? = null
    }

    /**
     * Links by a plain url string, while Entrance below carries a full BaseRouter.
     */
    class Recommend {
        @Json(name = "id") var id: String? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "url") var url: String? = null
        @Json(name = "icon") var icon: String? = null
    }

    class Entrance {
        @Json(name = "title") var title: String? = null
        @Json(name = "icon") var icon: String? = null
        @Json(name = "router") var router: BaseRouter? = null
    }

    class Authors {
        @Json(name = "list") var list: MutableList<XhnRmtNewsItem>? = null
    }

    class XiangWen {
        @Json(name = "list") var list: MutableList<Complaint>? = null
    }

    /**
     * count is read from the reply as it stands and is not derived from list, so it may stand for
     * more accounts than the list holds.
     */
    class XhnHao {
        @Json(name = "count") var count: Int? = null
        @Json(name = "list") var list: MutableList<Account>? = null
    }

    /**
     * comment_num is kept as a nullable Int, so an absent key stays null rather than 0.
     */
    class Account {
        @Json(name = "id") var id: Int? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "name") var name: String? = null
        @Json(name = "position") var position: String? = null
        @Json(name = "comment_num") var commentNum: Int? = null
    }

    class Square {
        @Json(name = "list") var list: MutableList<Activity>? = null
    }

    /**
     * start_time and end_time stay as the server's strings, and type stays a string; nothing here
     * parses or checks them.
     */
    class Activity {
        @Json(name = "id") var id: Int? = null
        @Json(name = "main_title") var mainTitle: String? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "start_time") var startTime: String? = null
        @Json(name = "end_time") var endTime: String? = null
        @Json(name = "type") var type: String? = null
        /**
         * content_id_xhn is a string, unlike the Int id of the activity itself.
         */
        @Json(name = "content_id_xhn") var contentIdXhn: String? = null
    }
}
