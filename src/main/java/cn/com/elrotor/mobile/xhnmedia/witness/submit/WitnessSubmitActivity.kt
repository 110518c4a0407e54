package cn.com.elrotor.mobile.xhnmedia.witness.submit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPageTitleBar

/** The witness (本视频) publish page, opened by the media service's gotoWitnessSubmit. */
class WitnessSubmitActivity : BaseComposeActivity() {

    override fun getPageTitle(): String = "发布"

    @Composable
    override fun ComposableContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            WitnessPageTitleBar(getPageTitle()) { finish() }
        }
    }
}
