/*
 * Maps an originality flag of any type to 是 or 否.
 */
@file:JvmName("QuickTrackingOriginalityKt")

package cn.com.elrotor.mobile.common.analytics

fun toOriginalityLabel(value: Any?): String {
    // The number 1 and the trimmed string "1" or "是" give 是, and 1.7 also counts since toInt gives
    // 1. Null and any other type give 否.
    return when (value) {
        is Number -> if (value.toInt() == 1) "是" else "否"
        is String -> {
            val normalized = value.trim()
            if (normalized == "1" || normalized == "是") "是" else "否"
        }
        else -> "否"
    }
}
