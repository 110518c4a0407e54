/*
 * Implements ILocalService and registers it through AutoService, so code that looks the service up
 * by that interface reaches this class. It offers two ways into the local home screen: launching
 * LocalHomeActivity from the application context, or embedding LocalHomeComposable directly inside
 * another screen's composition.
 */
package cn.com.elrotor.mobile.local

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.ILocalService
import cn.com.elrotor.mobile.local.home.LocalHomeActivity
import cn.com.elrotor.mobile.local.home.LocalHomeComposable

import com.google.auto.service.AutoService

@AutoService(ILocalService::class)
class LocalServiceImplementation : ILocalService {

    override fun startLocalHome() {
        // The intent is built on the application context rather than an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        Intent(ComposeBaseApplication.appContext, LocalHomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            .also {
                // The non-null assertion throws NullPointerException if appContext is still null
                // when this runs.
                ComposeBaseApplication.appContext!!.startActivity(it)
            }
    }

    @Composable
    override fun LocalHome(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
        // Both state holders are passed through unchanged, so the caller keeps ownership of the
        // selection flag and the splash lifecycle state.
        LocalHomeComposable(isSelected, splashActivityLifecycle)
    }
}
