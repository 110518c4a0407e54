/*
 * Composable hook that only calls the given content with the model and adds no layout of its own.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

object YaoWenYuanChuangLiShiContent {
    @Composable
    fun renderContent(model: BaseComposableModel, content: @Composable (BaseComposableModel) -> Unit) {
        content(model)
    }
}
