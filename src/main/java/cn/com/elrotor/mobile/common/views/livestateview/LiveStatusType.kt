package cn.com.elrotor.mobile.common.views.livestateview

/** The state of a live item, from the server's live status "1".."4": notice, living, review, slow live. */
enum class LiveStatusType(val value: String) {
    LiveSateNotice("1"),
    LiveSateLiving("2"),
    LiveSateReview("3"),
    LiveSateSlow("4");

    companion object {
        /** An unknown state shows as a review (回顾), the tag without a colour. */
        @JvmStatic
        fun fromValue(value: String?): LiveStatusType = entries.firstOrNull { it.value == value?.trim() } ?: LiveSateReview
    }
}
