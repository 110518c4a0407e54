/*
 * Sends a "home_clk" analytics event when an audio item is clicked. trackHomeClick checks the
 * item's id and title, asks resolvePageContext which page is in the foreground, builds the event
 * fields and passes them to the analytics service from SPIInstance. Author and topic fields are
 * added only when they are non-blank.
 */
@file:JvmName("AudioHomeClickQuickTrackingKt")

package cn.com.elrotor.mobile.common.analytics

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import java.util.Locale

fun trackHomeClick(audio: AiBroadcastViewModel) {
    val articleId = audio.id.takeIf { it.isNotBlank() }.orEmpty()
    val articleName = audio.title.takeIf { it.isNotBlank() }.orEmpty()
    // A blank id or title leaves the click untracked, so no event is sent.
    if (articleId.isBlank() || articleName.isBlank()) {
        return
    }

    val currentPage = resolvePageContext()
    // noText goes through toOriginalityLabel, so 1 or "1" becomes 是 and any other value becomes 否.
    val eventData = mutableMapOf<String, Any>(
        "article_name" to articleName,
        "article_type" to "新闻稿件",
        "article_id" to articleId,
        "originality" to toOriginalityLabel(audio.noText),
        "current_page_name" to currentPage.pageName,
        "current_page_id" to currentPage.pageId,
        "current_create_date" to toMillis(audio.PublishTime),
    )
    audio.author?.takeIf { it.isNotBlank() }?.let { eventData["article_author"] = it }
    audio.extraInfo.takeIf { it.isNotBlank() }?.let { eventData["special_topic_name"] = it }

    SPIInstance.getAnalyticsService().trackEvent("home_clk", eventData)
}

// Derives the page name and id from the class name of the current foreground activity.
fun resolvePageContext(): AudioQuickTrackingPageContext {
    val activityName = ForegroundManager.getForegroundActivity()?.javaClass?.name?.lowercase(Locale.ROOT).orEmpty()
    // Checks run in order and the first match wins, so a name containing both "search" and
    // "broadcast" gives the search page. With no foreground activity the name is empty, which
    // falls through to the home page.
    return when {
        "leader" in activityName -> {
            AudioQuickTrackingPageContext("领导页", "leader_pg")
        }
        "search" in activityName -> {
            AudioQuickTrackingPageContext("搜索页", "search_pg")
        }
        "zhuanti" in activityName -> {
            AudioQuickTrackingPageContext("专题页", "zhuanti_pg")
        }
        "broadcast" in activityName -> {
            AudioQuickTrackingPageContext("音频页", "audio_pg")
        }
        "xhnh" in activityName || "xinhunanhao" in activityName -> {
            AudioQuickTrackingPageContext("辣友圈", "xhnh_pg")
        }
        else -> AudioQuickTrackingPageContext("首页", "home_pg")
    }
}
