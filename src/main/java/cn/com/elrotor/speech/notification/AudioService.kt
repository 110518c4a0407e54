/*
 * A started, not bound, service that mirrors the shared audio player into a foreground media
 * notification and a MediaSessionCompat. Each start command first lets MediaButtonReceiver route
 * key events to the session callback, then runs any notification-button action. It then reads the
 * player's state and title and either rebuilds the notification or, when STOPPED, briefly enters
 * foreground and stops. Every control goes through SPIInstance.audioPlayerService; when that is
 * null, the controls do nothing and the state counts as STOPPED.
 */
package cn.com.elrotor.speech.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState

/**
 * The media notification of the audio player: the title now playing with play/pause, next and
 * close; the media buttons (headset, lock screen) reach the player through its media session.
 * AudioPlayerManager starts it with "action_update_status" on each state change; it stops itself
 * once nothing plays.
 */
class AudioService : Service() {
    /**
     * Created in onCreate, which runs before any onStartCommand, and released in onDestroy.
     */
    private lateinit var session: MediaSessionCompat

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG).apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    SPIInstance.audioPlayerService?.resume()
                }

                override fun onPause() {
                    SPIInstance.audioPlayerService?.pause()
                }

                override fun onSkipToNext() {
                    SPIInstance.audioPlayerService?.next()
                }

                override fun onSkipToPrevious() {
                    SPIInstance.audioPlayerService?.previous()
                }

                override fun onStop() {
                    SPIInstance.audioPlayerService?.stopAndClose()
                }
            })
            // The session must be active for media-button events to be routed to it.
            isActive = true
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without a media-button key event are ignored here, so the action switch below
        // still handles them.
        MediaButtonReceiver.handleIntent(session, intent)
        val player = SPIInstance.audioPlayerService
        // ACTION_UPDATE_STATUS, or any other action, matches no branch and only refreshes the
        // notification from the current state.
        when (intent?.action) {
            ACTION_PLAY_PAUSE -> player?.togglePlay()
            ACTION_NEXT -> player?.next()
            ACTION_CLOSE -> player?.stopAndClose()
        }
        // The state and title are read after the command has run, so the notification shows what
        // the command changed.
        val state = player?.getPlayStateState()?.value ?: AudioPlayState.STOPPED
        val title = player?.getCurrentModelState()?.value?.title.orEmpty()
        if (state == AudioPlayState.STOPPED) {
            // A foreground start must show a notification before the service may stop.
            startForeground(NOTIFICATION_ID, buildNotification(state, title))
            // STOP_FOREGROUND_REMOVE takes the notification away at once instead of leaving it
            // behind after the stop.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } else {
            // The session metadata and playback state are updated only while not STOPPED.
            updateSession(state, title)
            startForeground(NOTIFICATION_ID, buildNotification(state, title))
        }
        return START_NOT_STICKY
    }

    /**
     * The session is deactivated before release, so media buttons stop reaching it before it is
     * freed.
     */
    override fun onDestroy() {
        session.isActive = false
        session.release()
        super.onDestroy()
    }

    private fun updateSession(state: AudioPlayState, title: String) {
        session.setMetadata(
            MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build()
        )
        // All transport actions are offered in every state. Any state other than PLAYING is
        // reported as paused, with the position unknown and speed 1.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP
                )
                .setState(
                    if (state == AudioPlayState.PLAYING) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f
                )
                .build()
        )
    }

    private fun buildNotification(state: AudioPlayState, title: String): android.app.Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; this one is created once, at low importance, so updates
        // make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The notification is ongoing only while playing; a paused one is marked dismissable.
        val playing = state == AudioPlayState.PLAYING
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setContentText(if (playing) "正在播放" else "已暂停")
            .setOngoing(playing)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                if (playing) "暂停" else "播放",
                action(ACTION_PLAY_PAUSE, 1)
            )
            .addAction(android.R.drawable.ic_media_next, "下一条", action(ACTION_NEXT, 2))
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "关闭", action(ACTION_CLOSE, 3))
            .build()
    }

    /**
     * Each button has its own request code and action. FLAG_UPDATE_CURRENT updates a matching
     * existing PendingIntent, and a mutability flag is required from API 31.
     */
    private fun action(name: String, requestCode: Int): PendingIntent = PendingIntent.getService(
        this, requestCode, Intent(this, AudioService::class.java).setAction(name),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        const val TAG = "AudioService"
        const val ACTION_UPDATE_STATUS = "action_update_status"
        const val ACTION_PLAY_PAUSE = "action_play_pause"
        const val ACTION_NEXT = "action_next"
        const val ACTION_CLOSE = "action_close"
        const val CHANNEL_ID = "audio_play"
        const val CHANNEL_NAME = "音频播放"
        const val NOTIFICATION_ID = 0x5a17
    }
}
