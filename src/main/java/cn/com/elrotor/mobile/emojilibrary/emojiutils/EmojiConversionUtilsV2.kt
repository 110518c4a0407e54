package cn.com.elrotor.mobile.emojilibrary.emojiutils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

/** Emoji spans for the comment input: a whole text, or one emoji to add. */
object EmojiConversionUtilsV2 {
    fun convertToSpannableBuilder(context: Context, content: String?): SpannableStringBuilder =
        SpannableStringBuilder(EmojiConversionUtils.getEmojiSpannable(context, content))

    /** The emoji's text drawn as its picture. */
    fun buildEmojiSpan(context: Context, image: Int, text: String): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(EmojiConversionUtils.imageSpan(context, image), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
