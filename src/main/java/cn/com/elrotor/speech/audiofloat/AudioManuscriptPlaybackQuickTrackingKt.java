package cn.com.elrotor.speech.audiofloat;

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata;
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadataKt;
import cn.com.elrotor.mobile.common.analytics.QuickTrackingOriginalityKt;
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel;

public final class AudioManuscriptPlaybackQuickTrackingKt {
    /**
     * Delegates to buildTrackingMetadata and adds nothing of its own.
     */
    public static final ManuscriptPlaybackTrackingMetadata toTrackingMetadata(AiBroadcastViewModel aiBroadcastViewModel) {
        return buildTrackingMetadata(aiBroadcastViewModel);
    }

    public static final ManuscriptPlaybackTrackingMetadata buildTrackingMetadata(AiBroadcastViewModel aiBroadcastViewModel) {
        String str = aiBroadcastViewModel.getTitle();
        String str2 = aiBroadcastViewModel.getId();
        Long valueOf = aiBroadcastViewModel.PublishTime;
        // A publish time of zero or below counts as absent and is sent as an empty string, while
        // 1234 is sent as "1234".
        if (!(valueOf.longValue() > 0)) {
            valueOf = null;
        }
        String str3 = "";
        if (valueOf != null) {
            String l = valueOf.toString();
            if (l != null) {
                str3 = l;
            }
        }
        // mask 8: the fourth argument takes its default value
        return ManuscriptPlaybackTrackingMetadataKt.createHomeMetadata(str, str2, str3, (String) null, QuickTrackingOriginalityKt.toOriginalityLabel(aiBroadcastViewModel.getNoText()), aiBroadcastViewModel.getExtraInfo());
    }
}
