/*
 * Renders the topic list as a full-size lazy column, with the given view models first and one
 * trailing item holding either the end marker or the load-more layout. Invoking it stores its list
 * state on the activity's view model before the column is built. The companion's buildContent
 * fills any LazyListScope, so other lists can receive the same content.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.EndComposable

/**
 * 专题列表内容：列表项，以及末尾的结束标志或加载更多布局
 */
class ZhuantiMoreContent(
    private val activity: ZhuantiMoreComposeActivity,
    private val state: LazyListState,
    private val list: List<BaseViewModel>,
    private val model: EndViewModel?
) {
    @Composable
    operator fun invoke() {
        // This is reassigned on every composition, so the activity's view model always holds the
        // state that drives this column.
        activity.viewModel.listState = state
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection()),//连接NestedScroll
            state = state
        ) {
            buildContent(activity, list, model, this)
        }

    }

    companion object {
        fun buildContent(
            activity: ZhuantiMoreComposeActivity,
            list: List<BaseViewModel>,
            model: EndViewModel?,
            scope: LazyListScope
        ) {
            with(activity) { scope.zhuantiListItems(list) }
            scope.item {
                // A non-null end model takes precedence over checkHasMore, and if neither applies
                // the trailing item draws nothing.
                if ( model!= null) {
                    //结束标志
                    EndComposable(model)
                } else if (activity.checkHasMore())  {
                    //加载更多布局
                    LoadMoreListHandler()
                }
            }

        }
    }
}
