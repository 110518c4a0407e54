/*
 * Runs the splash sequence by showing tasks, found through ServiceLoader and sorted, one at a time
 * as taskIndex advances. Once the index passes the last task and the factory offers bottom items,
 * the main screen is rendered and the gate released after a frame. Tab jump requests, from direct
 * calls or RxBus events, are mapped to factory entries and published through jumpEvent.
 * navController must be assigned from outside for isAtStartDestination to compare routes.
 */
package cn.com.elrotor.composebase.splashactivity

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.MainScreen
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.getComposableFactory
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables.BoxComposable
import java.util.ServiceLoader
import kotlin.system.exitProcess

class SplashViewModel : ViewModel() {
    private val tag = "SplashViewModel"
    private val gate = StartupSplashGate()
    /**
     * This List store the tasks show at splash UI
     */
    var tasks: List<ISplashComposableTask>

    /**
     * Position in tasks; any value at or above tasks.size means every task has been passed.
     */
    val taskIndex = mutableStateOf(0)

    /**
     * Starts with empty ids; each jump replaces the whole value so observers see a new event.
     */
    val jumpEvent = mutableStateOf(JumpToNavigationItemEvent("", ""))
    var navController: NavHostController? = null
    private fun compareTaskIndex(first: ISplashComposableTask, second: ISplashComposableTask): Int {
        // Negative when first sorts earlier, e.g. indices 3 and 7 give -4.
        return first.getIndex() - second.getIndex()
    }

    init {
        val loader = ServiceLoader.load(ISplashComposableTask::class.java)
        val extendedTaskList = mutableListOf<ISplashComposableTask>()
        // 只加入角标小于 100 的任务，并按角标排序
        loader.forEach {
            if (it.getIndex() < 100) {
                extendedTaskList.add(it)
            }
        }
        tasks = extendedTaskList.sortedWith(::compareTaskIndex)
        // Lets onJumpToNavigationItem receive bus events until onCleared unregisters.
        RxBus.getDefault().register(this)
    }

    @Composable
    fun findNextTask() {
        // Keyed on the index, so each new index value restarts the effect and adds one while this
        // stays composed.
        LaunchedEffect(key1 = taskIndex.value) {
            taskIndex.value += 1
        }
    }

    private fun getStartRoute(): String? {
        // Without a factory the start route is null.
        val screens = getComposableFactory() ?: return null
        return screens.startItem()?.route
    }

    fun isAtStartDestination(): Boolean {
        if (ComposeBaseApplication.appComponent!!.isMainPageEnabled()) {
            val route = navController?.currentDestination
            val destRoute = route?.route
            // If navController or its destination is null, null == null yields true, and it also
            // yields true when the start route is null.
            return destRoute == getStartRoute()
        }
        // With the main page disabled every position counts as the start.
        return true
    }

    /**
     * @param tabIndex 底部导航的位置，0 时不跳转
     * @param extra      扩展字段
     */
    fun jumpToTab(tabIndex: Int, extra: Int) {
        if (ComposeBaseApplication.appComponent!!.isMainPageEnabled() && tabIndex != 0) {
            // An index outside bottomNavigationItems drops the request.
            val route = routeForTab(tabIndex) ?: return
            jumpEvent.value = JumpToNavigationItemEvent(route.tabId, route.title, extra)
        }
    }

    private fun routeForTab(tabIndex: Int): MainTabRoute? {
        val factory = getComposableFactory() ?: return null
        val entry = factory.bottomNavigationItems.getOrNull(tabIndex) ?: return null
        return MainTabRoute(entry.route, entry.title)
    }

    private fun findMainTabRoute(route: String?, title: String?): MainTabRoute? {
        val factory = getComposableFactory() ?: return null
        // Matches on route or title, so an event carrying only a title still resolves; if several
        // entries match, the last wins.
        val entry = factory.bottomNavigationItems.lastOrNull {
            route == it.route || title == it.title
        } ?: return null
        return MainTabRoute(entry.route, entry.title)
    }

    data class MainTabRoute(
        val tabId: String,
        val title: String,
    )

    @Subscribe
    fun onJumpToNavigationItem(event: JumpToNavigationItemEvent) {
        if (!ComposeBaseApplication.appComponent!!.isMainPageEnabled()) return
        findMainTabRoute(event.tabId, event.title)?.let {
            // Republishes with the factory's own route and title while keeping the event's extra.
            jumpEvent.value = JumpToNavigationItemEvent(
                tabId = it.tabId,
                title = it.title,
                extra = event.extra
            )
        }
    }

    fun exitApp() {
        exitProcess(0)
    }

    @Composable
    @SuppressLint("UnrememberedMutableState")
    fun executeCurrentTask() {
        // Recomputed only when the index changes; true from index 2 onward when the main page is
        // enabled.
        val shouldShowErrorPanel = remember(taskIndex.value) {
            mutableStateOf(
                ComposeBaseApplication.appComponent!!.isMainPageEnabled() && taskIndex.value >= 2
            )
        }
        val screens = if (shouldShowErrorPanel.value) getComposableFactory() else null
        // The main screen is composed only when the factory has at least one bottom item.
        val mainScreenReady = screens?.bottomNavigationItems?.isNotEmpty() == true

        Box(
            contentAlignment = Alignment.Center
        ) {
            if (mainScreenReady) {
                MainScreen(viewModel())
            }
            showCurrentComposableTask()
        }
        // Both conditions are needed: all tasks passed and the main screen composed.
        if (taskIndex.value >= tasks.size && mainScreenReady) {
            LaunchedEffect(key1 = mainScreenReady) {
                // 等待下一帧后再释放启动页
                withFrameNanos { }
                releaseSplash(StartupSplashReleaseReason.MAIN_PAGE_READY)
            }
        }
    }


    @Composable
    fun showCurrentComposableTask() {
        // Bounds check first, so indexing never runs past the list.
        if (taskIndex.value < tasks.size && !tasks[taskIndex.value].shouldShow()) {
            BoxComposable(autoHideOnBack = false) {
                tasks[taskIndex.value].renderItem(blockLifecycle = false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        RxBus.getDefault().unregister(this)
    }

    fun releaseSplash(reason: StartupSplashReleaseReason) {
        // Only the first call succeeds; later reasons are ignored by the gate.
        if (gate.tryRelease(reason)) {
            reason.toString()
        }
    }

    fun isGateOpen(): Boolean = gate.isOpen()


}
