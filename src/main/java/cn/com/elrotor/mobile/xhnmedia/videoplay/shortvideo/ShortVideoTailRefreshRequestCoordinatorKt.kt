/*
 * Gives a composable one remembered coordinator and a helper that runs a request block only when
 * the coordinator accepts its token.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberShortVideoTailRefreshRequestCoordinator(): ShortVideoTailRefreshRequestCoordinator {
    return remember { ShortVideoTailRefreshRequestCoordinator() }
}

internal fun tryRequest(
    requestCoordinator: ShortVideoTailRefreshRequestCoordinator,
    requestToken: String,
    canStartRequest: () -> Boolean = { true },
    requestBlock: (String) -> Unit,
): Boolean {
    // A blank or repeated token, or a false canStartRequest, skips requestBlock.
    if (!requestCoordinator.tryStart(requestToken, canStartRequest)) return false
    requestBlock(requestToken)
    return true
}
