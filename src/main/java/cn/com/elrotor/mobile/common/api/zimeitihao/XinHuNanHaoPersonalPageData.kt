package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 新湖南号主页的头部：名称、头像、背景、简介、粉丝与作品数、稿件分类 */
data class XinHuNanHaoPersonalPageData(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "background") val background: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "intro") val intro: String? = null,
    @Json(name = "fans_count") val fansCount: String? = null,
    @Json(name = "works_count") val worksCount: String? = null,
    @Json(name = "is_focus") val isFocus: String? = null,
    @Json(name = "type_list") val typeList: List<XinHuNanHaoPersonalPageType>? = null,
    /** "1" while the user follows the account; the page flips it after a follow or an unfollow. */
    @Json(name = "focus_status") var focusStatus: String? = null,
    @Json(name = "media_id") val mediaId: String? = null,
    @Json(name = "share_title") val shareTitle: String? = null,
    @Json(name = "share_content") val shareContent: String? = null,
)

/** 主页稿件的一个分类（Arttype） */
data class XinHuNanHaoPersonalPageType(
    @Json(name = "id") val id: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "name") val name: String? = null,
)
