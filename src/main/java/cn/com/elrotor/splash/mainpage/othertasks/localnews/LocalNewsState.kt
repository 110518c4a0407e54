package cn.com.elrotor.splash.mainpage.othertasks.localnews

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * What the local-news card (LocalNewsComposables) shows for the current city: its news items
 * (each opened through its router) and up to four city services; and whether the card is shown.
 */
class CityServiceItem(val name: String?, val iconUrl: String?, val url: String?)

val localNewsList: SnapshotStateList<BaseViewModel> = mutableStateListOf()

val cityServiceList: SnapshotStateList<CityServiceItem> = mutableStateListOf()

/** False once the user opened a news item or a service from the card. */
val isLocalNewsShown: MutableState<Boolean> = mutableStateOf(true)

private var dialogState: MutableState<Boolean> = mutableStateOf(false)

fun localNewsItems(): List<BaseViewModel> = localNewsList

fun cityServices(): List<CityServiceItem>? = cityServiceList

/** The show state of the dialog that holds the card (set by LocalNewsTask). */
fun localNewsDialogState(): MutableState<Boolean> = dialogState

internal fun bindLocalNewsDialogState(state: MutableState<Boolean>) {
    dialogState = state
}
