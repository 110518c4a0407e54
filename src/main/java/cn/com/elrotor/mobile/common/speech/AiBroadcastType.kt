package cn.com.elrotor.mobile.common.speech

/** How an audio item is played: text read aloud (type 1) or an audio file (type 2). */
enum class AiBroadcastType(val type: String) {
    TTS("1"),
    MP3("2"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun newInstance(type: String?): AiBroadcastType = entries.firstOrNull { it != UNKNOWN && it.type == type } ?: UNKNOWN
    }
}
