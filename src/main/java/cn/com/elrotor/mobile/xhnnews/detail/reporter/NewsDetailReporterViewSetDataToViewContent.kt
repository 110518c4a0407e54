package cn.com.elrotor.mobile.xhnnews.detail.reporter

import androidx.compose.runtime.Composable

// Compose content that NewsDetailReporterView shows for its reporter data.
internal class NewsDetailReporterViewSetDataToViewContent(private val model: NewsDetailReporterViewModel) {
    @Composable
    operator fun invoke() {
        // Invoking this object renders the reporter card for the model given at construction.
        newsReporterCard(model)
    }
}
