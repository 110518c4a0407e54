/*
 * Carries the values the bottom info area renders and exposes its click handlers only through
 * named action methods. Every field is read-only, so the toggle and open methods change nothing in
 * this object. They only forward to the callbacks passed in by whoever builds it.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import androidx.compose.runtime.Stable

/**
 * 底部信息区 UI 契约。
 *
 * 这一层只描述“该渲染什么”和“高层动作是什么”。
 */
@Stable
class BenVideoDetailBottomInfoUiState(
    val loading: Boolean,
    val followed: Boolean,
    val titleText: String,
    val titleExpanded: Boolean,
    val summaryText: String?,
    val summaryExpanded: Boolean,
    val channelVisible: Boolean,
    val metaInfo: BenVideoDetailMetaInfo?,
    val compilationEntryInfo: BenVideoDetailCompilationEntryInfo?,
    private val onTitleToggle: () -> Unit,
    private val onSummaryToggle: () -> Unit,
    private val onViewAllClick: () -> Unit,
    private val onChannelClick: () -> Unit,
) {
    fun openChannel() {
        onChannelClick()
    }

    fun openViewAll() {
        onViewAllClick()
    }

    fun toggleSummary() {
        onSummaryToggle()
    }

    fun toggleTitle() {
        onTitleToggle()
    }
}
