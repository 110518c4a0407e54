/*
 * Declares the local page: a call that starts its home and a composable that draws it, both
 * supplied by an implementation.
 */
package cn.com.elrotor.mobile.common.services

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

/** The local (city) page; implemented by local/LocalServiceImplementation. */
interface ILocalService {
    fun startLocalHome()

    @Composable
    fun LocalHome(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>)

    /**
     * Draws the same content as LocalHome, with the same selection and lifecycle state.
     */
    @Composable
    fun LocalTabContent(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
        LocalHome(isSelected, splashActivityLifecycle)
    }
}
