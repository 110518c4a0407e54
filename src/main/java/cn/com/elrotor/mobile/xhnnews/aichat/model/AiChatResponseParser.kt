/*
 * Splits a streamed AI reply, one chunk at a time, into thinking text wrapped in <think>…</think>
 * and the visible answer. Each parseChunk call appends to a shared buffer and re-scans all text so
 * far, so chunks must arrive in stream order and one instance serves one reply. The thinking phase
 * is timed from the first call whose text contains the start tag to the first call whose text
 * contains the end tag. A trailing fragment that could be the start of an unfinished tag is held
 * back.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.model

import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AnswerStatus

class AiChatResponseParser {

    data class ParsedResult(
        val thinkingText: String,
        val answerText: String,
        val currentStatus: AnswerStatus,
        val duration: Long?,
    )

    private val buffer = StringBuilder()
    private var thinkStartTime: Long? = null
    private var thinkDurationMillis: Long? = null
    private var thinkStarted = false

    fun parseChunk(chunk: String): ParsedResult {
        buffer.append(chunk)
        val content = buffer.toString()

        val thinkStartStr = thinkStartTag
        val thinkEndStr = thinkEndTag

        val startIdx = content.indexOf(thinkStartStr)
        val endIdx = content.indexOf(thinkEndStr)

        when {
            startIdx != -1 && !thinkStarted -> {
                thinkStartTime = System.currentTimeMillis()
                thinkStarted = true
            }
        }

        // The duration is set only once, so later chunks keep the first measurement. If both tags
        // arrive in the same chunk, the start time was set just above, so the duration is near
        // zero.
        if (endIdx != -1 && thinkStartTime != null && thinkDurationMillis == null) {
            thinkDurationMillis = System.currentTimeMillis() - thinkStartTime!!
        }

        val thinkingText: String
        val answerText: String
        val currentStatus: AnswerStatus

        when {
            startIdx != -1 && endIdx != -1 -> {
                currentStatus = AnswerStatus.ANSWERING
                thinkingText = content.substring(startIdx + thinkStartStr.length, endIdx)
                answerText = content.substring(0, startIdx) + content.substring(endIdx + thinkEndStr.length)
            }
            startIdx != -1 -> {
                currentStatus = AnswerStatus.THINKING
                val raw = content.substring(startIdx + thinkStartStr.length)
                // Example: raw "abc</th" has a 4-character tail "</th" that begins "</think>", so
                // safeLen is 3 and the thinking text shown is "abc".
                val safeLen = raw.length - partialTagOverlap(raw, thinkEndStr)
                thinkingText = if (safeLen < raw.length) raw.dropLast(raw.length - safeLen) else raw
                answerText = content.substring(0, startIdx)
            }
            else -> {
                currentStatus = AnswerStatus.ANSWERING
                val safeLen = content.length - partialTagOverlap(content, thinkStartStr)
                thinkingText = ""
                answerText = if (safeLen < content.length) content.dropLast(content.length - safeLen) else content
            }
        }

        return ParsedResult(
            thinkingText = thinkingText,
            answerText = answerText,
            currentStatus = currentStatus,
            duration = thinkDurationMillis,
        )
    }

    // Length of the longest tail of [text] that is the start of [tag], so a tag split across chunks is held back
    private fun partialTagOverlap(text: String, tag: String): Int {
        // Tails longer than tag.length - 1 are not checked, because a complete tag would already
        // have been found by indexOf.
        for (i in minOf(text.length, tag.length - 1) downTo 1) {
            if (tag.startsWith(text.takeLast(i))) return i
        }
        return 0
    }

    companion object {
        const val thinkStartTag = "<think>"
        const val thinkEndTag = "</think>"
    }
}
