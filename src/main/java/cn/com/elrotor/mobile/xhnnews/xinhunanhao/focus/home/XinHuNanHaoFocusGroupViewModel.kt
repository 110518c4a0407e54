package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One group of the follow page (media/groups): its id and name, the channels listed beside its
 * accounts, and the channel whose accounts show (the group itself at first).
 */
class XinHuNanHaoFocusGroupViewModel(
    val channelId: String,
    val channelName: String,
    val channels: List<XinHuNanHaoFocusGroupViewModel> = emptyList(),
) : BaseViewModel() {
    val selectedChannel: MutableState<String> = mutableStateOf(channelId)
}
