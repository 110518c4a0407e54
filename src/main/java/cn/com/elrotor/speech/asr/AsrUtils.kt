/*
 * A singleton around the platform SpeechRecognizer whose Compose states let the UI observe it.
 * Calls go init, then prepare, then startRecognition or startListening, then stopListening.
 * Without a successful init, prepare does nothing and recognizer stays null, so the later start
 * and stop calls do nothing. One shared listener feeds both partial and final results into
 * recognizedText, so the text grows while the user still speaks.
 */
package cn.com.elrotor.speech.asr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.runtime.mutableStateOf

/**
 * Speech recognition for the AI chat's hold-to-talk button, on the platform's SpeechRecognizer.
 * init checks that the device offers recognition, prepare creates the recognizer, and the
 * recognized text (partial results included) is published in recognizedText.
 */
object AsrUtils {

    val initSuccess = mutableStateOf(false)

    val isReady = mutableStateOf(false)

    val recognizedText = mutableStateOf("")

    private var recognizer: SpeechRecognizer? = null

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
        initSuccess.value = SpeechRecognizer.isRecognitionAvailable(context)
    }

    fun prepare(context: Context) {
        // When recognition is unavailable, no recognizer is made and isReady keeps its earlier
        // value.
        if (!initSuccess.value) return
        // A repeated prepare destroys the earlier recognizer first, so only one stays live.
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply { setRecognitionListener(listener) }
        isReady.value = true
    }

    /** A new recognition: the last text is cleared, then listening starts. */
    fun startRecognition() {
        recognizedText.value = ""
        startListening()
    }

    /**
     * Unlike startRecognition, this keeps the earlier text until a new non-empty result replaces
     * it.
     */
    fun startListening() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // appContext is set only by init; before init, the calling-package extra is left out.
        appContext?.let { intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, it.packageName) }
        recognizer?.startListening(intent)
    }

    fun stopListening() {
        recognizer?.stopListening()
    }

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        override fun onError(error: Int) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}

        override fun onResults(results: Bundle?) {
            publish(results)
        }

        override fun onPartialResults(partialResults: Bundle?) {
            publish(partialResults)
        }

        private fun publish(results: Bundle?) {
            // Only the first hypothesis is kept. A missing or empty result leaves the previous
            // text, so an empty final result cannot erase partial text already shown.
            val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
            if (!text.isNullOrEmpty()) recognizedText.value = text
        }
    }
}
