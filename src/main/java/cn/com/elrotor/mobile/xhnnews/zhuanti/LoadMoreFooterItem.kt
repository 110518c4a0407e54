/*
 * Renders the list footer: the end view when the activity supplies an end view model, otherwise a
 * load-more handler for logged-in users only.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import com.evnedor.wxhn.newslist.home.views.EndComposable

internal class LoadMoreFooterItem(
    private val activity: ZhuantiComposeActivity
) {
    @Composable
    fun LazyItemScope.renderLoadMoreFooter() {
        val endViewModel = activity.getEndViewModel()
        // The end view takes priority over the login check.
        if (endViewModel != null) {
            EndComposable(endViewModel)
        } else if (activity.isLoggedIn()) {
            LoadMoreListHandler()
        }
    }
}
