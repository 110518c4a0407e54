/*
 * Bottom-sheet dialog with three seek bars: foreground volume, background volume and mix position.
 * Each volume bar stores its value in fgVolume or bgVolume and reports both values to
 * volumeListener on every progress change, whether it comes from a drag or a setter call. The
 * position bar reports to positionListener only when a drag ends. The bars are looked up in
 * onCreate, so the setters, resetVolumes and getFgProgress work only after the dialog has been
 * created. Both listeners must be set before any bar moves, because they are called without a null
 * check.
 */
package cn.com.elrotor.mobile.videorecord.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.video.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class AudioMixSettingDialog extends BottomSheetDialog {

    public SeekBar bgVolumeBar, fgVolumeBar;
    public SeekBar mixPositionBar;
    public OnAudioVolumeChangedListener volumeListener;
    public OnPositionSelectedListener positionListener;
    /**
     * Last values seen from each volume bar, both starting at 100 so every callback sends a full
     * pair; moving only the background bar to 40 reports (100, 40).
     */
    public int fgVolume = 100;
    public int bgVolume = 100;

    public AudioMixSettingDialog(Context context) {
        super(context);
    }

    /**
     * 混音位置选中的回调
     */
    public interface OnPositionSelectedListener {
        void onPositionSelected(long pos);
    }

    /**
     * 音量调整接口
     */
    public interface OnAudioVolumeChangedListener {
        /**
         * 调整声音大小
         *
         * @param videoVolume 视频声音大小
         * @param musicVolume 音乐声音大小
         */
        void onVolumeChanged(int videoVolume, int musicVolume);
    }

    /**
     * Moves the position bar to 0 and both volume bars to 100. The position change sends no
     * callback, and a volume bar sends one only if its value actually changes.
     */
    public void resetVolumes() {
        setMixPositionProgress(0);
        setFgVolumeProgress(100);
        setBgVolumeProgress(100);
    }

    /**
     * Reads the bar itself rather than the fgVolume field.
     */
    public int getFgProgress() {
        return fgVolumeBar.getProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_audio_mix);

        fgVolumeBar = findViewById(R.id.fg_volume);
        fgVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setFgVolumeProgress and resetVolumes also pass
                // through here.
                fgVolume = progress;
                volumeListener.onVolumeChanged(fgVolume, bgVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @QtDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.trackViewOnClick(seekBar);
            }
        });

        bgVolumeBar = findViewById(R.id.bg_volume);
        bgVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bgVolume = progress;
                volumeListener.onVolumeChanged(fgVolume, bgVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @QtDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.trackViewOnClick(seekBar);
            }
        });

        mixPositionBar = findViewById(R.id.mix_position);
        mixPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @QtDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress, between 0 and the max set by setMixPositionMax, is passed on
                // as the position.
                long position = seekBar.getProgress();
                positionListener.onPositionSelected(position);
                ClickTracker.trackViewOnClick(seekBar);
            }
        });
        // Runs after setContentView so that the sheet's container view already exists.
        setupBottomSheet();
    }

    /**
     * Finds the sheet container through the dialog's delegate and closes the dialog when the sheet
     * is swiped to the hidden state.
     */
    public final void setupBottomSheet() {
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        //行为回调
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 状态为隐藏时关闭对话框
                if (newState == 5) {
                    dismiss();
                    // After dismissing, the behavior is moved from state 5 to state 4 so it no
                    // longer stays in the hidden state.
                    bottomSheetBehavior.setState(4);
                }
            }
        });
    }

    public void setMixPositionMax(int max) {
        mixPositionBar.setMax(max);
    }

    public void setBgVolumeMax(int max) {
        bgVolumeBar.setMax(max);
    }

    public void setMixPositionProgress(int progress) {
        mixPositionBar.setProgress(progress);
    }

    public void setFgVolumeProgress(int progress) {
        fgVolumeBar.setProgress(progress);
    }

    public void setBgVolumeProgress(int progress) {
        bgVolumeBar.setProgress(progress);
    }

    public void setVolumeListener(OnAudioVolumeChangedListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void setPositionListener(OnPositionSelectedListener positionListener) {
        this.positionListener = positionListener;
    }
}
