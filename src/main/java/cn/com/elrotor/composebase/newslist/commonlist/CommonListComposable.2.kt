package cn.com.elrotor.composebase.newslist.commonlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler

public object CommonListComposableKt {
    /**
     * Lazy list item content that renders only LoadMoreListHandler and takes no item data.
     */
    public val itemContent: @Composable LazyItemScope.() -> kotlin.Unit
            = {
        LoadMoreListHandler()
    }
}
