package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/**
 * The label drawn before a title (title_tag) or under an item (bottom_tag): its text, text colour
 * and background colours. Lists read it as tagText/tagColor/tagList.
 */
data class TitleTag(
    @Json(name = "text") val text: String? = null,
    @Json(name = "text_color") val textColor: String? = null,
    @Json(name = "background_color") val backgroundColors: MutableList<String>? = null,
    @Json(name = "author_title") val authorTitle: String? = null,
    @Json(name = "department_title") val departmentTitle: String? = null,
    @Json(name = "leader_title") val leaderTitle: String? = null,
) {
    val tagText: String? get() = text
    val tagColor: String? get() = textColor
    val tagList: MutableList<String>? get() = backgroundColors
}
