/*
 * Shows a half-screen bottom sheet whose opening, closing and content index come from bus events.
 * Events collected in `Popup` write into two remembered states: a show flag and a zero-based
 * index. While the flag is true, a transparent sheet peeked at 75% height renders
 * `YaoWenYuanChuangLiShiComposable` for that index. When the sheet stops being visible, the flag
 * is cleared and the sheet leaves composition.
 */
package cn.com.elrotor.splash.mainpage.othertasks.halfscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.vocbottomsheet.BottomSheetValue
import cn.com.elrotor.composebase.composables.vocbottomsheet.PeekHeight
import cn.com.elrotor.composebase.composables.vocbottomsheet.VocBottomSheet
import cn.com.elrotor.composebase.composables.vocbottomsheet.rememberBottomSheetState
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.getComposableFactory
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.ModalBottomSheetLayoutEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.ModalBottomSheetValue
import cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi.YaoWenYuanChuangLiShiComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 半屏效果
 */
class HalfScreenComposable : DialogPopupTask(0) {

    companion object {
        /**
         * Any `sheetValue` other than `Hidden` opens the sheet. An event with a null `index`
         * leaves the earlier index unchanged, and index 3 becomes 2.
         */
        private fun subscribeModalBottomSheetEvents(
            coroutineScope: CoroutineScope,
            yaowenyuanchuanglishi_show: MutableState<Boolean>,
            yaowenyuanchuanglishi_id: MutableState<Int>,
            subscriptionBuilder: SubscriptionBuilder
        ) {
            // The state writes run in a coroutine launched in the composition's scope, not
            // directly inside the bus callback.
            subscriptionBuilder.on<ModalBottomSheetLayoutEvent> { event ->
                coroutineScope.launch {
                    yaowenyuanchuanglishi_show.value = event.sheetValue != ModalBottomSheetValue.Hidden
                    // 事件中的编号从1开始，状态中保存的是从0开始的下标
                    event.index?.let {
                        yaowenyuanchuanglishi_id.value = it - 1
                    }
                }
            }
        }
    }

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val coroutineScope = rememberCoroutineScope()

        // The `!!` throws if no factory is available. This early return comes before the two
        // `remember` calls, so those states leave composition while hidden. On returning to the
        // foreground, `show` starts false again until a new event arrives.
        if (!getComposableFactory()!!.isHalfScreenEnabled() || !isForeground.value) {
            // 半屏未启用，或本界面不处于前台时，不显示任何界面
            return
        }

        val yaowenyuanchuanglishi_show = remember { mutableStateOf(false) }
        val yaowenyuanchuanglishi_id = remember { mutableStateOf(0) }

        // The receiver `this` is the `SubscriptionBuilder` that `subscribeModalBottomSheetEvents`
        // registers its handler on.
        ObserveRxBusEvents {
            subscribeModalBottomSheetEvents(
                coroutineScope,
                yaowenyuanchuanglishi_show,
                yaowenyuanchuanglishi_id,
                this
            )
        }

        if (yaowenyuanchuanglishi_show.value) {
            // This state is remembered only while the sheet is shown, so each reopening starts
            // again from `Peeked`.
            val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Peeked)
            VocBottomSheet(
                state = bottomSheetState,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .heightIn(min = 500.dp),
                peekHeight = PeekHeight.Fraction(0.75f),
                backgroundColor = Color.Transparent,
                dragHandle = {}
            ) {
                YaoWenYuanChuangLiShiComposable(yaowenyuanchuanglishi_id.value)
            }
            // Keyed on `isVisible`, the effect reruns on every visibility change. Clearing the
            // flag removes this whole block, including the sheet state.
            LaunchedEffect(bottomSheetState.isVisible) {
                // 侦测到半屏缩小时，设置标致，关闭半屏
                if (!bottomSheetState.isVisible) {
                    yaowenyuanchuanglishi_show.value = false
                }
            }
        }
    }
}
