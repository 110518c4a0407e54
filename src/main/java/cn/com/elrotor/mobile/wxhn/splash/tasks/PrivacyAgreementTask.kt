package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.StartupSplashReleaseReason
import cn.com.elrotor.composebase.splashactivity.SystemSplashReleaseEffect
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.evnedor.wxhn.activity.R
import com.google.auto.service.AutoService

/**
 * First splash task: the privacy consent. Nothing past it starts until the user agrees; declining
 * leaves the app.
 */
@AutoService(ISplashComposableTask::class)
class PrivacyAgreementTask : ISplashComposableTask {
    override val content: @Composable (SplashViewModel) -> Unit = PrivacyAgreementLambda1.content

    override fun getIndex(): Int = 0
}

@Composable
internal fun PrivacyAgreementContent(viewModel: SplashViewModel) {
    if (ComposeBaseApplication.instance.isPrivacyAgreed()) {
        viewModel.findNextTask()
        return
    }
    SystemSplashReleaseEffect(viewModel, StartupSplashReleaseReason.INTERACTIVE_CONTENT_READY)
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(30))
                .background(Color.White, RoundedCornerShape(widthDpIntToPx(10)))
                .padding(widthDpIntToPx(20)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VocText(
                stringResource(R.string.startup_privacy_title),
                color = Color(0xFF131516),
                fontSize = textSize(17)
            )
            VocText(
                stringResource(R.string.startup_privacy_message),
                modifier = Modifier.padding(vertical = widthDpIntToPx(12)),
                color = Color(0xFF333333),
                fontSize = textSize(14)
            )
            VocText(
                stringResource(R.string.startup_privacy_policy_link),
                modifier = Modifier
                    .padding(bottom = widthDpIntToPx(12))
                    .clickable {
                        SPIInstance.umengService.openUrl(
                            context,
                            context.getString(R.string.xhn_privacy_policy) + context.getString(R.string.appid),
                            context.getString(R.string.startup_privacy_policy_link)
                        )
                    },
                color = Color(0xFF2A6CD6),
                fontSize = textSize(14)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // 不同意：退出应用
                TextButton(onClick = { viewModel.exitApp() }, content = PrivacyAgreementDisagreeLabel.content)
                TextButton(onClick = {
                    SharedPreferencesTools.putBoolean("privacy_policy_pref_key_v2", true)
                    ComposeBaseApplication.instance.agreePrivacy()
                    viewModel.taskIndex.value = viewModel.taskIndex.value + 1
                }, content = PrivacyAgreementAgreeLabel.content)
            }
        }
    }
}
