/*
 * Animates a WaveView for audio playback by driving three of its properties together through one
 * AnimatorSet. The constructor builds the set; startWave shows the view and starts the set,
 * stopWave ends it and hides the view. Properties are addressed by name through ObjectAnimator, so
 * WaveView must expose matching setters.
 */
package cn.com.elrotor.mobile.soundlibrary;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

/**音频播放动画类
 */

public class WaveHelper {

    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveViewImpl) {
        waveView = waveViewImpl;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> animatorList = new ArrayList<Animator>();

        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 0f, 1f);
        // Runs 0 to 1 every 1000 ms at constant speed, forever, so the wave moves one full shift
        // ratio per second.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // water level rises from 0 to the center of WaveView
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                waveView, "waterLevelRatio", 0f, 0.5f);
        // Runs once over 10 seconds, slowing toward the end, and then stays at 0.5.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.0001f, 0.11f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each 10-second leg alternate between growing and shrinking, so one full
        // cycle takes 20 seconds.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(10000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        // All three start at once; since two repeat forever, the set never finishes by itself.
        animatorSet.playTogether(animatorList);
    }

    public void stopWave() {
        if (null != animatorSet) {
            // end() moves each animator to its end value before the view is hidden.
            animatorSet.end();
            waveView.setVisibility(View.GONE);
        }
    }

    public void startWave() {
        waveView.setShowWave(true);
        if (null != animatorSet) {
            animatorSet.start();
            waveView.setVisibility(View.VISIBLE);
        }
    }
}
