package cn.com.elrotor.mobile.video;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Keeps the one View player on screen ({@link VideoPlayer}): the player a page started last, the
 * group it was started in, and moves between groups. A new player replaces and destroys the one
 * before it; the page hands on its pause, resume, release and back to the current player.
 */
public final class VideoManager {
    private static VideoManager instance;

    private final ViewGroup homeGroup;
    private final VideoPlayer player;

    private VideoManager(ViewGroup homeGroup, VideoPlayer player) {
        this.homeGroup = homeGroup;
        this.player = player;
    }

    /** Called by a player as it starts: it becomes the current one, and an earlier player is destroyed. */
    public static void init(Activity activity, ViewGroup parentGroup, VideoPlayer player) {
        if (instance != null && instance.player != player) {
            instance.player.destroy();
            detach(instance.player);
        }
        instance = new VideoManager(parentGroup, player);
    }

    /** The manager of the current player, or null when none started. */
    public static VideoManager getInstance() {
        return instance;
    }

    /** Moves the player into the group (a list item that shows it again, or a larger frame). */
    public void attachToGroup(VideoPlayer videoPlayer, ViewGroup newGroup) {
        if (newGroup == null || videoPlayer.getParent() == newGroup) {
            return;
        }
        detach(videoPlayer);
        newGroup.addView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void detach(VideoPlayer videoPlayer) {
        ViewParent parent = videoPlayer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoPlayer);
        }
    }

    /** Whether the current player is playing (paused counts as playing, as in the player). */
    public static boolean isPlaying() {
        return instance != null && instance.player.isPlaying();
    }

    public static void pause(Context context) {
        if (instance != null) {
            instance.player.pausePlayback();
        }
    }

    public static void resume(Context context) {
        if (instance != null) {
            instance.player.resumePlayback();
        }
    }

    /** Destroys the current player and takes it off the screen. */
    public static void release(Context context) {
        if (instance != null) {
            instance.player.destroy();
            detach(instance.player);
            instance = null;
        }
    }

    public static void onPause(Context context) {
        pause(context);
    }

    public static void onResume(Context context) {
        resume(context);
    }

    public static void onDestroy(Context context) {
        release(context);
    }

    /** Back first brings a player shown outside the group it started in back there; true when it did. */
    public static boolean onBackPressed() {
        if (instance != null && instance.player.getParent() != null && instance.player.getParent() != instance.homeGroup) {
            instance.player.clickBack();
            return true;
        }
        return false;
    }
}
