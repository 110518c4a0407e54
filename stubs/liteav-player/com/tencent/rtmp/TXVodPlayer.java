// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not served here: on-demand
// playing handed on to Android's own MediaPlayer, drawing into the player view's surface. It
// reports the SDK's events: 2007 loading, 2004 playing began, 2005 progress (EVT_PLAY_PROGRESS and
// EVT_PLAY_DURATION in seconds, twice a second), 2006 ended, and -2301 when the stream fails
// (with EVT_MSG).
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

public class TXVodPlayer {

    private static final int EVT_LOADING = 2007, EVT_PLAY_BEGIN = 2004, EVT_PROGRESS = 2005, EVT_PLAY_END = 2006;
    private static final int ERR_NET_DISCONNECT = -2301;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private boolean mute;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS", mediaPlayer.getCurrentPosition() / 1000);
                param.putInt("EVT_PLAY_DURATION", mediaPlayer.getDuration() / 1000);
                event(EVT_PROGRESS, param);
            }
            main.postDelayed(this, 500);
        }
    };
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
        view.getSurfaceView().getHolder().addCallback(surfaceCallback);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is ignored and true is returned here, whereas in the SDK this call switches
     * hardware decoding on or off.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /**
     * Ignored in this stub, unlike the SDK, which rotates the picture by the given angle.
     */
    public void setRenderRotation(int rotation) {
    }

    /**
     * Ignored here; in the SDK the mode chooses whether the picture fits or fills the view.
     */
    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public int startPlay(String url) {
        stopPlay(true);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            player.release();
            mediaPlayer = null;
            return -1;
        }
        Surface surface = view == null ? null : view.getSurfaceView().getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            player.setDisplay(view.getSurfaceView().getHolder());
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                applyMute();
                mp.start();
                event(EVT_PLAY_BEGIN, new Bundle());
                main.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                main.removeCallbacks(progress);
                event(EVT_PLAY_END, new Bundle());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                main.removeCallbacks(progress);
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "playing failed (" + what + ", " + extra + ")");
                event(ERR_NET_DISCONNECT, param);
                return true;
            }
        });
        event(EVT_LOADING, new Bundle());
        player.prepareAsync();
        return 0;
    }

    /**
     * clearLastFrame is ignored; the MediaPlayer is released either way, whereas the SDK keeps or
     * clears the last picture by this flag.
     */
    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return 0;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            main.removeCallbacks(progress);
            main.post(progress);
        }
    }

    /** Seeks to the given second. */
    public void seek(int seconds) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seconds * 1000);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void event(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }
}
