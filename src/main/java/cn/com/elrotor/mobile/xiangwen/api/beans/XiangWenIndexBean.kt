/*
 * Moshi maps the home-head answer onto nested classes. Data holds the menu list, one Broadcast
 * with its own item list, and one Banner.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** The head of the XiangWen home: its entrance grid, the broadcast strip and the banner. */
class XiangWenIndexBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    /**
     * Each part is nullable and stays null when its key is missing, so a head may arrive with only
     * some of its parts.
     */
    class Data {
        @Json(name = "menus") var menus: MutableList<Menu>? = null
        @Json(name = "broadcast") var broadcast: Broadcast? = null
        @Json(name = "banner") var banner: Banner? = null
    }

    /** One entrance; [position] names the screen it opens (1 to 8). */
    class Menu {
        @Json(name = "title") var title: String? = null
        @Json(name = "icon") var icon: String? = null
        /**
         * Defaults to 0, outside the 1 to 8 range, when the key is missing.
         */
        @Json(name = "position") var position: Int = 0
    }

    class Broadcast {
        @Json(name = "title") var title: String? = null
        @Json(name = "icon") var icon: String? = null
        @Json(name = "list") var list: MutableList<BroadcastItem>? = null
    }

    /**
     * Each item carries its own id, type and url, apart from the strip's shared title and icon.
     */
    class BroadcastItem {
        @Json(name = "id") var id: String? = null
        @Json(name = "type") var type: String? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "url") var url: String? = null
    }

    class Banner {
        @Json(name = "img") var img: String? = null
        @Json(name = "url") var url: String? = null
    }
}
