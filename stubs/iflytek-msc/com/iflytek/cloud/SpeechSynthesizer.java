// Stand-in for iFlytek MSC (com.iflytek.cloud), not served here: the text-to-speech synthesizer.
// The speaking is handed on to Android's own TextToSpeech; speed, pitch, volume (0-100, 50 the
// default) and stream_type are taken from the parameters, and a pause stops the engine and
// resumes from the last word reached. Callbacks arrive on the main thread, as the SDK's do.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    /** Where in text the current utterance starts, and the start of the last word reached. */
    private int base, reached;
    private int utterance;
    private boolean speaking, paused, resuming;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (initListener != null) {
                            initListener.onInit(status);
                        }
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new Progress());
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** "params" with a null value clears every parameter set before. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        paused = false;
        resuming = false;
        reached = 0;
        return speakFrom(0);
    }

    public void pauseSpeaking() {
        if (speaking) {
            utterance++;
            speaking = false;
            paused = true;
            tts.stop();
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            resuming = true;
            speakFrom(reached);
            if (listener != null) {
                listener.onSpeakResumed();
            }
        }
    }

    public void stopSpeaking() {
        utterance++;
        speaking = false;
        paused = false;
        tts.stop();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }

    private int speakFrom(int offset) {
        base = offset;
        tts.setSpeechRate(percent("speed") / 50f);
        tts.setPitch(percent("pitch") / 50f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, percent("volume") / 100f);
        String stream = params.get("stream_type");
        if (stream != null) {
            bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, Integer.parseInt(stream));
        }
        int code = tts.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, bundle, String.valueOf(++utterance));
        speaking = code == TextToSpeech.SUCCESS;
        return code;
    }

    private int percent(String key) {
        String value = params.get(key);
        return value == null ? 50 : Integer.parseInt(value);
    }

    /**
     * From the engine come only onSpeakBegin, onSpeakProgress and onCompleted, and onSpeakPaused
     * and onSpeakResumed are called directly. onBufferProgress and onEvent are never called,
     * unlike the iFlytek SDK, which reports buffering as it synthesizes.
     */
    private class Progress extends UtteranceProgressListener {

        private void onMain(final String utteranceId, final Runnable action) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (String.valueOf(utterance).equals(utteranceId) && listener != null) {
                        action.run();
                    }
                }
            });
        }

        @Override
        public void onStart(String utteranceId) {
            onMain(utteranceId, new Runnable() {
                @Override
                public void run() {
                    if (!resuming) {
                        listener.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
            onMain(utteranceId, new Runnable() {
                @Override
                public void run() {
                    // An engine that reports no word ranges never updates reached. After
                    // startSpeaking has set it to 0, a resume then speaks the text again from its
                    // start, while iFlytek resumes playback where it paused.
                    reached = base + start;
                    listener.onSpeakProgress((base + end) * 100 / text.length(), base + start, base + end);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            onMain(utteranceId, new Runnable() {
                @Override
                public void run() {
                    speaking = false;
                    listener.onCompleted(null);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            onError(utteranceId, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String utteranceId, final int errorCode) {
            onMain(utteranceId, new Runnable() {
                @Override
                public void run() {
                    speaking = false;
                    listener.onCompleted(new SpeechError(errorCode, "text-to-speech error " + errorCode));
                }
            });
        }
    }
}
