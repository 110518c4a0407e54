/*
 * Turns an AiBroadcastViewModel into home-page ManuscriptPlaybackTrackingMetadata for playback
 * tracking. It carries over the title, id, publish time, originality label and extra info.
 * toTrackingMetadata only delegates to buildTrackingMetadata.
 */
package cn.com.elrotor.speech.audiofloat;

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata;
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadataKt;
import cn.com.elrotor.mobile.common.analytics.QuickTrackingOriginalityKt;
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel;

public final class AudioManuscriptPlaybackQuickTrackingKt {
    public static final ManuscriptPlaybackTrackingMetadata toTrackingMetadata(AiBroadcastViewModel aiBroadcastViewModel) {
        return buildTrackingMetadata(aiBroadcastViewModel);
    }

    public static final ManuscriptPlaybackTrackingMetadata buildTrackingMetadata(AiBroadcastViewModel aiBroadcastViewModel) {
        String articleName = aiBroadcastViewModel.getTitle();
        String articleId = aiBroadcastViewModel.getId();
        Long publishTime = aiBroadcastViewModel.PublishTime;
        // A publish time of zero or less counts as absent, so it ends up as an empty publish date.
        if (!(publishTime.longValue() > 0)) {
            publishTime = null;
        }
        // The date is the raw long as decimal text, not a formatted date: 1700000000 becomes
        // "1700000000", and an absent time stays "".
        String publishDate = "";
        if (publishTime != null) {
            String publishTimeText = publishTime.toString();
            if (publishTimeText != null) {
                publishDate = publishTimeText;
            }
        }
        // mask 8: the fourth argument takes its default value
        return ManuscriptPlaybackTrackingMetadataKt.createHomeMetadata(articleName, articleId, publishDate, null, QuickTrackingOriginalityKt.toOriginalityLabel(aiBroadcastViewModel.getNoText()), aiBroadcastViewModel.getExtraInfo());
    }
}
