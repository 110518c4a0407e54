package com.evnedor.wxhn.newslist.home.views.reporterfeatured

import androidx.compose.runtime.Composable

/** Item content that renders a [ReporterFeaturedViewModel] with [ReporterFeaturedComposable]. */
val ReporterFeaturedItemLambda: @Composable (ReporterFeaturedViewModel) -> Unit = { item ->
    ReporterFeaturedComposable(item)
}
