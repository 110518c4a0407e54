/*
 * Adapts ShortVideoHomeViewModel.loadNextPage into a (String) -> Unit callback that loads the next
 * page for the given channel id.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.xhnmedia.videoplay.model.ShortVideoHomeViewModel

private class ShortVideoHomeLoadNextPageAction(
    private val viewModel: ShortVideoHomeViewModel,
) : (String) -> Unit {
    override fun invoke(channelId: String) {
        viewModel.loadNextPage(channelId)
    }
}
