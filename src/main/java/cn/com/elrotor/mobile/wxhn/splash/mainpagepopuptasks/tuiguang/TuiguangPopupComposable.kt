/*
 * The same one-time image popup as the big campaign, fed by the full entry of the app config's
 * huodong section. It keeps its own preference key, so full and big IDs are tracked apart.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.tuiguang

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.huodong.CampaignImagePopup

/**
 * 推广弹窗：app 配置 huodong.full 中 isAlert 为 1 的推广图，每个推广（ID）只弹一次；点图打开推广链接。
 */
class TuiguangPopupComposable(priority: Int) : DialogPopupTask(priority) {

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        // A null config, huodong or full leaves enabled false and pic null, so nothing shows.
        val full = AppConfigInstance.appConfigData?.huodong?.full
        CampaignImagePopup(
            isForeground = isForeground,
            id = full?.ID,
            pic = full?.pic,
            url = full?.url,
            enabled = full?.isAlert == 1,
            shownKey = "startup_tuiguang_popup_shown_id"
        )
    }
}
