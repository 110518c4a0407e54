/*
 * Renders an ActivityViewModel as a full-width ActivityView embedded in Compose, building the view
 * from the model through VocAndroidView's factory.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.VocAndroidView

val activityViewRenderLambda: @Composable (ActivityViewModel) -> Unit = { item ->
    ActivityViewComposable(item)
}

@Composable
fun ActivityViewComposable(item: ActivityViewModel) {
    val modifier = Modifier.fillMaxWidth()

    // Keying on the item gives each distinct model its own composition identity, so switching
    // items discards the old view instead of reusing one built from earlier data.
    key(item) {
        VocAndroidView(
            factory = { ctx ->
                buildActivityView(item, ctx)
            },
            modifier = modifier,
        )
    }
}

private fun buildActivityView(model: ActivityViewModel, ctx: Context): ActivityView {
    val view = ActivityView(ctx, false)
    view.setData(model)  // 使用 ActivityView 自己的 ViewModel 数据更新方法
    return view
}
