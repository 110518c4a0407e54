/*
 * Supplies the splash layer's main-page behaviour through ISplashService: bottom tab labels and
 * icons, the list of main-page popup tasks, the guide screen, and the handling of push launches.
 * Tab label colours and icons read the remote tab settings in AppConfigInstance when
 * LocalBottomTabVisualOverrides allows it. Otherwise they fall back to the override values and
 * then to local resources or assets. Tab badges compare the remote tab flag with a flag saved in
 * SharedPreferencesTools, so a badge disappears once its tab has been selected. Push launches
 * either parse the message in place or restart the app through SplashActivity with the message
 * attached.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocTextLocal
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.composebase.splashactivity.utils.toComposeColor
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.beans.Tab
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.UpdateAppService
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.wxhn.guide.GuideActivity
import cn.com.elrotor.mobile.wxhn.push.UMengMessageParserUtil
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.huodong.HuodongPopupComposable
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.localnews.LocalNewsTask
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.loginchecker.LoginCheckerPopupComposable
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.notificationdialog.NotificationPromptDialogComposable
import cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.tuiguang.TuiguangPopupComposable
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.auto.service.AutoService

/**
 * Registered with AutoService so that a service loader asking for ISplashService can create this
 * class without a direct reference to it.
 */
@AutoService(ISplashService::class)
class SplashService: ISplashService {
    /**
     * 显示是否展示本地新闻Task
     */
    @Composable
    override fun ShowLocalNewsTask() {
        // The state starts as true so the local news dialog is asked to show on first composition,
        // and remember keeps whatever value ShowDialog later sets across recompositions.
        val showTask = remember {
            mutableStateOf(true)
        }
        LocalNewsTask(0).ShowDialog(showTask)

    }

    /**
     * 标题
     */
    @Composable
    override fun getLabel(selected: Boolean, title: String) {
        val bottomTabVisualOverrides = LocalBottomTabVisualOverrides.current
        // Colour resolution order is remote normal colour, then the override's unselected colour,
        // then the tab_text_color resource. The remote colour applies only when remote visuals are
        // allowed, the config status is at least 0, and the string is non-empty. For example, with
        // status 0 and a normal value of "", the result falls to the override, or to the resource
        // if that is null. The remember keys rebuild the derived state when the overrides change.
        val defaultNormalColor = androidx.compose.runtime.remember(
            bottomTabVisualOverrides.allowRemoteVisuals,
            bottomTabVisualOverrides.unselectedTextColor
        ) {
            derivedStateOf {
                if (bottomTabVisualOverrides.allowRemoteVisuals && AppConfigInstance.appConfigStatus.value >= 0) {
                    AppConfigInstance.appConfigData?.tabTextColor?.normal?.let {
                        if (it.isNotEmpty()) {
                            toComposeColor(it)
                        } else {
                            null
                        }
                    }
                } else {
                    null
                } ?: bottomTabVisualOverrides.unselectedTextColor ?: Color(
                    ComposeBaseApplication.appContext!!.resources.getColor(R.color.tab_text_color)
                )
            }
        }
        // Same fallback chain as the normal colour, using the remote selected colour, the
        // override's selectedTextColor and the tab_text_color_focus resource.
        val defaultSelectedColor = androidx.compose.runtime.remember(
            bottomTabVisualOverrides.allowRemoteVisuals,
            bottomTabVisualOverrides.selectedTextColor
        ) {
            derivedStateOf {
                if (bottomTabVisualOverrides.allowRemoteVisuals && AppConfigInstance.appConfigStatus.value >= 0) {
                    AppConfigInstance.appConfigData?.tabTextColor?.selected?.let {
                        if (it.isNotEmpty()) {
                            toComposeColor(it)
                        } else {
                            null
                        }
                    }
                } else {
                    null
                } ?: bottomTabVisualOverrides.selectedTextColor ?: Color(
                    ComposeBaseApplication.appContext!!.resources.getColor(R.color.tab_text_color_focus)
                )
            }
        }

        // Only the state chosen by selected is read, so a selection change swaps colours without
        // rebuilding either derived value.
        VocTextLocal(
            text = title,
            color = if (selected) defaultSelectedColor.value else defaultNormalColor.value,
            fontSize = 9.widthDpIntToSp(),
            lineHeight = 12.widthDpIntToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * The returned lambda reads isSelected.value while composing, so flipping that state
     * recomposes the icon and badge without calling getIcon again.
     */
    override fun getIcon(
        isSelected: MutableState<Boolean>,
        id: String,
        checkedIcon: Any?,
        unselectedResourceId: Any,
        lottieAssetName: String?,
        width: Int,
        height: Int
    ): @Composable () -> Unit {
        return {
            val bottomTabVisualOverrides = LocalBottomTabVisualOverrides.current
            // The remember has no keys, so the id captured at first composition is used. The
            // derived state recomputes whenever the config state it reads changes, which lets the
            // remote tab appear after the config loads.
            val tab by androidx.compose.runtime.remember {
                derivedStateOf {
                    findTabById(id)
                }
            }

            // The outer box layers the badge over the icon, both anchored to the top.
            Box(Modifier, contentAlignment = Alignment.TopEnd) {
                Box(
                    Modifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Remote icons are used only when overrides allow them, a tab with this id
                    // exists, and both icon URLs are non-empty. If either URL is empty, the local
                    // Lottie or image path below is used instead.
                    if (bottomTabVisualOverrides.allowRemoteVisuals && tab != null) {
                        if (!TextUtils.isEmpty(tab?.iconSelected)
                            && !TextUtils.isEmpty(tab?.iconNormal)
                        ) {
                            Box(
                                Modifier
                                    .width(width.widthDpIntToPx())
                                    .height(height.widthDpIntToPx()),
                                contentAlignment = Alignment.TopCenter
                            ) {
                                AsyncImage(
                                    model = (if (isSelected.value) tab!!.iconSelected else tab!!.iconNormal)!!,
                                    contentDescription = id,
                                    modifier = Modifier
                                        .width(width.widthDpIntToPx())
                                        .height(height.widthDpIntToPx()),
                                )
                            }
                            // Leaves the box early so the local Lottie or image fallback is not
                            // drawn under the remote icon.
                            return@Box
                        }
                    }
                    if (!TextUtils.isEmpty(lottieAssetName)) {
                        val lottieComposition: LottieCompositionResult =
                            rememberLottieComposition(LottieCompositionSpec.Asset(lottieAssetName!!))
                        // The arguments are composition, isPlaying = isSelected and restartOnPlay
                        // = true, with one iteration. The animation therefore plays once from the
                        // start each time the tab becomes selected.
                        val progress: LottieAnimationState = animateLottieCompositionAsState(
                            lottieComposition.value,
                            isSelected.value,
                            true,
                            iterations = 1
                        )
                        // Progress goes through getTabProgress, so an unselected tab shows the
                        // first frame instead of wherever the animation stopped.
                        LottieAnimation(
                            lottieComposition.value,
                            { getTabProgress(isSelected, progress) },
                            modifier = Modifier
                                .width(width.widthDpIntToPx())
                                .height(height.widthDpIntToPx())
                        )
                    } else {
                        // Without a Lottie asset, the icon switches between checkedIcon and
                        // unselectedResourceId by selection.
                        VocAsyncImage(
                            model = if (isSelected.value) {
                                checkedIcon
                            } else {
                                unselectedResourceId
                            },
                            contentDescription = null,
                            modifier = Modifier
                                .height(height.widthDpIntToPx())
                                .width(width.widthDpIntToPx())
                        )
                    }
                }
                Box(
                    Modifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    // 选中时记录当前角标，记录与角标不同时才显示角标
                    if (isSelected.value && tab != null) {
                        // The flag is saved during composition, before the comparison below, so
                        // the badge hides in the same pass that selects the tab. The id must be a
                        // decimal integer string for toInt to succeed.
                        SharedPreferencesTools.saveTabFlag(id.toInt(), tab!!.flag)
                    }
                    // The badge shows only for a non-empty flag that differs from the saved one.
                    // For example, remote flag "new" with nothing saved shows the badge until the
                    // tab is selected. It then stays hidden until the remote flag changes to
                    // another value.
                    if (tab != null && !TextUtils.isEmpty(tab?.flag) && !(tab!!.flag.contentEquals(SharedPreferencesTools.getSavedTabFlag(id.toInt()))
                                )) {
                        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                            // The 25-unit spacer pushes the badge to the right of the centred
                            // icon.
                            Spacer(modifier = Modifier.width(25.widthDpIntToPx()))
                            VocTextLocal(
                                text = tab!!.flag!!,
                                modifier = Modifier
                                    .background(
                                        color = Color.Red,
                                        shape = RoundedCornerShape(size = 10.widthDpIntToPx())
                                    )
                                    .padding(
                                        horizontal = 4.widthDpIntToPx(),
                                        vertical = 2.widthDpIntToPx()
                                    ),
                                color = Color.White,
                                fontSize = 6.widthDpIntToSp()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The context argument is not used. The guide starts from the current foreground activity, so
     * a foreground activity must exist when this is called.
     */
    override fun showGuide(context: Context?) {
        val top: Activity = ForegroundManager.getCurrentActivity()!!
        top.startActivity(Intent(top, GuideActivity::class.java))
    }

    /**
     * 将所有高优先级弹框集合
     */
    override fun getMainPagePopupTasks(): MutableList<DialogPopupTask> {
        // A new list is built on every call. The update popup task comes first, followed by the
        // four main-page popups in the order added.
        val list = mutableListOf<DialogPopupTask>()
        list.add(VocServiceLoader.load(UpdateAppService::class.java).getUpdatePopupTask())
        list.add(HuodongPopupComposable(0))
        list.add(TuiguangPopupComposable(0))
        list.add(NotificationPromptDialogComposable(0))
        list.add(LoginCheckerPopupComposable(0))
        return list
    }


    /**
     * With an activity in the foreground, the message is parsed directly. Otherwise the app is
     * started from SplashActivity and the message travels as intent extras.
     */
    override fun startFromPush(context: Context?, message: String?, title: String?) {
        if (ForegroundManager.getCurrentActivity() != null) {
            UMengMessageParserUtil.parseMessage(message, title)
        } else {
            // This branch runs only when no current activity was found, so the elvis normally
            // falls back to the application context.
            val intent = Intent(
                ForegroundManager.getCurrentActivity() ?: ComposeBaseApplication.appContext,
                SplashActivity::class.java
            )
            // NEW_TASK is required when starting from a non-activity context, and CLEAR_TASK makes
            // SplashActivity the root of a fresh task.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Extras are added only for non-empty values, so a receiver sees a missing key rather
            // than an empty string.
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("umeng_message", message)
            }
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("umeng_message_title", title)
            }
            // The activity is started with the context argument; when it is null, nothing is
            // started.
            context?.startActivity(intent)
        }
    }

    // 通过id索引指定的tab
    private fun findTabById(id: String): Tab? {
        // Returns null when the config status is negative, the config or its tab list is null, or
        // no tab matches. The loop does not stop at the first match, so with duplicate ids the
        // last one wins.
        var tab: Tab? = null
        if (AppConfigInstance.appConfigStatus.value >= 0 && AppConfigInstance.appConfigData != null && AppConfigInstance.appConfigData?.tabs != null) {
            for (tabItem in AppConfigInstance.appConfigData?.tabs!!) {
                if (tabItem.id.equals(id)) {
                    tab = tabItem
                }
            }
        }
        return tab
    }

    private fun getTabProgress(
        selected: MutableState<Boolean>,
        progress: LottieAnimationState
    ): Float {
        // Progress is fixed at 0 while unselected, so the animation rests on its first frame.
        return if (selected.value) progress.value else 0f
    }
}
