/*
 * A startup dialog task that loads the subscribed columns off the main thread, keeps those marked
 * new, and lists them as links. Tapping a name, pressing OK or dismissing the dialog empties the
 * list and clears the new flags. A tapped name also posts JumpNewsChannelEvent with that column's
 * id through RxBus. The dialog appears only once loading gives at least one column and the app is
 * in the foreground.
 */
package cn.com.elrotor.splash.mainpage.othertasks.dingyuecolummn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.rxbusevent.JumpNewsChannelEvent
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel
import com.evnedor.wxhn.activity.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 新栏目提示：已订阅栏目中带新标记（isNew = 1）的栏目列出来，点栏目跳到新闻的该频道；
 * 关闭或跳转后清除新标记，不再提示。
 */
class DingyueColumnTask : DialogPopupTask() {

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val context = LocalContext.current
        // Starts empty, so nothing shows until the load finishes; remember keeps the list across
        // recompositions.
        var newColumns by remember { mutableStateOf(emptyList<ColumnInfo>()) }
        // The Unit key runs the load once while this popup stays in composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            newColumns = withContext(Dispatchers.IO) {
                // A null title becomes an empty name, and classid becomes the string id that the
                // jump event carries.
                DingyueListModel.loadSubscribedColumns(context)
                    .filter { it.isNew == 1 }
                    .map { ColumnInfo(it.classid.toString(), it.title.orEmpty()) }
                    .distinct()
            }
        }
        // Going to the background hides the dialog without clearing the flags, so it shows again
        // in the foreground while newColumns still holds columns.
        if (newColumns.isEmpty() || !isForeground.value) return
        // Emptying newColumns removes the dialog on the next composition; clearNewFlags runs on
        // the UI thread here, unlike the load.
        val close = {
            newColumns = emptyList()
            DingyueListModel.clearNewFlags(context)
        }
        AlertDialog(
            onDismissRequest = close,
            title = { VocText(stringResource(R.string.startup_new_columns_title)) },
            text = {
                Column {
                    newColumns.forEach { column ->
                        VocText(
                            column.name,
                            color = Color(0xFF2A6CD6),
                            modifier = Modifier
                                .padding(vertical = widthDpIntToPx(6))
                                .clickable {
                                    // close runs before the jump, so the flags are cleared even
                                    // when the user leaves by navigating.
                                    close()
                                    RxBus.getInstance().post(JumpNewsChannelEvent(column.id))
                                }
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = close) { VocText(stringResource(R.string.startup_popup_ok)) }
            }
        )
    }
}
