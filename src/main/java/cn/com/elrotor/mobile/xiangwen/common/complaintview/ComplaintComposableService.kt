/*
 * Registered through AutoService as an INewsListComposableService. It keys itself by
 * ComplaintViewModel's class name and hands each item to ComplaintItemContent's shared instance.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/** Draws complaint cards (ComplaintViewModel) in the app's lists: 乡闻 lists, search results. */
@AutoService(INewsListComposableService::class)
class ComplaintComposableService : INewsListComposableService<ComplaintViewModel> {
    override val type: String = ComplaintViewModel::class.java.name

    override val content: @Composable (ComplaintViewModel) -> Unit = { item ->
        ComplaintItemContent.instance.renderItem(item)
    }

    /**
     * The id comes from the type name's hash, so it stays the same for this service on every run.
     */
    override fun getStableId(): Long = type.hashCode().toLong()
}
