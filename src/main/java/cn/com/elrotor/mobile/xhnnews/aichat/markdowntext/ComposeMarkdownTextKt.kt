/*
 * Renders Markdown text in Compose and can reveal it a few characters at a time.
 * AnimatedComposeMarkdownText runs a polling coroutine that grows its shown text toward the latest
 * markdown argument. It passes the result to ComposeMarkdownText, which draws it as plain VocText
 * when selectable, or otherwise through the Markdown library with a link handler from
 * rememberLinkUriHandler. sliceTextChunk supplies each appended chunk without splitting surrogate
 * pairs. The revealed text and the tallest measured height are kept per key, so changing key
 * restarts both.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.markdowntext

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import com.mikepenz.markdown.m3.Markdown
import com.mikepenz.markdown.m3.markdownColor
import com.mikepenz.markdown.m3.markdownTypography
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * At the defaults the pace is one character every 32 ms, roughly 31 characters per second before
 * rendering cost.
 */
private const val DEFAULT_REVEAL_DELAY_MILLIS = 32L
private const val DEFAULT_CHARS_PER_STEP = 1

@Composable
fun AnimatedComposeMarkdownText(
    markdown: String,
    key: Any?,
    modifier: Modifier = Modifier,
    language: String = "",
    selectable: Boolean = true,
    animationEnabled: Boolean = true,
    revealDelayMillis: Long = DEFAULT_REVEAL_DELAY_MILLIS,
    charsPerStep: Int = DEFAULT_CHARS_PER_STEP,
    style: TextStyle = LocalTextStyle.current,
    onLinkClick: ((String) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
) {
    // Reset whenever key changes. It starts empty for the reveal path and holds the full text when
    // selectable is false, since that path does not animate.
    var markdownText by remember(key) {
        mutableStateOf(if (selectable) "" else markdown)
    }
    // These hold the latest arguments, so the running loop reads new values without the effect
    // restarting on each markdown change.
    val currentMarkdown by rememberUpdatedState(markdown)
    val currentAnimationEnabled by rememberUpdatedState(animationEnabled)
    val currentOnComplete by rememberUpdatedState(onComplete)
    // The floors keep the loop from spinning: a delay of 0 becomes 16 ms, and a step of 0 or less
    // becomes 1 character.
    val safeRevealDelayMillis = revealDelayMillis.coerceAtLeast(16L)
    val safeCharsPerStep = charsPerStep.coerceAtLeast(1)

    val density = LocalDensity.current
    // Largest height seen for this key, in pixels. It is fed back as a minimum height so the box
    // does not shrink while text grows.
    var maxHeightPx by remember(key) { mutableStateOf(0) }
    val animatedHeight = with(density) { maxHeightPx.toDp() }

    // Restarts only when key or selectable changes. When not selectable, the full text is shown
    // and onComplete fires once, with no loop.
    LaunchedEffect(key, selectable) {
        if (!selectable) {
            markdownText = currentMarkdown
            currentOnComplete?.invoke()
            return@LaunchedEffect
        }

        // Completion is reported only once until the displayed text changes again
        var completionReported = false
        while (isActive) {
            val targetMarkdown = currentMarkdown
            when {
                // The target no longer extends what is shown, for example shown "abc" and target
                // "abx". The whole target is shown at once instead of animating, and completion
                // can be reported on a later pass.
                !targetMarkdown.startsWith(markdownText) -> {
                    markdownText = targetMarkdown
                    completionReported = false
                }

                // While this flag is false, nothing is appended and completion is not reported;
                // the loop only keeps polling.
                !currentAnimationEnabled -> {
                    completionReported = false
                }

                // With the default step of 1, shown "ab" and target "abcd" become "abc" on this
                // pass and "abcd" on the next.
                currentAnimationEnabled && markdownText.length < targetMarkdown.length -> {
                    markdownText += sliceTextChunk(
                        text = targetMarkdown,
                        start = markdownText.length,
                        count = safeCharsPerStep
                    )
                    completionReported = false
                }

                // Fires once each time the full target is reached; appending more text later
                // clears the flag, so onComplete can fire again.
                currentAnimationEnabled && markdownText.length == targetMarkdown.length && !completionReported -> {
                    currentOnComplete?.invoke()
                    completionReported = true
                }
            }
            // The delay also runs after completion, so the loop keeps polling for streamed
            // additions until the effect is cancelled.
            delay(safeRevealDelayMillis)
        }
    }

    Box(
        modifier = modifier
            .heightIn(min = if (selectable) animatedHeight else 0.dp)
            .onSizeChanged { size ->
                // Keep the largest measured height so the layout does not shrink while revealing
                if (selectable && size.height > maxHeightPx) {
                    maxHeightPx = size.height
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Empty text falls back to the language argument, for example before the first chunk has
        // been appended.
        ComposeMarkdownText(
            markdown = (if (selectable) markdownText else markdown).ifEmpty { language },
            selectable = selectable,
            style = style,
            onLinkClick = onLinkClick
        )
    }
}

/**
 * 统一封装 Compose Markdown 渲染入口。
 */
@Composable
fun ComposeMarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    selectable: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    onLinkClick: ((String) -> Unit)? = null
) {
    val baseContentColor = LocalContentColor.current
    // An unspecified style color takes the ambient content color, so every style derived below has
    // a concrete color.
    val baseStyle = style.copy(color = style.color.takeOrElse { baseContentColor })
    val codeStyle = baseStyle.copy(fontFamily = FontFamily.Monospace)
    val inlineCodeStyle = baseStyle.copy(fontFamily = FontFamily.Monospace)
    val emphasisStyle = baseStyle.copy(fontStyle = FontStyle.Italic)
    // Used only for links, which are drawn bold and underlined.
    val strongStyle = baseStyle.copy(
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )

    // Selectable mode skips Markdown parsing and passes the raw source text, markup characters
    // included, to VocText.
    if (selectable) {
        VocText(
            text = markdown,
            modifier = modifier,
            style = baseStyle
        )
        return
    }

    val uriHandler = rememberLinkUriHandler(onLinkClick)

    // Links clicked inside Markdown go through LocalUriHandler, so overriding it here routes them
    // to onLinkClick.
    CompositionLocalProvider(LocalUriHandler provides uriHandler) {
        Markdown(
            content = markdown,
            colors = markdownColor(
                text = baseStyle.color
            ),
            typography = markdownTypography(
                text = baseStyle,
                code = codeStyle,
                inlineCode = inlineCodeStyle,
                quote = emphasisStyle,
                paragraph = baseStyle,
                ordered = baseStyle,
                bullet = baseStyle,
                list = baseStyle,
                textLink = TextLinkStyles(style = strongStyle.toSpanStyle()),
                table = baseStyle
            ),
            modifier = modifier,
            loading = {
                VocText(
                    text = markdown,
                    modifier = it,
                    style = baseStyle
                )
            },
            error = {
                Box(modifier = it)
            }
        )
    }
}

/**
 * Builds a UriHandler that sends each link to onLinkClick when one is given, otherwise to the
 * ambient handler. It is rebuilt only when either of these changes.
 */
@Composable
private fun rememberLinkUriHandler(onLinkClick: ((String) -> Unit)?): UriHandler {
    val baseUriHandler = LocalUriHandler.current
    return remember(baseUriHandler, onLinkClick) {
        object : UriHandler {
            override fun openUri(uri: String) {
                // invoke returns Unit, which is non-null, so the fallback runs only when
                // onLinkClick itself is null.
                onLinkClick?.invoke(uri) ?: baseUriHandler.openUri(uri)
            }
        }
    }
}

/**
 * Returns up to count chars of text from start. The result is empty when start is at or past the
 * end or count is not positive.
 */
private fun sliceTextChunk(text: String, start: Int, count: Int): String {
    if (start >= text.length || count <= 0) return ""
    var end = (start + count).coerceAtMost(text.length)
    // Do not split a surrogate pair at the end of the chunk
    if (
        end in 1 until text.length &&
        text[end - 1].isHighSurrogate() &&
        text[end].isLowSurrogate()
    ) {
        // Backs off one char when that still leaves content, otherwise extends by one. For chars
        // a, high, low, b: start 0 with count 2 gives "a", and start 1 with count 1 gives the
        // whole pair.
        end = if (end - 1 > start) end - 1 else end + 1
    }
    return text.substring(start, end)
}
