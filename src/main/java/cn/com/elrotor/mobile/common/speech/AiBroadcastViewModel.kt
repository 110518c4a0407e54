/*
 * Holds one broadcast item's data as mutable properties, filled either field by field after the
 * no-argument constructor or all at once through the full constructor, which delegates to it
 * first. Equality compares type, id, pic, title, content, audioUrl and url, so author, position,
 * extraInfo and noText never affect equals. broadcastType is derived from type on each read.
 */
package cn.com.elrotor.mobile.common.speech

import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.mobile.common.customview.BaseViewModel

@StabilityInferred(parameters = 0)
class AiBroadcastViewModel : BaseViewModel {
    /**
     * Stays 1 when built with the no-argument constructor, while the full constructor's default
     * for type is -1.
     */
    var type: Int = 1
    var id: String = ""
    var pic: String = ""
    var title: String = ""
    var content: String = ""
    var audioUrl: String = ""
    var url: String = ""
    var noText: String = "否"
    var extraInfo = ""

    /**
     * Delegates to the no-argument constructor, so the field initializers run first and are then
     * overwritten with these arguments.
     */
    constructor(
        type: Int = -1,
        id: String = "",
        pic: String? = "",
        title: String = "",
        content: String = "",
        audioUrl: String = "",
        url: String = ""
    ) : this() {
        this.id = id
        this.type = type
        // A null pic is stored as an empty string, keeping the field non-null for equals and
        // hashCode.
        this.pic = pic ?: ""
        this.title = title
        this.content = content
        this.audioUrl = audioUrl
        this.url = url
    }

    constructor(){

    }

    /**
     * Recomputed on every read by passing type as text, e.g. type 1 is passed as "1", so changing
     * type changes the result.
     */
    val broadcastType: AiBroadcastType
        get() = AiBroadcastType.newInstance(type.toString())


    var author: String? = null

    var position = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals an instance of this
        // class.
        if (javaClass != other?.javaClass) return false

        other as AiBroadcastViewModel

        if (type != other.type) return false
        if (id != other.id) return false
        if (pic != other.pic) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (audioUrl != other.audioUrl) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + id.hashCode()
        result = 31 * result + pic.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + audioUrl.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + PublishTime.hashCode()
        return result
    }


}
