package cn.com.elrotor.composebase.splashactivity

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask

/**
 * App side of the splash and main page: tab icons and labels, the main-page popups, the guide and
 * starts from a push message.
 */
interface ISplashService {
    @Composable
    fun ShowLocalNewsTask()

    @Composable
    fun LocalNewsTask() {
        ShowLocalNewsTask()
    }

    @Composable
    fun getLabel(selected: Boolean, title: String)

    fun getIcon(
        isSelected: MutableState<Boolean>,
        id: String,
        checkedIcon: Any?,
        unselectedResourceId: Any,
        lottieAssetName: String?,
        width: Int,
        height: Int
    ): @Composable () -> Unit

    fun showGuide(context: Context?)

    fun getMainPagePopupTasks(): MutableList<DialogPopupTask>

    fun startFromPush(context: Context?, message: String?, title: String?)
}
