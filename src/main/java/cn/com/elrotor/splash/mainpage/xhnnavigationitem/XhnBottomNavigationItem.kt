/*
 * Builds one standard main bottom tab keyed by an XhnTabId and drives what the tab shows, its
 * icon, its label and its theme background. Content either hands off to a caller-supplied
 * composable or embeds an Android View made by iconFactory, then forwards resume, pause and
 * destroy to that view when it is a FragmentView. The icon and label pick the light or dark visual
 * config from LocalDarkTheme and delegate drawing to the loaded ISplashService inside a
 * LocalBottomTabVisualOverrides scope. The lifecycleEvent field is the only mutable state and
 * persists across recompositions for the life of the item.
 */
package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.mobile.wxhn.splash.BottomTabVisualOverrides
import cn.com.elrotor.mobile.wxhn.splash.LocalBottomTabVisualOverrides
import cn.com.elrotor.splash.mainpage.utils.XhnTabId
import cn.com.elrotor.splash.mainpage.utils.darkVisualConfig
import cn.com.elrotor.splash.mainpage.utils.lightVisualConfig

/**
 * 标准主tab（与 [cn.com.elrotor.splash.mainpage.utils.XhnTabId] 一一对应）。
 */
open class XhnBottomNavigationItem(
    val tabId: XhnTabId,
    title: String,
    enabled : Boolean,
    val selectedContent : (@Composable (isSelected: MutableState<Boolean>, viewlifecycle: State<Lifecycle.Event> ) -> Unit)? = null,
    /** 在 Content 中嵌入的 Android View 的工厂。 */
    val iconFactory : ((Context) -> View)? = null,
) : BottomNavigationItem(tabId.routeName, title, enabled) {
    /**
     * Loaded once per item and shared by getIcon and getLabel.
     */
    private val splashService: ISplashService = VocServiceLoader.load(ISplashService::class.java)
    /**
     * Last event forwarded to the embedded FragmentView; starting at ON_ANY lets the first resume
     * through, and later checks stop onResume or onPause from repeating when the effect reruns.
     */
    private var lifecycleEvent = Lifecycle.Event.ON_ANY
    init {
        // Gives the item the light background before any theme is read; the dark colour only comes
        // from getThemeNavigationItemBackgroundColor.
        backgroundColor.value = lightVisualConfig().backgroundColor
    }

    override fun onSelectedChanged(selected: Boolean) {
        // 选中状态变化时无需额外处理
    }
    @Composable
    override fun Content(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
        // selectedContent wins, so iconFactory is ignored when both are given; with neither,
        // nothing is drawn.
        if (selectedContent != null) {
            selectedContent.invoke(isSelected, splashActivityLifecycle)
            return
        } else if (iconFactory != null) {
            val localContext = LocalContext.current
            // Placeholder keyed on context and route; the effect below is keyed on whatever this
            // variable holds at composition, and a plain View fails the FragmentView cast.
            var view: View = remember(localContext, route) { View(localContext) }
            VocAndroidView(
                factory = { context:Context -> iconFactory(context) ?: View(context) },
                modifier = Modifier.fillMaxSize(),
                update = { view = it } ,
            )
            // 监听生命周期和选中状态变化
            LaunchedEffect(isSelected.value,splashActivityLifecycle.value, view) {
                // Views that are not FragmentView get no lifecycle calls.
                var fragmentView = view as? FragmentView ?: return@LaunchedEffect
                // Destroy is checked first so it beats every other branch, and it leaves
                // lifecycleEvent unchanged.
                if(splashActivityLifecycle.value == Lifecycle.Event.ON_DESTROY){
                    fragmentView.onDestroy()
                }else if ( isSelected.value && splashActivityLifecycle.value == Lifecycle.Event.ON_RESUME && lifecycleEvent != Lifecycle.Event.ON_RESUME) {
                    fragmentView.onResume()
                    lifecycleEvent = Lifecycle.Event.ON_RESUME
                }else if(!isSelected.value
                    || splashActivityLifecycle.value == Lifecycle.Event.ON_PAUSE ) {
                    // Deselection and activity pause share this branch, so a deselected tab that
                    // then sees ON_PAUSE is paused only once.
                    if(lifecycleEvent != Lifecycle.Event.ON_PAUSE){
                        fragmentView.onPause()
                        lifecycleEvent = Lifecycle.Event.ON_PAUSE
                    }
                }
            }
        }
    }

    override fun getIcon(isSelected: MutableState<Boolean>): @Composable () -> Unit {
        return {
            // 当前主题是否为深色模式。
            val isDarkTheme = LocalDarkTheme.current
            // 根据当前主题得到对应的视觉配置。
            val visualConfig = if (isDarkTheme) darkVisualConfig() else lightVisualConfig()
            // getValue throws if the config lacks this tabId, while a missing lottie entry falls
            // back through orEmpty.
            val iconSize = visualConfig.iconSizes.getValue(tabId)
            CompositionLocalProvider(
                LocalBottomTabVisualOverrides provides BottomTabVisualOverrides(
                    forceLightStatusBarIconsOverride = !isDarkTheme
                )
            ) {
                // 抽取出去的 item
                splashService.getIcon(
                    isSelected,
                    tabId.routeName,
                    visualConfig.selectedIcons.getValue(tabId),
                    visualConfig.unselectedIcons.getValue(tabId),
                    visualConfig.selectedLotties[tabId].orEmpty(),
                    iconSize.width,
                    iconSize.height
                )()
            }
        }
    }

    @Composable
    override fun getLabel(selected: Boolean) {
        val isDarkTheme = LocalDarkTheme.current
        val visualConfig = if (isDarkTheme) darkVisualConfig() else lightVisualConfig()
        // Unlike the icon, the label override also carries the theme's selected and unselected
        // text colours.
        CompositionLocalProvider(
            LocalBottomTabVisualOverrides provides BottomTabVisualOverrides(
                forceLightStatusBarIconsOverride = !isDarkTheme,
                selectedTextColor = visualConfig.selectedTextColor,
                unselectedTextColor = visualConfig.unselectedTextColor
            )
        ) {
            splashService.getLabel(selected, title)
        }
    }

    @Composable
    override fun getThemeNavigationItemBackgroundColor(): Color? {
        val isDarkTheme = LocalDarkTheme.current
        // Returns the dark config's background only in dark theme and null in light theme.
        val visualConfig = if (isDarkTheme) darkVisualConfig() else null
        return if (isDarkTheme) visualConfig!!.backgroundColor else null
    }

}
