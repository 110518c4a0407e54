/*
 * Defines composable tab bodies that take a selection flag and a lifecycle event and pass both
 * unchanged to a renderer.
 */
package cn.com.elrotor.splash.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.service.xhnServiceHome

/**
 * A safe call on localService means this tab emits no UI while that service is null.
 */
val xhnCloudTabContent: @Composable (MutableState<Boolean>, State<Lifecycle.Event>) -> Unit =
    { isSelected: MutableState<Boolean>, lifecycle: State<Lifecycle.Event> ->
        SPIInstance.localService?.LocalTabContent(isSelected, lifecycle)
    }
/**
 * Calls xhnServiceHome directly, with no null check.
 */
val serviceTabContent: @Composable (MutableState<Boolean>, State<Lifecycle.Event>) -> Unit =
    { isSelected: MutableState<Boolean>, lifecycle: State<Lifecycle.Event> ->
        xhnServiceHome(isSelected, lifecycle)
    }
/**
 * Like the local tab, a null xiangWenService leaves this tab empty.
 */
val xiangWenTabContent: @Composable (MutableState<Boolean>, State<Lifecycle.Event>) -> Unit =
    { isSelected: MutableState<Boolean>, lifecycle: State<Lifecycle.Event> ->
        SPIInstance.xiangWenService?.XiangWenTabContent(isSelected, lifecycle)
    }
