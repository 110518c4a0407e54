/*
 * Shows a one-time campaign image dialog on the main page, fed by the big entry of the app config.
 * Popup reads that entry and passes its ID, picture, link and alert flag to CampaignImagePopup,
 * which TuiguangPopupComposable reuses with its own entry and key. The shared popup decides
 * visibility once per ID from a saved preference and shows only in the foreground. It writes the
 * ID back when closed or tapped, so that ID never shows again.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.huodong

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.activity.R

/**
 * 活动弹窗：app 配置 huodong.big 中 isAlert 为 1 的活动图，每个活动（ID）只弹一次；点图打开活动链接。
 */
class HuodongPopupComposable(priority: Int) : DialogPopupTask(priority) {

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        // If appConfigData, huodong or big is null, every argument becomes null and enabled is
        // false, so nothing is shown.
        val big = AppConfigInstance.appConfigData?.huodong?.big
        CampaignImagePopup(
            isForeground = isForeground,
            id = big?.ID,
            pic = big?.pic,
            url = big?.url,
            enabled = big?.isAlert == 1,
            shownKey = "startup_huodong_popup_shown_id"
        )
    }
}

/**
 * An image popup for one campaign: shown while in the foreground when [enabled] and the picture is
 * set and [id] differs from the one saved under [shownKey]; closing or tapping saves [id].
 */
@Composable
internal fun CampaignImagePopup(
    isForeground: State<Boolean>,
    id: String?,
    pic: String?,
    url: String?,
    enabled: Boolean,
    shownKey: String,
) {
    val context = LocalContext.current
    // Keyed on id, so a new campaign ID in a later config recomputes the decision, while
    // recompositions for the same ID keep the closed state.
    var show by remember(id) {
        // Example: with "12" saved, id "12" gives false and id "13" gives true (if enabled and pic
        // is set).
        mutableStateOf(enabled && !pic.isNullOrEmpty() && SharedPreferencesTools.getString(shownKey, "") != id.orEmpty())
    }
    // Going to the background only hides the dialog; show stays true, so the popup returns when
    // isForeground turns true again.
    if (!show || !isForeground.value) return
    // The ID is saved before show is cleared, so a dismiss by back press or outside tap also
    // counts as shown.
    val close = {
        SharedPreferencesTools.saveString(shownKey, id.orEmpty())
        show = false
    }
    // Turning off the platform width lets the column span the screen, so the 40-unit side padding
    // sets the image width.
    Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            VocAsyncImage(
                model = pic,
                contentDescription = stringResource(R.string.startup_campaign_picture),
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .padding(horizontal = widthDpIntToPx(40))
                    .fillMaxWidth()
                    .clickable {
                        // close runs first, so the ID is saved even though openUrl leaves for
                        // another screen; an empty url only closes.
                        close()
                        if (!url.isNullOrEmpty()) SPIInstance.umengService.openUrl(context, url, null)
                    }
            )
            Box(
                modifier = Modifier
                    .padding(top = widthDpIntToPx(20))
                    .size(widthDpIntToPx(32))
                    .background(Color(0x66000000), CircleShape)
                    .clickable { close() },
                contentAlignment = Alignment.Center
            ) {
                VocText(stringResource(R.string.startup_popup_close), color = Color.White)
            }
        }
    }
}
