package cn.com.elrotor.mobile.common.views

import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiEntry

/** A built-in emoji was picked in the emoji panel. */
interface EmojiCallBack {
    fun appendEmoji(emojiEntry: EmojiEntry)
}
