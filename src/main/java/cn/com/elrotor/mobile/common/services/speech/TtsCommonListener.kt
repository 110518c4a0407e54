package cn.com.elrotor.mobile.common.services.speech

/** Callback of the TTS tools: an event with its parameters, e.g. the voice picked in the selector. */
fun interface TtsCommonListener {
    fun onTtsEvent(eventName: String?, params: String?)

    fun onVoicerSelected(name: String?, value: String?) { onTtsEvent(name, value) }
}
