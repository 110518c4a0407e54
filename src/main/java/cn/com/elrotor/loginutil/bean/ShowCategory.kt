package cn.com.elrotor.loginutil.bean

import com.squareup.moshi.JsonClass

/**
 * A label/value pair of a category choice.
 */
@JsonClass(generateAdapter = true)
data class ShowCategory(
    val label: String?,
    val value: String?,
)
