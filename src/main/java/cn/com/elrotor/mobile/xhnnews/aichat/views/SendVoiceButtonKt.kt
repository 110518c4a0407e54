/*
 * Renders a hold-to-talk label whose pointer handler runs a press, slide-to-cancel and release
 * cycle for voice input, reporting through two caller-owned states and the send and cancel
 * callbacks. The handler is keyed on the recognizer's init and ready flags plus enabled, so
 * Compose restarts it when any of them changes. On each start it retries initialization, asks for
 * preparation, or installs the gesture loop. The text color follows the dark-theme flag.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.speech.asr.AsrUtils

@SuppressLint("ReturnFromAwaitPointerEventScope")
@Composable
fun SendVoiceButton(
    modifier: Modifier,
    enabled: Boolean,
    buttonState: MutableState<VoiceButtonState>, // 状态
    isFingerInCancelArea: MutableState<Boolean>,
    onSend: () -> Unit,
    onCancel: () -> Unit
) {
    // Converted to pixels so it can be compared with pointer positions; at a density of 2.0, 100
    // dp would be 200 px.
    val cancelDistance = with(LocalDensity.current) { 100.scaledDp().toPx() }
    val context = LocalContext.current
    val finalModifier = modifier
        .pointerInput(AsrUtils.initSuccess.value, AsrUtils.isReady.value, enabled) {
            if (AsrUtils.initSuccess.value) {
                if (AsrUtils.isReady.value) {
                    if (!enabled) {
                        forEachGesture {
                            awaitPointerEventScope {
                                // Passing false picks up the press even if another handler already
                                // consumed it; the down position anchors the vertical distance.
                                val downPos = awaitFirstDown(false).position

                                buttonState.value = VoiceButtonState.Pressing

                                while (true) {
                                    val event = awaitPointerEvent()
                                    // Only the first pointer decides the cancel area: down at
                                    // y=800 and a move to y=550 give deltaY 250, which is above
                                    // 200 px, so the finger counts as in the cancel area.
                                    val movePos = event.changes.first().position

                                    // Sliding upwards past the threshold marks the cancel area
                                    val deltaY = downPos.y - movePos.y
                                    isFingerInCancelArea.value = deltaY > cancelDistance

                                    // Releasing any pointer ends the gesture, and the
                                    // send-or-cancel choice uses the flag set from this same
                                    // event.
                                    for (change in event.changes) {
                                        if (!change.pressed) {
                                            if (isFingerInCancelArea.value) {
                                                onCancel()
                                            } else {
                                                onSend()
                                            }
                                            // Resetting after the callback makes the next gesture
                                            // start from Idle with the cancel flag cleared.
                                            buttonState.value = VoiceButtonState.Idle
                                            isFingerInCancelArea.value = false
                                            // Leaving the scope lets forEachGesture wait for the
                                            // next first down.
                                            return@awaitPointerEventScope
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    AsrUtils.prepare(context)
                }
            } else {
                // This runs on each handler start while initialization has failed; a change in
                // initSuccess re-keys the handler.
                Toast.makeText(context, "该功能加载失败，请稍候重试", Toast.LENGTH_SHORT).show()
                AsrUtils.init(context)
            }
        }

    VocText(
        text = "按住说话",
        modifier = finalModifier.fillMaxSize().wrapContentSize(Alignment.Center),
        color = if (LocalDarkTheme.current) {
            LocalSemanticColors.current.textColor
        } else {
            "#1F2524".toColor()
        },
        textSize = 14.scaledSp(),
        lineHeight = 17.scaledSp(),
    )
}
