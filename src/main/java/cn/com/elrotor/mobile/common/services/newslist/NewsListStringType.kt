package cn.com.elrotor.mobile.common.services.newslist

/**
 * The kind of a news list (a column's `type`, or the list a screen opens), matched without regard
 * to case; [type] and [newslistStringType] are the other names callers use for [value].
 */
enum class NewsListStringType(@JvmField val value: String) {
    NORMAL("normal"),
    GROUP("group"),
    SCHEME("scheme"),
    XIANGYING("xiangying"),
    TOUTIAO("toutiao"),
    TUIJIAN("tuijian"),
    MAIN_EDITOR_RECOMMEND("main_editor_recommend"),
    HOT_24_HOURS_NEWS("hot_24_hours_news"),
    JIN_RI_LA_PING("jin_ri_la_ping"),
    YAO_WEN_TUI_SONG("yao_wen_tui_song"),
    MY_FAVORITE("my_favorite"),
    READ_HISTORY("read_history"),
    LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST("leader_related_news_and_zhuangti_tag_news_list"),
    JYH_RECOMMEND_PAGE("jyh_recommend_page"),
    XHNH_RECOMMEND_PAGE("xhnh_recommend_page");

    val type: String get() = value
    val newslistStringType: String get() = value
}
