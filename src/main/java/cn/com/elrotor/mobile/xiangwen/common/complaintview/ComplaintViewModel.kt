/*
 * Holds one complaint card's data in public fields. Getters expose the same data again under the
 * names the Compose card reads, and they compute on each access. The four span fields are
 * @Transient, so serializers that skip transient fields leave them out; the rest are plain values.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview

import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One complaint card: what CommonViewModelConvertUtils fills from a Complaint (title, summary,
 * pictures, official reply) and the names the card reads them under.
 */
class ComplaintViewModel : BaseViewModel() {
    @Transient
    @JvmField
    var title: android.text.SpannableStringBuilder = android.text.SpannableStringBuilder()

    @Transient
    @JvmField
    var introduction: android.text.SpannableStringBuilder = android.text.SpannableStringBuilder()

    /**
     * An optional styled form of introduction; when it is null, composeContent falls back to the
     * introduction as plain text.
     */
    @Transient
    @JvmField
    var introductionSpan: AnnotatedString? = null

    @Transient
    @JvmField
    var replyTagSpan: android.text.SpannableStringBuilder = android.text.SpannableStringBuilder()

    @JvmField var status: String? = null
    @JvmField var type: String? = null
    @JvmField var createTime: String? = null
    @JvmField var address: String? = null
    @JvmField var replyContent: String? = null
    @JvmField var replyTagTitle: String? = null
    @JvmField var replyTagTextColor: String? = null
    /**
     * May hold null entries; replierTagColors drops them, so [null, "#FF0000"] reads as
     * ["#FF0000"].
     */
    @JvmField var replyTagBgColors: MutableList<String?> = ArrayList()
    @JvmField var replyTime: String? = null
    @JvmField var image1: String? = null
    @JvmField var image2: String? = null
    @JvmField var image3: String? = null
    @JvmField var video: String? = null
    @JvmField var hasReply: Boolean = false
    @JvmField var id: String? = null
    @JvmField var url: String? = null
    /**
     * Defaults to true, so a card shows its divider unless this is set false.
     */
    @JvmField var showDividingLine: Boolean = true

    /** "0" while the complaint is still under review. */
    @JvmField var reviewStatus: String? = null

    val content: String get() = introduction.toString()
    /**
     * Without introductionSpan, every read builds a new AnnotatedString from the introduction.
     */
    val composeContent: AnnotatedString? get() = introductionSpan ?: AnnotatedString(introduction.toString())
    val detailId: String? get() = id
    val detailType: String? get() = type
    val detailUrl: String? get() = url
    val detailParams: CharSequence get() = title
    val firstImage: String? get() = image1
    val secondImage: String? get() = image2
    val thirdImage: String? get() = image3
    val videoCover: String? get() = video
    val location: String? get() = address
    val publishTime: String? get() = createTime
    val hasOfficialReply: Boolean get() = hasReply
    val replierTag: String? get() = replyTagTitle
    /**
     * replierName reads replyContent; there is no separate name field.
     */
    val replierName: String? get() = replyContent
    val replierTagColors: List<String> get() = replyTagBgColors.filterNotNull()
    val showDivider: Boolean get() = showDividingLine
}
