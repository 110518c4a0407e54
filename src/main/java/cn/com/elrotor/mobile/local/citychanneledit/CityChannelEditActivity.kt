/*
 * Loads the channel list of the current city into Compose state and draws it as rows, each with a
 * move-up button except the first. Taps reorder that state list, and the list recomposes. The done
 * button writes the list back to LocalCityComposableModel under the same city key read at start,
 * then closes the screen.
 */
package cn.com.elrotor.mobile.local.citychanneledit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.mobile.local.R
import cn.com.elrotor.mobile.local.api.ChannelData
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel

/**
 * Orders the channels of the current city: a channel moves up one place per tap, and "done"
 * saves the order for the city (the local page rebuilds its tabs from it) and closes.
 */
class CityChannelEditActivity : ComponentActivity() {
    /**
     * Compose snapshot list, so moving an item redraws the LazyColumn.
     */
    private val channels = mutableStateListOf<ChannelData>()
    private var classId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The city name works as the key for both loading and saving the order.
        classId = LocalCityComposableModel.cityName.value
        // Uses the order the user saved for this city, then the city's own list, then an empty
        // list.
        channels.addAll(
            LocalCityComposableModel.getUserOrderedChannels(classId)
                ?: LocalCityComposableModel.getChannelsByCity(classId) ?: emptyList()
        )
        setContent {
            Column(Modifier.fillMaxSize().background(Color.White)) {
                Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.local_channel_edit_title, LocalCityComposableModel.districtName.value),
                        Modifier.weight(1f), fontSize = 17.sp, color = Color.Black
                    )
                    TextButton(onClick = { save() }) { Text(stringResource(R.string.local_channel_edit_done)) }
                }
                LazyColumn(Modifier.fillMaxSize()) {
                    itemsIndexed(channels) { index, channel ->
                        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(channel.title ?: "", Modifier.weight(1f), fontSize = 15.sp, color = Color.Black)
                            // The top row cannot move up, so it gets no button.
                            if (index > 0) {
                                // The index is the one the row was composed with, and moveUp
                                // checks it again.
                                TextButton(onClick = { moveUp(index) }) {
                                    Text(stringResource(R.string.local_channel_edit_move_up))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun moveUp(index: Int) {
        // Out-of-range indexes, including 0, leave the list unchanged.
        if (index in 1 until channels.size) {
            // Removing the item and inserting it one place earlier swaps it with the item above.
            // For example, [A, B, C] with index 2 becomes [A, C, B].
            val channel = channels.removeAt(index)
            channels.add(index - 1, channel)
        }
    }

    private fun save() {
        // Saves an ArrayList copy, not the Compose state list itself.
        LocalCityComposableModel.saveUserOrderedChannels(classId, ArrayList(channels))
        finish()
    }
}
