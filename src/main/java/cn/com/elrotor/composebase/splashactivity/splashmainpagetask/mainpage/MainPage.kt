/*
 * Builds the main screen shown after the splash flow. MainScreen gets a MainComposableFactory from
 * VocServiceLoader and hands it to MainPage, which lays out a Scaffold with a bottom tab bar and a
 * NavHost that has one destination per BottomNavigationItem. Most composables here read the
 * NavController's current back stack entry and match its route against the item routes, falling
 * back to the first item. ChangeBackgroundColor writes the shared top-level backgroundColor state,
 * and the bottom bar reads it. The factory's dialog popups start only after the splash view model
 * has run past its last task, and a foreground listener switches whether those dialogs are shown.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.rememberLifecycleEvent
import cn.com.elrotor.composebase.dimen.adaptedDp
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.BaseSplashActivity
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.rxbusevent.MonitorTabInfoEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables.BottomNavigationItemJumpComposable
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.MainComposableFactory
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.MainPageShowEvent
import cn.com.elrotor.composebase.theme.LocalNightMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors

/**
 * Resolved once, when this file's top-level properties are first initialized. MainScreen renders
 * nothing while it is null.
 */
val composableFactory = VocServiceLoader.load(MainComposableFactory::class.java)

/**
 * The property above already generates a JVM getter named getComposableFactory, so this function
 * needs a different JVM name to avoid a signature clash.
 */
@JvmName("composableFactoryOrNull")
fun getComposableFactory(): MainComposableFactory? = composableFactory

fun toItemRoute(item: BottomNavigationItem): String = item.route

@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun RowScope.VocBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: (@Composable () -> Unit)? = null,
) {
    NoRippleTheme {
        val interactionSource = MutableInteractionSource()
        Box(
            modifier
                .selectable(
                    selected = selected,
                    onClick = onClick,
                    enabled = enabled,
                    role = Role.Tab,
                    interactionSource = interactionSource,
                    indication = null
                )
                .weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // From the top, the spacers stack 4, 3 and 9 adapted dp around the icon and label.
                // The cell content is bottom-aligned inside the Box.
                Spacer(modifier = Modifier.height(adaptedDp(4)))
                icon.invoke()
                Spacer(modifier = Modifier.height(adaptedDp(3)))
                // label defaults to null, so callers must always pass one; calling this without a
                // label throws a NullPointerException here.
                label!!.invoke()
                Spacer(modifier = Modifier.height(adaptedDp(9)))
            }
        }
    }
}

@Composable
fun BottomNavigationBar(
    controller: NavController,
    bottomNavigationItems: List<BottomNavigationItem>,
    modifier: Modifier = Modifier
) {

    // Observed as state, so the selection and the background recompose after every navigation.
    val currentEntry by controller.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route
    val currentItem =
        bottomNavigationItems.find { it.route == currentRoute } ?: bottomNavigationItems.firstOrNull()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = currentItem?.onActivating() ?: backgroundColor.value)
    ) {
        // The inset padding lifts the tabs above the system navigation bar, while the surrounding
        // Box's background still extends behind it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            bottomNavigationItems.forEach { tab ->
                val selected = currentRoute == tab.route
                VocBottomNavigationItem(
                    selected = selected,
                    onClick = {
                        tab.onSelectedChanged(selected)
                        if (!selected && controller.navigateToRoute(
                                tab.route
                            )
                        ) {
                            RxBus.getDefault()
                                .post(MonitorTabInfoEvent(tab.monitorParam))
                        }
                    },
                    icon = tab.getIcon(
                        mutableStateOf(
                            selected
                        )
                    ),
                    label = { tab.getLabel(selected) },
                )
            }
        }
    }
}

// 根据当前选中的tab更新底部背景色
@Composable
fun ChangeBackgroundColor(
    navController: NavController,
    bottomNavigationItems: List<BottomNavigationItem>
) {
    // Reads the same back stack state as the bar, so both resolve the same current item.
    val currentEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route
    val currentItem =
        bottomNavigationItems.find { it.route == currentRoute } ?: bottomNavigationItems.firstOrNull() ?: return
    // Prefers the onActivating colour and otherwise uses the item's own backgroundColor. Either
    // way it is reduced to the packed ULong of the Color and rebuilt as a Color below.
    val color = currentItem.onActivating()?.value ?: currentItem.backgroundColor.value.value
    // The shared state is written after the composition has been applied rather than during it.
    // Readers such as BottomNavigationBar then recompose with the new colour.
    SideEffect {
        backgroundColor.value = Color(color)
    }
}

//框架给出的默认颜色
val backgroundColor: MutableState<Color> = mutableStateOf(Color.Unspecified)


/**
 * 主页tab的控制器
 */
@Composable
fun Navigation(
    navController: NavHostController,
    factory: MainComposableFactory,
    bottomNavigationItems: List<BottomNavigationItem>
) {
    val colors = LocalXhnSemanticColors.current
    // Wrapping the lifecycle event in rememberUpdatedState gives the tabs one stable State object
    // whose value follows the latest event.
    val lifecycle = rememberUpdatedState(rememberLifecycleEvent(LocalLifecycleOwner.current.lifecycle))
    val entry by navController.currentBackStackEntryAsState()
    val currentRoute by remember(entry) {
        derivedStateOf { entry?.destination?.route }
    }
    // getOrNull(0) and firstOrNull both give the first item. With no items, no NavHost is built.
    val startDestination = bottomNavigationItems.getOrNull(0) ?: bottomNavigationItems.firstOrNull() ?: return
    // The joined route string serves as a remember key, so changing the set or order of routes
    // rebuilds tabStates.
    val allRoutes = bottomNavigationItems.joinToString("|") { it.route }
    // 底部tab的选中状态
    val tabStates = remember(currentRoute, allRoutes) {
        ArrayList<MutableState<Boolean>>().apply {
            bottomNavigationItems.forEach {
                add(mutableStateOf(currentRoute == it.route))
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = Modifier
            .fillMaxSize()
            .background(colors.pageBackground)
    ) {
        // tabStates[index] lines up with tab only because both come from the same
        // bottomNavigationItems order.
        bottomNavigationItems.forEachIndexed { index, tab ->
            composable(tab.route) {
                val navBackStackEntry by navController.currentBackStackEntryAsState()
                val tabImmerseState = LocalTabImmerseState.current
                // More than one destination can be composed during a transition. Only the one
                // matching the current route sees the shared immerse state.
                val isLayoutInfoEqual = navBackStackEntry?.destination?.route == tab.route
                CompositionLocalProvider(
                    // 只有当前显示的tab才能拿到状态
                    LocalTabImmerseState provides
                            if (isLayoutInfoEqual) tabImmerseState else null
                ) {
                    tab.Content(
                        tabStates[index],
                        lifecycle
                    )
                }
            }
        }
    }
}

/**
 * 各业务侧的主页面逻辑
 */
@Composable
fun MainPage(model: SplashViewModel, factory: MainComposableFactory) {
    val bottomNavigationItems = factory.bottomNavigationItems
    val context = LocalContext.current
    val density = LocalDensity.current
    // 闪屏任务是否尚未全部执行完
    val isSplashTaskRunning = remember {
        // True while taskIndex ≤ tasks.size - 1. For example, with 3 tasks, indexes 0 to 2 count
        // as running and 3 as finished. With no tasks the bound is -1, so an index of 0 already
        // counts as finished.
        derivedStateOf { model.taskIndex.value <= model.tasks.size - 1 }
    }
    // Starts as true, and the foreground listener below flips it as the app enters or leaves the
    // foreground.
    val isDialogShown = remember { mutableStateOf(true) }
    val navController = rememberNavController()
    // 是否有tab页
    val hasTab = bottomNavigationItems.isNotEmpty()
    // 底部导航栏的高度
    var paddingValue by remember { mutableStateOf(0.dp) }
    // Rebuilt on each composition from the measured bottom bar height and provided to descendants
    // through LocalMainPageLayoutInfo.
    val layoutInfo = MainPageLayoutInfo(paddingValue)
    // Reassigned on every composition. onDispose clears it only if the model still holds this
    // controller.
    model.navController = navController

    val night = LocalNightMode.current

    val currentEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = currentEntry?.destination?.route
    // Reset to null on every route change. A tab can set it through LocalTabImmerseState to
    // override the status bar immersion below.
    val currentTab = remember(currentRoute) {
        mutableStateOf<Boolean?>(null)
    }
    val currentItem = bottomNavigationItems.find { it.route == currentRoute } ?: bottomNavigationItems.firstOrNull()
    val currentStatusBarState = currentItem?.immersiveState?.value ?: false
    // The status bar counts as visible only in day mode and when the current item is not
    // immersive.
    val isStatusBarVisible = !night && !currentStatusBarState

    ChangeBackgroundColor(
        navController = navController,
        bottomNavigationItems = bottomNavigationItems
    )
    // Uses the tab's override when one is set; otherwise it follows the status bar visibility.
    val currentColor = currentTab.value ?: isStatusBarVisible


    ImmerseComposable(
        false,
        false,
        statusBarVisible = isStatusBarVisible,
        immerseToStatusBar = currentColor,
        content = {
            CompositionLocalProvider(
                LocalMainPageLayoutInfo provides layoutInfo,
                LocalTabImmerseState provides currentTab
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Scaffold(
                        bottomBar = {
                            BottomNavigationBar(
                                navController,
                                bottomNavigationItems,
                                Modifier.onSizeChanged { size ->
                                    paddingValue = with(density) {
                                        // Converts the bar height from pixels to dp. The state
                                        // change recomposes MainPage, which produces a new
                                        // layoutInfo.
                                        size.height.toDp()
                                    }
                                }
                            )
                        },
                        containerColor = Color.Transparent
                    ) {

                        // The bottom inner padding from the Scaffold keeps the tab content from
                        // sitting under the bottom bar.
                        Column(
                            modifier = Modifier
                                .padding(bottom = it.calculateBottomPadding())
                        ) {
                            // 存在tab时才设置NavHost
                            if (hasTab) Navigation(navController, factory, bottomNavigationItems)
                        }
                        BottomNavigationItemJumpComposable(model)
                    }
                    // 弹窗逻辑
                    DialogsLogicLayer(
                        isShouldShowDialogQueue = isSplashTaskRunning.value,
                        isDialogShown = isDialogShown,
                        factory = factory
                    )
                }
            }
        }
    )

    /*
     * 此处disposable逻辑关联布局的生命周期
     */
    DisposableEffect(context, navController) {
        val foreListener: ForegroundListener = object : ForegroundListener {
            override fun isOneShot(): Boolean = false

            override fun onForeground() {
                isDialogShown.value = true
            }

            override fun onBackground() {
                isDialogShown.value = false
            }
        }
        ForegroundManager.addListener(foreListener)

        // Removes the listener first so it no longer writes isDialogShown. It clears the model's
        // controller only if another MainPage has not already replaced it, then releases the
        // factory.
        onDispose {
            ForegroundManager.removeListener(foreListener)
            if (model.navController == navController) {
                model.navController = null
            }
            factory.release()
        }
    }
    (context as BaseSplashActivity).OverlayContent()
}

/**
 * 弹窗逻辑类 定义了弹窗的布局和与Task的交互
 */
@Composable
fun DialogsLogicLayer(
    isShouldShowDialogQueue: Boolean,
    isDialogShown: MutableState<Boolean>,
    factory: MainComposableFactory
) {
    // Popups are composed only after every splash task has finished. Until then, nothing in this
    // layer is composed.
    if (!isShouldShowDialogQueue) {
        factory.dialogPopupTasks.forEach { task ->
            task.Popup(isDialogShown)
        }
        // Keyed on Unit, so the event is posted once each time this branch enters the composition,
        // not on every recomposition.
        LaunchedEffect(key1 = Unit) {
            RxBus.getDefault()
                .post(
                    MainPageShowEvent(0)
                )
        }
    }
}

/**
 * 主页入口
 */
@Composable
fun MainScreen(viewModel: SplashViewModel) {
    // With no factory loaded, nothing is shown.
    val factory = composableFactory ?: return
    MainPage(viewModel, factory)
}
