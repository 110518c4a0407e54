package cn.com.elrotor.mobile.common.rxbusevent

/** Asks the page in front to make a share poster; coverUrl is the poster picture, newsId the item (empty: any page). */
class SharePosterEvent {
    var coverUrl: String = ""
    var newsId: String = ""

    var imageUrl: String
        get() = coverUrl
        set(value) { coverUrl = value }
    var articleTitle: String
        get() = coverUrl
        set(value) { coverUrl = value }
}
