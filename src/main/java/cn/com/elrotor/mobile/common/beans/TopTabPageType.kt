package cn.com.elrotor.mobile.common.beans

/** What a top tab of the home page shows, by its "type": the news columns, the smart card page or a web page. */
enum class TopTabPageType(val type: String) {
    XHN("xhn"),
    SMART_CARD("smart_card"),
    H5("h5"),
    UN_KNOW("");

    companion object {
        @JvmStatic
        fun fromType(type: String?): TopTabPageType =
            entries.firstOrNull { it != UN_KNOW && it.type == type } ?: UN_KNOW
    }
}
