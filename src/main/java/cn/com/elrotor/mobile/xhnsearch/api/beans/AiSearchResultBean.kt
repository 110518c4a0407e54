/*
 * Holds one AI search result: type, description, answer title and text, more-link, note, message
 * and session ids, and an untyped document, all nullable.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans

import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
data class AiSearchResultBean(
        var type: Int? = null,
        var desc: String? = null,
        var answerTitle: String? = null,
        var answer: String? = null,
        var skipMoreUrl: String? = null,
        var note: String? = null,
        var messageId: String? = null,
        var sessionId: String? = null,
        var document: Any? = null
)
