/*
 * A composable that subscribes to ShareResultEvent through ObserveRxBusEvents for as long as it is
 * composed, with the tracker as the first argument, and hands each event's result code to that
 * tracker.
 */
package com.evnedor.wxhn.newslist.home.analytics

import androidx.compose.runtime.Composable

import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent

@Composable
fun VideoArticleDetailsShareResultEffect(shareResultTracker: VideoArticleDetailsShareResultTracker) {
    ObserveRxBusEvents(shareResultTracker) {
        observeShareResult(shareResultTracker)
    }
}

private fun SubscriptionBuilder.observeShareResult(
    tracker: VideoArticleDetailsShareResultTracker,
) {
    on<ShareResultEvent> { event ->
        tracker.onShareResult(event.resultCode)
    }
}
