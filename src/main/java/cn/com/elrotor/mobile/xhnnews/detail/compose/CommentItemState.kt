/*
 * Immutable state for one comment entry; as a data class it compares by value, and copy() produces
 * changed instances.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

/**
 * Only id, content, userName, userId, guestType and time have no defaults, so callers must supply
 * them.
 */
data class CommentItemState(
    val id: String,
    val content: String,
    val gif: String? = null,
    val userName: String,
    val userId: String,
    val guestType: Int,
    val userAvatar: String = "",
    val userMark: String? = null,
    val time: String,
    val location: String? = null,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val newsId: String? = null,
    val isHot: Boolean = false,
)
