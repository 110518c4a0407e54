package cn.com.elrotor.mobile.xhnmedia.benshipin

import androidx.compose.runtime.Immutable

/** The author and publish line under the title of the video detail page. */
@Immutable
data class BenVideoDetailMetaInfo(
    val author: String,
    val publishTime: String,
)

/** The entry to the video's compilation (video topic), shown when the video belongs to one. */
@Immutable
data class BenVideoDetailCompilationEntryInfo(
    val topicId: String,
    val topicTitle: String,
)
