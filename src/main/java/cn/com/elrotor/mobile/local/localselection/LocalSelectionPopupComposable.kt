/*
 * Shows a popup that lists cities in rows of three and closes when a city is tapped, back is
 * pressed or the popup is dismissed. Each time the popup content composes, the shared top-level
 * cityModels list is rebuilt from LocalCityComposableModel.cityList. An entry is marked selected
 * when its name equals districtName. The column height comes from popupOffset, which
 * LocationSelectionOffsetPositionProvider writes while it positions the popup. Every close path
 * sets the remembered visible flag to false and then calls dismiss.
 */
package cn.com.elrotor.mobile.local.localselection

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Popup

import cn.com.elrotor.composebase.composables.BackPressHandler
import cn.com.elrotor.composebase.dimen.px2dp
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel
import cn.com.elrotor.mobile.local.localselection.views.CityCompoable
import cn.com.elrotor.mobile.local.localselection.views.CityViewModel

import kotlin.math.ceil

@SuppressLint("MutableCollectionMutableState")
@Composable
fun LocalSelectionPopupComposable(dismiss: () -> Unit) {
    // Runs on every recomposition against whatever cityModels still holds from the last rebuild,
    // bringing selection flags in line with the current districtName.
    syncCityModels()
    // Once this is false the popup stays hidden for this composition, even if the caller keeps
    // composing this function.
    val visible = remember {
        mutableStateOf(true)
    }
    if (isVisible(visible)) {
        Popup(
            popupPositionProvider = LocationSelectionOffsetPositionProvider(),
            onDismissRequest = {
                dismissPopup(dismiss, visible)
            }) {
            // The rebuild happens inside the popup content, so each composition of the content
            // replaces every model and recomputes its selection.
            val cityModels = refreshCityModels()
            // Rows needed for three columns, rounded up: 7 cities gives ceil(2.33) = 3 rows, and
            // the last row holds one city; an empty list gives 0 rows.
            val rowCount = ceil(cityModels.size / 3F).toInt()
            //行
            Column(
                Modifier
                    .background(Color.White)
                    .height(px2dp(popupOffset.intValue))
                    .verticalScroll(rememberScrollState())
            ) {
                // The column is popupOffset pixels tall and scrolls when the rows need more height
                // than that.
                for (row in 0 until rowCount) {
                    // The first cell of a row always exists, because a row is only counted when at
                    // least one item remains from this index.
                    val startIndex = row * 3
                    //列
                    Row(
                        Modifier.fillMaxWidth().wrapContentHeight()
                    ) {
                        (cityModels[startIndex] as CityViewModel).also { path ->
                            CityCompoable(path) {
                                // Each of the three cell handlers runs the same steps: sync
                                // selection, hide, then dismiss.
                                onClickDismissOne(dismiss, visible)
                            }
                        }
                        // The second and third cells are drawn only when their index exists, so a
                        // short last row just has fewer cells.
                        if ((startIndex + 1) < cityModels.size) {
                            (cityModels[startIndex + 1] as CityViewModel).also { path ->
                                CityCompoable(path) {
                                    onClickDismissTwo(dismiss, visible)
                                }
                            }
                        }
                        if ((startIndex + 2) < cityModels.size) {
                            (cityModels[startIndex + 2] as CityViewModel).also { path ->
                                CityCompoable(path) {
                                    onClickDismissThree(dismiss, visible)
                                }
                            }
                        }
                    }
                }
            }

            // Back press hides and dismisses without syncing selection first.
            BackPressHandler(onBackPressed = {
                onClickDismissState(dismiss, visible)
                }
            )
        }
    }
}

// 获取可见状态
private fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

// 设置可见状态
private fun setVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// 关闭弹窗
private fun dismissPopup(dismiss: () -> Unit, visible: MutableState<Boolean>) {
    setVisible(visible, false)
    dismiss()
}

// 更新可见状态
private fun updateVisible(state: MutableState<Boolean>, value: Boolean) {
    setVisible(state, value)
}

/**
 * Popup column height in pixels, shared at top level and 0 until the position provider first runs;
 * it is converted with px2dp when read.
 */
val popupOffset = mutableIntStateOf(0)


/**
 * 城市model
 */
val cityModels: ArrayList<BaseViewModel> = arrayListOf<BaseViewModel>()

/**
 * 刷新城市列表
 */
private fun refreshCityModels(): ArrayList<BaseViewModel> {
    // Clearing first keeps the list a one-to-one copy of cityList instead of adding duplicates on
    // every rebuild.
    cityModels.clear()
    var list = LocalCityComposableModel.cityList
    for (districtViewModel in list) {
        var cityViewModel = CityViewModel()
        /**
         * 站点名
         */
        cityViewModel.cityName = (districtViewModel.title)
        /**
         * 站点id
         */
        cityViewModel.id = (districtViewModel.classId)
        /**
         * 站点图标
         */
        cityViewModel.imgUrl = (districtViewModel.image)
        cityViewModel.linkType = (districtViewModel.citySource)
        cityModels.add(cityViewModel)
        // Only entries with a classId get a computed selection; the others keep whatever
        // isSelected value a new CityViewModel starts with.
        if (districtViewModel.classId != null) {
            // Matching is by title against districtName, not by id, so two entries with the same
            // title would both show as selected.
            cityViewModel.isSelected.value =
                districtViewModel.title == LocalCityComposableModel.districtName.value
        }
    }
    return cityModels
}

private fun onClickDismissOne(dismiss: () -> Unit,visible: MutableState<Boolean>){
    dismissAndSync(dismiss, visible)
}

private fun onClickDismissTwo(dismiss: () -> Unit,visible: MutableState<Boolean>){
    dismissAndSyncSecond(dismiss, visible)
}

private fun onClickDismissThree(dismiss: () -> Unit,visible: MutableState<Boolean>){
    dismissAndSyncThird(dismiss, visible)
}

private fun onClickDismissState(dismiss: () -> Unit,visible: MutableState<Boolean>){
    hideAndDismiss(dismiss, visible)
}

private fun dismissAndSync(dismiss: () -> Unit, visible: MutableState<Boolean>) {
    // Selection is recomputed from districtName before hiding, so the shared models match it when
    // the popup closes.
    syncCityModels()
    setVisible(visible, false)
    dismiss()
}

private fun dismissAndSyncSecond(dismiss: () -> Unit, visible: MutableState<Boolean>) {
    syncCityModels()
    setVisible(visible, false)
    dismiss()
}

private fun dismissAndSyncThird(dismiss: () -> Unit, visible: MutableState<Boolean>) {
    syncCityModels()
    setVisible(visible, false)
    dismiss()
}

private fun hideAndDismiss(dismiss: () -> Unit, visible: MutableState<Boolean>) {
    updateVisible(visible, false)
    dismiss()
}

/**
 * 刷新选择
 */
private fun syncCityModels() {
    // Uses the same name comparison as refreshCityModels, so both paths agree; every entry must be
    // a CityViewModel, or the cast fails.
    for (list in cityModels) {
        (list as CityViewModel).isSelected.value =
            list.cityName == LocalCityComposableModel.districtName.value
    }
}
