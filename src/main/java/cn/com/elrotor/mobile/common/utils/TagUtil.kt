/*
 * Builds a title in which a colored tag label comes before the text, in two forms: a
 * SpannableStringBuilder for view-based text and, for Compose, an AnnotatedString plus an inline
 * content map. The span path draws the tag as a rounded label from the span library and then
 * appends the content with the keyword highlighted. The Compose path writes an inline placeholder
 * with the id "TitleTag" into the title, and builds a map entry under the same key that draws the
 * label. applyTags stores both on a BaseViewModel so the title and its inline content stay paired.
 */
package cn.com.elrotor.mobile.common.utils

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPxInt
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.splashactivity.utils.composeColor
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.search.SearchKeywordUtil
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.SpecialGravity
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit

object TagUtil {
    /** The object itself, under the name Java callers use. */
    @JvmField
    val instance: TagUtil = this


    /**
     * Defaults in width-based dp units for applyTags and createTagInlineContent; defaultTextSize
     * is added to the tag height, and defaultHeight is the sp size of the space after the tag.
     */
    const val defaultPadding = 6
    const val defaultTextSize = 5
    const val defaultMargin = 0
    const val defaultHeight = 10
    const val defaultOffset = 0

    /**
     * 构建标签和内容的文本，包括内容关键字高亮
     */
    fun buildTagSpan(
        tag: String?,
        content: String?,
        tagColor: String?,
        tags: MutableList<String>?,
        keyword: String? = null
    ): SpannableStringBuilder {
        val build = SimplifySpanBuild()
        // The label is only drawn when there is tag text and at least one background color in
        // tags; only tags[0] is read.
        return if (!tag.isNullOrEmpty() && !tags.isNullOrEmpty()) {
            // The text color comes from tagColor and the background from tags[0], both parsed with
            // Color.parseColor, and the size comes from the textSize property below.
            val tagLabel = SpecialLabelUnit(
                tag,
                Color.parseColor(tagColor),
                textSize,
                Color.parseColor(tags[0])
            )
            tagLabel.apply {
                setLabelBgRadius(5f)//设置文字顶部和底部边界的间隔
                setPaddingLeft(7)//设置内部与文字左边界的间隔
                setPaddingRight(5)
                setPadding(5)
                setGravity(SpecialGravity.CENTER)
            }
            build.append(tagLabel)

            // A blank, bottom-aligned label with zero colors and a 5f text size acts as a gap
            // between the tag and the content.
            val tagBottomPadding = SpecialLabelUnit("  ", 0, 5f, 0)
            tagBottomPadding.apply {//设置为下一个间隔widget
                setLabelBgRadius(1f)//设置文字顶部和底部边界的间隔
                setPaddingLeft(1)
                setPaddingRight(1)
                setPadding(2)
                setGravity(SpecialGravity.BOTTOM)
            }
            build.append(tagBottomPadding)

            // The highlighted content goes after both labels in the built span.
            build.build().append(SearchKeywordUtil.highLight(keyword, content))
        } else if (!content.isNullOrEmpty()) {
            // With no tag, only the highlighted content is returned; with no tag and no content,
            // the result is an empty builder.
            SpannableStringBuilder().append(SearchKeywordUtil.highLight(keyword, content))
        } else { //能走到这里说明没有数据
            SpannableStringBuilder().append("")
        }
    }

    /**
     * The value is recomputed on each read, so a font-size offset applies as soon as FontSizeUtil
     * reports it.
     */
    val textSize: Float
        get() {
            var textPx: Float

            try {
                // Uses the fixed x9 dimension in pixels plus the user font offset; a null offset
                // counts as 0.
                val textDimen =
                    ComposeBaseApplication.context!!.resources.getDimensionPixelSize(R.dimen.x9)//字大小固定
                val offsetDimen = FontSizeUtil.getFontSizeOffset()
                textPx = textDimen + (offsetDimen ?: 0f);
            } catch (e: Resources.NotFoundException) {
                // If the dimension is missing, 9 width-dp are converted to whole pixels instead,
                // without the font offset.
                textPx = 9.widthDpIntToPxInt().toFloat()
            }
            return textPx;
        }

    fun bindTags(
        viewModel: BaseViewModel,
        tag: String?, tagColor: String?, tags: MutableList<String>?, charWidth: Int = 8,
        title: String?, keyword: String? = null
    ) {
        // Same as applyTags, but with its default padding, text size, margin and title size.
        applyTags(viewModel, tag, tagColor, tags, charWidth, title, keyword)
    }

    /**
     * 把tag包含在Title中用于compose
     */
    fun applyTags(
        viewModel: BaseViewModel,
        tag: String?, tagColor: String?, tags: MutableList<String>?, charWidth: Int = 8,
        title: String?, keyword: String? = null,
        padding: Int = defaultPadding,
        textSize: Int = defaultTextSize,
        margin: Int = defaultMargin,
        titleSize: Int = defaultHeight
    ){
        // The title and the inline content are set together because the "TitleTag" id in the title
        // must have a matching key in the map. Without a tag the map is null.
        val titleStr = buildAnnotatedTitle(title, tag, keyword, titleSize)
        viewModel.composeTitle = titleStr
        viewModel.composeTagInlineTextContent = createTagInlineContent(tag, tagColor, tags, charWidth, padding, textSize, margin)
    }

    fun buildTitle(title: String?, tag: String?, keyword: String? = null) : AnnotatedString{
        return buildAnnotatedTitle(title, tag, keyword, defaultHeight)
    }

    fun buildAnnotatedTitle(title: String?, tag: String?, keyword: String? = null, titleSize:Int) : AnnotatedString {
        val builder = AnnotatedString.Builder()
        if (!tag.isNullOrEmpty()) {
            // The alternate text "[title_tag]" (11 characters) is added to the string, so text
            // positions after it shift.
            builder.appendInlineContent("TitleTag", "[title_tag]")
            // The space after the tag has its own size so the gap can be set apart from the title
            // font.
            builder.withStyle(SpanStyle(fontSize = titleSize.sp)) {
                builder.append(" ")
            }
        }
        builder.append(title ?: "")
        if (!keyword.isNullOrEmpty()) {
            // Only the first match in the title is highlighted, and the search is case-sensitive.
            val foundIndex = title?.indexOf(keyword!!) ?: -1
            if (foundIndex >= 0) {
                // 偏移行内标签占位文本"[title_tag]"和其后的空格
                val startIndex = if (!tag.isNullOrEmpty()) {
                    // Skips the 11-character placeholder plus one space. For example, title "abc
                    // key" with keyword "key" gives foundIndex 4, so red covers 16 to 19.
                    foundIndex + 12
                } else foundIndex
                if (startIndex >= 0) {
                    builder.addStyle(
                        SpanStyle(color = androidx.compose.ui.graphics.Color.Red),
                        start = startIndex,
                        end = startIndex + keyword.length
                    )
                }
            }
        }

        return builder.toAnnotatedString()
    }

    fun createTagInlineContent(tag: String?, tagColor: String?, tags: MutableList<String>?, charWidth: Int,
                                       padding: Int = defaultPadding,
                                       textSize: Int = defaultTextSize,
                                       margin: Int = defaultMargin
    ) = if (!tag.isNullOrEmpty() && !tagColor.isNullOrEmpty() && !tags.isNullOrEmpty()) {
            // The placeholder is sized from the tag length in width-dp. For example, a 2-character
            // tag with charWidth 8 and padding 6 is 22 wide, and with textSize 5 it is 8+5=13
            // high.
            mapOf("TitleTag" to InlineTextContent(
                Placeholder(
                    width = (tag.length * charWidth + padding).widthDpIntToSp(),
                    height = (charWidth + textSize).widthDpIntToSp(),//tag高度是由字体和内部padding(竖向）共同决定的
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                // The box fills the placeholder, with margin passed to ModifierWrapper and the
                // background from tags[0].
                Box(modifier = ModifierWrapper(margin, Modifier.fillMaxSize())
                    .background(tags[0].composeColor())
                ) {
                    // The text is a single centered line, with font size and line height both set
                    // to charWidth and no font padding, so the glyphs fit the 13-unit-style
                    // height.
                    VocText(
                        text = tag,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = tagColor.composeColor(),
                        fontSize = charWidth.widthDpIntToSp(),
                        fontFamily = null,
                        textAlign = TextAlign.Center,
                lineHeight = charWidth.widthDpIntToSp(),
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                    )
                }
            })
        } else {
            // Null is returned when any of tag, tagColor or tags is missing, even if
            // buildAnnotatedTitle still wrote the placeholder for a nonempty tag.
            null
        }
}
