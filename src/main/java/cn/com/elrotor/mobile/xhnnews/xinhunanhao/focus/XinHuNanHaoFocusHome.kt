package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.XinHuNanHaoFocusHomeComposable

/** Whether the user's own account is among the self-media accounts; the follow tab reads it anew on each resume. */
val isInListXinhunanhao: MutableState<Boolean> = mutableStateOf(false)

/** The follow tab of the self-media home: the account groups and their accounts. */
@Composable
fun Home() {
    XinHuNanHaoFocusHomeComposable()
}
