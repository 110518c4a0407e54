/*
 * Drives the text-to-speech player service loaded through ServiceLoader against Robolectric's
 * shadowed TextToSpeech engine. Each test builds the player through the player helper, starts
 * playback and idles the main looper so the engine calls run. It then reads what the shadow engine
 * spoke. One test checks a short text spoken whole at speed 1.5 and the play state after stop. The
 * other checks that a text of at least 3000 characters is spoken as two pieces.
 */
package cn.com.elrotor.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsPlayerService;

import java.util.List;
import java.util.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Listening to an article: the speech service (iFlytek stand-in) hands the text on to Android's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTtsTest {

    /**
     * Takes the first implementation ServiceLoader finds. The text is set with a null listener
     * before initVoicer, and the 1.5 passed there is the speed later checked as rate 150.
     */
    private static ISpeechTtsPlayerService player(String text) {
        ISpeechTtsPlayerService player = ServiceLoader.load(ISpeechTtsPlayerService.class).iterator().next();
        player.setTextWithListener(text, null);
        player.initVoicer("x4_lingxiaoshan_profnews", 1.5f);
        return player;
    }

    @Test
    public void anArticleIsSpokenAtTheChosenSpeed() {
        ISpeechTtsPlayerService player = player("湘江两岸今日放晴，气温回升。");
        player.play();
        // Idling the main looper lets the posted engine work run before the shadow engine is read.
        ShadowLooper.idleMainLooper();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech tts = shadowOf(engine);
        assertEquals("湘江两岸今日放晴，气温回升。", tts.getLastSpokenText());
        assertEquals(1, player.getPlayState());
        // The chosen 1.5 reaches the engine as its speech rate (in percent).
        Bundle engineParams = ReflectionHelpers.getField(engine, "mParams");
        assertEquals(150, engineParams.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));

        player.stop();
        assertTrue(tts.isStopped());
        assertEquals(0, player.getPlayState());
    }

    @Test
    public void aLongArticleIsSpokenInPiecesCutAtASentenceEnd() {
        StringBuilder text = new StringBuilder();
        // Each append adds one whole sentence ending in 。, so the text has many sentence ends for
        // the cut to land on.
        while (text.length() < 3000) {
            text.append("长沙今天举行了一场关于城市发展的座谈会，与会代表踊跃发言。");
        }
        ISpeechTtsPlayerService player = player(text.toString());
        player.play();
        ShadowLooper.idleMainLooper();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine reports each piece done (on the main looper), and the next piece follows.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        List<String> spoken = tts.getSpokenTextList();
        assertEquals(2, spoken.size());
        String first = spoken.get(0);
        // With 2048 as the piece limit, the first piece must be longer than 2048 * 2 / 3 = 1365
        // characters and at most 2048. The cut therefore has to fall in the last third of the
        // allowed length.
        assertTrue("piece of " + first.length(), first.length() <= 2048 && first.length() > 2048 * 2 / 3);
        assertTrue(first.endsWith("。"));
        assertEquals(text.toString(), String.join("", spoken));
    }
}
