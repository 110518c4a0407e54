/*
 * Adapter over the iFlytek SynthesizerListener in which every callback has an empty body, so a
 * subclass or object expression overrides only the events it handles. Being abstract, it cannot be
 * created directly.
 */
package cn.com.elrotor.speech.audiofloat

import android.os.Bundle
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener

/** A SynthesizerListener that ignores every callback; subclasses take the ones they need. */
abstract class SimpleSynthesizerListener : SynthesizerListener {
    override fun onSpeakBegin() {}

    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}

    override fun onSpeakPaused() {}

    override fun onSpeakResumed() {}

    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}

    override fun onCompleted(error: SpeechError?) {}

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
}
