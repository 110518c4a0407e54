/*
 * Wraps a bare BasicTextField for the chat screens and adds a placeholder and optional
 * focus-on-entry. The caller owns the text: each edit goes to onTextChanged and appears only once
 * the caller passes the new text back. The decoration box draws the placeholder and the real input
 * in the same full-width box, so the hint sits where typing starts and disappears as soon as text
 * is non-empty. CustomEditText forwards to CustomEdit, mapping value, hint and hintColor, and
 * leaves enabled, keyboard options and keyboard actions at their defaults.
 */
package cn.com.elrotor.mobile.xhnnews.aichat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

/**
 * The chat's text field: the text as given, a placeholder while it is empty, focused on entry when
 * autoFocus is set.
 */
@Composable
fun CustomEdit(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeHolderText: String = "",
    singleLine: Boolean = false,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    placeholderColor: Color = Color.Gray,
    cursorBrush: Brush = SolidColor(Color.Black),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    autoFocus: Boolean = false,
) {
    // Remembered so that the same requester survives recomposition. It is attached to the field
    // through the modifier below, which requestFocus needs.
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier.focusRequester(focusRequester),
        enabled = enabled,
        singleLine = singleLine,
        textStyle = textStyle,
        cursorBrush = cursorBrush,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = verticalAlignment) {
                // Both children share one Box, so the placeholder is drawn under the input rather
                // than beside it.
                Box(Modifier.fillMaxWidth()) {
                    // This checks the text passed in, not what the user typed, so a caller that
                    // drops edits keeps showing the hint.
                    if (text.isEmpty()) {
                        // The placeholder reuses the field's text style, changing only its colour.
                        BasicText(
                            text = placeHolderText,
                            style = textStyle.copy(color = placeholderColor)
                        )
                    }
                    // Compose requires innerTextField to be called exactly once in the decoration
                    // box; without this call the field shows no input.
                    innerTextField()
                }
            }
        }
    )
    if (autoFocus) {
        // Keyed on Unit, so focus is requested once when the effect enters composition, not on
        // every recomposition. If autoFocus turns false and later true again, the effect runs
        // again.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/** The same field under the names the ask-a-reporter form uses (value, hint, hintColor). */
@Composable
fun CustomEditText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    singleLine: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
    hintColor: Color = Color.Gray,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    autoFocus: Boolean = false,
) = CustomEdit(value, onValueChange, modifier, hint, singleLine, textStyle = textStyle, placeholderColor = hintColor,
    cursorBrush = cursorBrush, verticalAlignment = verticalAlignment, autoFocus = autoFocus)
