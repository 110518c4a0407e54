package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf

/**
 * The shown tab's wish to immerse into the status bar (null: follow the page); only the tab on top
 * gets it.
 */
val LocalTabImmerseState = compositionLocalOf<MutableState<Boolean?>?> { null }
