package cn.com.elrotor.mobile.common.services.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/** Marks the searched keyword in result texts: every occurrence (ignoring case) in the highlight colour. */
object SearchKeywordUtil {
    private const val HIGHLIGHT = 0xFFE60012.toInt()

    /** [text] for Compose, with each occurrence of [keyword] coloured; "" for a null text. */
    @JvmStatic
    fun convert(keyword: String?, text: String?): AnnotatedString = buildAnnotatedString {
        val content = text ?: ""
        append(content)
        occurrences(keyword, content).forEach { start ->
            addStyle(SpanStyle(color = Color(HIGHLIGHT)), start, start + keyword!!.length)
        }
    }

    @JvmStatic
    fun highlightKeyword(keyword: String?, text: String?): AnnotatedString = convert(keyword, text)

    /** [content] for views, with each occurrence of [keyword] coloured. */
    @JvmStatic
    fun highLight(keyword: String?, content: String?): CharSequence {
        val spannable = SpannableString(content ?: "")
        occurrences(keyword, content ?: "").forEach { start ->
            spannable.setSpan(ForegroundColorSpan(HIGHLIGHT), start, start + keyword!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun occurrences(keyword: String?, text: String): List<Int> {
        if (keyword.isNullOrEmpty()) return emptyList()
        val starts = ArrayList<Int>()
        var index = text.indexOf(keyword, ignoreCase = true)
        while (index >= 0) {
            starts.add(index)
            index = text.indexOf(keyword, index + keyword.length, ignoreCase = true)
        }
        return starts
    }
}
