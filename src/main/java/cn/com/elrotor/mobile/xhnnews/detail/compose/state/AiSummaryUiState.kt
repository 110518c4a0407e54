/*
 * Immutable snapshot of the summary panel, replaced through copy on each change; the defaults
 * describe a collapsed panel that has never loaded.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.state

data class AiSummaryUiState(
    val isExpanded: Boolean = false,
    val isLoading: Boolean = false,
    val isStreaming: Boolean = false,
    val summaryContent: String = "",
    val summaryNote: String = "",
    val hasError: Boolean = false,
    val hasLoaded: Boolean = false,
    val streamRevision: Int = 0
)
