package cn.com.elrotor.mobile.emojilibrary.emojiutils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import cn.com.elrotor.mobile.common.R

/**
 * The built-in emoji set, and comment text with each emoji's text ("[微笑]") drawn as its picture.
 */
object EmojiConversionUtils {
    @JvmField
    val emojiList: List<EmojiEntry> = listOf(
        EmojiEntry("[微笑]", R.drawable.emoji_smile),
        EmojiEntry("[大笑]", R.drawable.emoji_laugh),
        EmojiEntry("[点赞]", R.drawable.emoji_like),
        EmojiEntry("[鼓掌]", R.drawable.emoji_clap),
        EmojiEntry("[爱心]", R.drawable.emoji_heart),
        EmojiEntry("[加油]", R.drawable.emoji_cheer),
    )

    private val EMOJI_TEXT = Regex("\\[[^\\[\\]]+]")

    /** The picture of an emoji text, or 0 when the set has no such emoji. */
    fun imageOf(text: String): Int = emojiList.firstOrNull { it.text == text }?.image ?: 0

    /** A picture span for one emoji, as high as a line of text (20dp). */
    fun imageSpan(context: Context, image: Int): ImageSpan {
        val drawable = context.getDrawable(image)!!
        val size = (20 * context.resources.displayMetrics.density).toInt()
        drawable.setBounds(0, 0, size, size)
        return ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
    }

    /** The text with every emoji text of the set shown as its picture; other text stays as it is. */
    fun getEmojiSpannable(context: Context, content: String?): SpannableString {
        val spannable = SpannableString(content.orEmpty())
        for (match in EMOJI_TEXT.findAll(spannable)) {
            val image = imageOf(match.value)
            if (image != 0) {
                spannable.setSpan(imageSpan(context, image), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
