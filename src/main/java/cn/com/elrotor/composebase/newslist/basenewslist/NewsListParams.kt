package cn.com.elrotor.composebase.newslist.basenewslist

/**
 * 新闻列表页的参数：栏目/频道的标识、列表类型与页面的显示开关，由打开列表的页面填写，
 * 列表的 ViewModel 据此选用数据模型（也以 JSON 随 Intent 传递）。
 */
data class NewsListParams(
    @JvmField var title: String? = null,
    @JvmField var enablePullRefresh: Boolean = true,
    @JvmField var id: String? = null,
    @JvmField var classId: String? = null,
    @JvmField var classIds: String? = null,
    @JvmField var columnId: String? = null,
    @JvmField var type: String? = null,
    @JvmField var stringType: String? = null,
    @JvmField var listType: String? = null,
    @JvmField var newsListType: String? = null,
    @JvmField var from: String? = null,
    @JvmField var url: String? = null,
    @JvmField var keyword: String? = null,
    @JvmField var lbo: String? = null,
    @JvmField var topPic: String? = null,
    @JvmField var zhuantiId: String? = null,
    @JvmField var parentId: String? = null,
    @JvmField var classType: String? = null,
    @JvmField var classStyle: String? = null,
    @JvmField var isSubscribe: Boolean = false,
    @JvmField var isFirst: Boolean = false,
    @JvmField var isLocalChannel: Boolean = false,
    @JvmField var isShowBanner: Boolean = true,
    @JvmField var isColumnActivity: Boolean = false,
    @JvmField var hideSearch: Boolean = false,
    @JvmField var openPageView: Boolean = false,
    @JvmField var tabImageUrl: String? = null,
    @JvmField var tabSelectedImageUrl: String? = null,
    @JvmField var isGridList: Boolean = false,
    @JvmField var userScrollEnabled: Boolean = true,
    @JvmField var selectedIndex: Int = 0,
)
