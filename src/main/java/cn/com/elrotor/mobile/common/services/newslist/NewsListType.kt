package cn.com.elrotor.mobile.common.services.newslist

/** Which list API a column's news come from ("0": the plain news list, as NewsApi.NewsListType.News). */
enum class NewsListType(val type: String) {
    News("0")
}
