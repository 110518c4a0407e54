package cn.com.elrotor.mobile.emojilibrary.emojiutils

import androidx.annotation.DrawableRes

/** One built-in emoji: the text that stands for it in a comment ("[微笑]") and its picture. */
class EmojiEntry(val text: String, @DrawableRes val image: Int)
