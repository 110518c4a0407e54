package cn.com.elrotor.mobile.common.customview;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.databinding.BaseObservable;

/**
 * Values of the bar under a list item (time or referrer, channel tag, city, reply count, labels),
 * read by field by the list cards and set by the news-list converters.
 */
public class CommonBottomViewModel extends BaseObservable {
    /** preset text shown instead of the publish time */
    public String referrer;
    /** publish time the bar formats when there is no referrer */
    public long seconds;
    public long publishTime;
    public long updateTime;
    /** channel icon URL */
    public String versionTag;
    /** channel name */
    public String versionChlName;
    public String currentCity;
    public String replynum;
    public String sourceName;
    public String updateTag;
    public String hotLabs;
    public Integer tagType;
    /** the label's text (e.g. the server's tag_name) shown in the tag box when tagType is set */
    public String tagText;
    public int subscriptLevel;
    public int currentPosition;
    public boolean shortLive;
    public boolean clean;
    public boolean showVersionTag = true;
    public boolean showNotInterest;
    public MutableState<String> clickCount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    /** what a click on the channel tag does, set by the card that shows the bar */
    public transient Runnable versionTagClick;

    public String getTagText() {
        return tagText;
    }

    /** ranking badge text of the item's place in its list */
    public String positionText() {
        return "TOP" + currentPosition;
    }

    /** Runs the channel tag's click handler, if the card set one. */
    public void onVersionTagClick() {
        if (versionTagClick != null) versionTagClick.run();
    }

    public boolean isShowVersionTag() {
        return showVersionTag;
    }

    public boolean isShowNotInterest() {
        return showNotInterest;
    }

    /** Tells the bound bar that its values changed. */
    public void refresh() {
        notifyChange();
    }
}
