package cn.com.elrotor.mobile.xhnmedia.benshipin.baoliao

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPageTitleBar

/** The BenShiPin 爆料 list, opened by the media service's gotoBaoLiao. */
class BenBaoLiaoListActivity : BaseComposeActivity() {

    override fun getPageTitle(): String = "爆料"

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
