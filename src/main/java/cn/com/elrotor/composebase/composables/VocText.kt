/*
 * Wraps material3 Text so the app's text gets the app font family by default and takes two
 * spellings of colour and size. The String overload puts its text in an AnnotatedString with no
 * inline content and forwards every argument to the AnnotatedString overload, which is the only
 * one that calls Text. vocText forwards a smaller set by name, so decoration, wrapping, minimum
 * lines, the layout callback and style stay at their defaults. A change to how arguments reach
 * Text is therefore made once, in the AnnotatedString overload.
 */
package cn.com.elrotor.composebase.composables

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import cn.com.elrotor.composebase.theme.appFontFamily

/**
 * The app's text: a material Text in the app's font family (unless one is given), with no
 * extra font padding.
 */
@Composable
fun VocText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified
) = VocText(
    AnnotatedString(text), modifier, color, fontSize, fontWeight, fontFamily, textDecoration, textAlign,
    lineHeight, overflow, softWrap, maxLines, minLines, emptyMap(), onTextLayout, style, textColor, textSize
)

/**
 * The explicit argument wins over its alias only when it is specified. Blue color with Red
 * textColor draws Blue. Unspecified color with Red textColor draws Red. Both Unspecified passes
 * Unspecified, so Text takes the colour from style. fontSize and textSize are chosen the same way.
 * A null fontFamily becomes appFontFamily, which Text applies over the style's own family, so a
 * style's family shows only when it is passed as fontFamily. A null onTextLayout is passed as an
 * empty lambda.
 */
@Composable
fun VocText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified
) {
    // textColor / textSize are the names some pages give color / fontSize.
    Text(
        text = text,
        modifier = modifier,
        color = if (color != Color.Unspecified) color else textColor,
        fontSize = if (fontSize != TextUnit.Unspecified) fontSize else textSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily ?: appFontFamily,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout ?: {},
        style = style
    )
}

/** [VocText] under the name some pages call it by. */
@Composable
fun vocText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    textColor: Color = Color.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified
) = VocText(
    text, modifier, color, fontSize, fontWeight, fontFamily, textAlign = textAlign,
    lineHeight = lineHeight, overflow = overflow, maxLines = maxLines, textColor = textColor, textSize = textSize
)
