/*
 * Drives the player bar visuals. It rotates the sound_play_img view with an ObjectAnimator and
 * runs the sound_wave WaveView through a WaveHelper. A playing flag makes the four controls
 * idempotent: start and resume act only when not playing, and pause and stop only when playing.
 */
package cn.com.elrotor.mobile.soundlibrary;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.gelitenight.waveview.library.WaveView;

/**
 * 播放条动画
 */
public class SoundAnimation {
    private ObjectAnimator animator;
    private boolean playing;
    private ImageView playImage;
    private WaveView waveView;
    private WaveHelper waveHelper;

    SoundAnimation(View rootView) {
        playImage = (ImageView) rootView.findViewById(R.id.sound_play_img);
        waveView = (WaveView) rootView.findViewById(R.id.sound_wave);
        initAnimator();
        initWave();
    }

    private void initAnimator() {
        // One turn takes 30000 ms (30 s). A repeat count of 999 gives 1000 runs, about 30000 s in
        // all. RESTART returns to 0°, which looks seamless because 0° and 360° coincide.
        animator = ObjectAnimator.ofFloat(playImage, "rotation", 0, 360);
        animator.setDuration(30000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(999);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }
    private void initWave(){
        waveHelper = new WaveHelper(waveView);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        // Both wave layers get the same translucent white; the leading 3c in the ARGB string is
        // the alpha.
        waveView.setWaveColor(Color.parseColor("#3cffffff"), Color.parseColor("#3cffffff"));
    }

    /**
     * Animator.pause() and resume() exist only from API 19 (KITKAT), hence the annotation on both
     * methods.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void pause() {
        if (playing) {
            animator.pause();
            waveHelper.stopWave();
            playing = false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void resume() {
        if (!playing) {
            animator.resume();
            waveHelper.startWave();
            playing = true;
        }
    }

    public void start() {
        if (!playing) {
            animator.start();
            playing = true;
            waveHelper.startWave();
        }
    }

    void stop() {
        if (playing) {
            // end() jumps to the final value of 360°, which shows the same as the starting angle.
            animator.end();
            waveHelper.stopWave();
            playing = false;
        }
    }
}
