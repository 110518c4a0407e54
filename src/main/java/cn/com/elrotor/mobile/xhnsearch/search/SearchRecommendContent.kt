/*
 * Both composables draw one plain text row per entry inside a padded Column, with the same colour,
 * size and spacing. FavoriteChannelsContent shows every channel in the given order.
 * RecommendServicesContent reads the activity's serviceList on each composition and keeps only
 * entries whose channelId appears in channelIds. A null name or title still takes a row, shown
 * empty.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.elrotor.mobile.common.preferencefile.bean.OftenChannel
import cn.com.elrotor.mobile.xhnsearch.R

/** The channels the user reads most, by name. */
@Composable
fun FavoriteChannelsContent(favoriteChannels: List<OftenChannel>) {
    Column(modifier = Modifier.padding(12.dp)) {
        favoriteChannels.forEach {
            Text(
                text = it.channelName ?: "",
                color = colorResource(R.color.xhn_search_text_primary),
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 4.dp)
            )
        }
    }
}

/** The services of the page's service list that belong to one of the given channels. */
@Composable
fun RecommendServicesContent(channelIds: List<String>, activity: SearchActivityV2) {
    Column(modifier = Modifier.padding(12.dp)) {
        // With channelIds ["a"], services in channels a, b and a give two rows in list order; an
        // empty channelIds shows none.
        activity.serviceList.filter { channelIds.contains(it.channelId) }.forEach {
            Text(
                text = it.title ?: "",
                color = colorResource(R.color.xhn_search_text_primary),
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 4.dp)
            )
        }
    }
}
