/*
 * A video view that puts a TXVodPlayer inside a TXCloudVideoView and lays an inflated layer of
 * controls on top, either the standard layout or the witness layout. Clicks, touch gestures and
 * network changes drive play, pause, resume, stop, seek, volume, brightness and screen lock.
 * Playback starts at onPlayRequested, which checks the network and then goes through startPlay,
 * initPlayer and startPlayback. In startPlayback, checkUrl sets the playType that isVodType reads
 * everywhere else. Player callbacks arrive in onPlayEvent and update the loading animation, seek
 * bars and time labels. State changes go out on RxBus and to the VideoPlayListener, and
 * setVideoPackage must run before playback or before showControls, because both read videoPackage.
 */
package cn.com.elrotor.mobile.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.AllowMobileNetworkEvent;
import cn.com.elrotor.mobile.base.rxbus.event.KeepScreenOnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayEvent;
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayStatusEvent;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.AllowMobileNetworkPlayVideoDialog;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.WitnessLikeLayout;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.common.beans.VideoPackage;
import cn.com.elrotor.mobile.network.Config;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.video.event.VideoSwitchEvent;
import cn.com.elrotor.mobile.video.listener.OnClickShoucangListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoBackListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoCloseUpListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoCommentListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoContentListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoShareListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoSwitchListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoUserListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoZanListener;
import cn.com.elrotor.mobile.video.listener.VideoPlayListener;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * Registers itself as the player's event listener in startPlayback and as the click listener for
 * every control in initViews, so all player callbacks and button clicks go through onPlayEvent and
 * onClick.
 */
public class VideoPlayer extends TXCloudVideoView implements ITXLivePlayListener, View.OnClickListener {

    private static final String TAG = "VideoPlayer";
    private final static int MODE_LIVE = 1;
    private final static int MODE_VOD = 2;
    private final static int MODE_SMALL_WINDOW = 3;
    /**
     * checkUrl assigns these values to playType, and also the literals 0 for rtmp live and 6 for
     * local files; isVodType treats 2, 3, 4 and 6 as on-demand.
     */
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    /**
     * Selects the branch in checkUrl: 2 accepts live URLs, 3 accepts on-demand and local URLs, and
     * any other value rejects every URL; this class itself only assigns 3, in initPlayer.
     */
    protected int playerType;
    private static final float DEFAULT_SPEED = (float) 1.0;
    private static final float SEEK_STEP_SECONDS = (float) 5.0;
    private Context context;
    private TXVodPlayConfig playConfig;
    private TXVodPlayer player = null;
    /**
     * isPlaying stays true from a successful startPlayback until resetPlayback, stopAndNotify or a
     * live-mode pausePlayback clears it; isPaused only has meaning while isPlaying is true for an
     * on-demand stream.
     */
    private boolean isPlaying = false;
    private boolean isPaused = false;
    private View contentView;
    private RelativeLayout rootLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Child 0 shows the bottom control row and child 1 is shown whenever hideControls runs.
     */
    private ViewFlipper bottomFlipper;
    private ImageButton backButton;

    private Button closeUpButton;
    private ImageButton shareButton, favButton;
    private ImageView loadingView;
    private ImageButton playButton, switchButton;
    private ImageButton lockButton;
    private TextView titleText, durationText, totalDurationText, playStartText;
    private ImageView coverImage;
    /**
     * Only seekBar takes user drags; bottomSeekBar just mirrors the progress and maximum set in
     * onPlayEvent.
     */
    private SeekBar seekBar, bottomSeekBar;

    //witness参数：
    private ImageView headImage;

    private TextView contentText;
    private WitnessLikeLayout witnessLikeLayout;
    private LinearLayout zanLayout, locationLayout, commentLayout, titleContentLayout;
    private LikeButton zanButton;
    private TextView zanText, commentText, locationText;


    private VideoPackage videoPackage;
    private OnClickVideoShareListener shareListener;
    private OnClickVideoSwitchListener switchListener;
    private OnClickVideoBackListener backListener;
    private OnClickShoucangListener favListener;
    private OnClickVideoCloseUpListener closeUpListener;
    private OnClickVideoZanListener zanListener;
    private OnClickVideoUserListener userListener;
    private OnClickVideoCommentListener commentListener;
    private OnClickVideoContentListener contentListener;
    private VideoPlayListener playListener;
    private boolean hardwareDecode = false;
    private ViewGroup parentGroup;
    private int retryCount = 0;
    /**
     * Time of the last progress update drawn on screen. It is also set when a drag ends, so the
     * next progress event within 500 ms cannot snap the bar back before the seek takes effect.
     */
    private long lastProgressUpdate = 0;
    /**
     * True while the user drags seekBar; onPlayEvent then drops progress events entirely so the
     * bar does not jump under the finger.
     */
    private boolean isSeeking = false;
    private int progress = 0; // 当前进度，值为秒
    /**
     * Both values come only from progress events. adjustProgress uses them as the base and upper
     * bound of a gesture seek, so they stay 0 until the first progress event arrives.
     */
    private int duration = 0; // 总时间，值为秒

    //视频类型
    private int playType = 0;
    /**
     * Hides the gesture overlay on any message. resetSeekState posts message 0 with a 500 ms
     * delay. gestureOverlay is assigned only in initGesture, and that message is only sent from
     * the touch listener installed there.
     */
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            gestureOverlay.setVisibility(GONE);
        }
    };
    /**
     * Fixed at construction. It chooses the inflated layout, and the witness-only views (head
     * image, zan, comment, location, content) stay null when it is false.
     */
    private boolean isWitnessMode;
    private String witnessId;
    private ViewFlipper gestureFlipper;
    private View gestureOverlay;
    private ImageView operationBg;
    private ImageView operationPercent;
    private TextView gestureSeekText;
    private TextView gestureDurationText;
    /**
     * Delay in milliseconds before AutoHideUITask may hide the controls after they are shown or
     * the screen is locked.
     */
    private int autoHideDelay = 5000;
    /**
     * Created only in initPlayer and only outside witness mode, so it is null before the first
     * play and in witness mode.
     */
    private AutoHideUITask autoHideTask;
    /**
     * Flipped by each handled switch-button click; when false, the back button acts as a switch
     * back instead of calling backListener.
     */
    private boolean isBigScreen = true;
    private boolean isSmallWindow = false;
    /**
     * Mutes the player while the phone rings or a call is off-hook and unmutes when the call state
     * returns to idle. initPlayer registers it and releasePlayer removes it; it does nothing while
     * player is null.
     */
    final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null) {
                    player.setMute(true);
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (player != null) {
                    player.setMute(true);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (player != null) {
                    player.setMute(false);
                }
            }
        }
    };
    /**
     * The seek bar's maximum is set to the duration in seconds in onPlayEvent, so the dragged
     * progress is passed straight to seek as seconds.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player != null) {
                player.seek(seekBar.getProgress());
            }
            lastProgressUpdate = System.currentTimeMillis();
            isSeeking = false;
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        // Runs for drags and for progress set by code, so the label follows the bar either way;
        // 125 seconds becomes "02:05".
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
        }
    };
    /**
     * Reacts to connectivity broadcasts only while playback is active, since startPlayback
     * registers it and stopPlayback unregisters it.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int state = Network.getNetworkState(context);
            switch (state) {
                case -2:
                    // 网络连接不可用，请检查手机网络信号
                    MyToast.show(context, "网络连接不可用，请检查手机网络信号");
                    // A floating small window stops playback completely; otherwise pausePlayback
                    // pauses an on-demand stream or stops a live one.
                    if (isSmallWindow) {
                        stopAndNotify();
                    } else {
                        pausePlayback();
                    }
                    break;

                case 0:
                    // 网络请求为流量
                    if (isVodType()) {
                        // pausePlayback sets isPaused, then resumePlayback sees mobile data (state
                        // 0) and opens the mobile-network dialog, so the stream stays paused until
                        // the user agrees.
                        if (isPlaying && !isPaused) {
                            pausePlayback();
                            resumePlayback();
                        }
                    } else {
                        // A live stream cannot pause, so it is stopped and onPlayRequested,
                        // finding mobile data, opens the dialog; confirming starts it again.
                        stopAndNotify();
                        onPlayRequested();
                    }
                    break;

                // Wifi needs no action; a stream paused earlier by this receiver is not resumed
                // automatically.
                case 1:
                    // 网络请求为wifi
                    break;
            }
        }
    };
    private boolean isReceiverRegistered = false;
    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private boolean gestureEnabled;
    private Activity activity;
    private int maxVolume;
    /**
     * The -1 sentinels mean no baseline has been captured. The first volume or brightness step of
     * a gesture stores the current value, each later step is applied relative to it, and
     * resetSeekState clears both when the finger lifts.
     */
    private int originalVolume = -1;
    private float originalBrightness = -1.0f;
    /**
     * The second a horizontal gesture wants to jump to, or -1 when none. resetSeekState seeks to
     * it on finger up, so the jump happens once rather than on every scroll step.
     */
    private int seekTarget = -1;
    /**
     * When true, hideControls keeps the top bar visible and setVideoPackage does not write the
     * title.
     */
    private boolean isNewsDetail = false;
    private AllowMobileNetworkPlayVideoDialog mobileNetworkDialog;
    /**
     * Set in initPlayer and applied to the player on every startPlayback.
     */
    private int renderMode;
    private int renderRotation;

    public VideoPlayer(Context context, ViewGroup parentGroup) {
        this(context, parentGroup, null, false);
    }

    public VideoPlayer(Context context, ViewGroup parentGroup, boolean isWitnessMode) {
        this(context, parentGroup, null, isWitnessMode);
    }

    /**
     * Only the views are built here. The TXVodPlayer is created later by initPlayer on the first
     * startPlay, so player is null until then: isPlayerPlaying returns false and the switch button
     * is ignored.
     */
    public VideoPlayer(Context context, ViewGroup parentGroup, AttributeSet attrs, boolean isWitnessMode) {
        super(context, attrs);
        this.context = context;
        this.parentGroup = parentGroup;
        this.isWitnessMode = isWitnessMode;
        this.initViews();
    }

    //开启播放
    private boolean startPlayback() {
        //视频为空，不开启播放
        if (videoPackage.video == null) {
            // Without a video entry nothing is passed to the player and false is returned, which
            // leaves startPlay's isPlaying false.
            Toast.makeText(context, "无法获取视频资源！", Toast.LENGTH_LONG).show();
            return false;
        }
        String url = videoPackage.video.url;
        // checkUrl sets playType as a side effect, so isVodType only gives a meaningful answer
        // after this check has passed.
        if (!checkUrl(url)) {
            return false;
        }
        clearLog();
        int[] sdkVer = TXCCommonUtil.getSDKVersion();
        // The version is logged only when the SDK returns at least four parts, which prevents an
        // index error on a shorter array.
        if (null != sdkVer && sdkVer.length >= 4) {
            String sdkVerInfo = String.format("rtmp sdk version:%d.%d.%d.%d ", sdkVer[0], sdkVer[1], sdkVer[2], sdkVer[3]);
            Log.d(TAG, sdkVerInfo);
        }
        // Witness mode clears the play-button image while playing instead of showing a pause icon.
        if (!isWitnessMode) {
            //除现场见证外的视频播放
            playButton.setImageResource(R.mipmap.icon_pause_video);    //暂停按钮
        } else {
            playButton.setImageResource(0);
        }
        // View, listener and configuration are applied before startPlay on every start, because
        // initPlayer builds a new TXVodPlayConfig each time and events must reach onPlayEvent from
        // the first frame.
        player.setPlayerView(this);
        player.setPlayListener(this);
        player.enableHardwareDecode(hardwareDecode);
        player.setRenderRotation(renderRotation);
        player.setRenderMode(renderMode);
        player.setConfig(playConfig);
        int result = -1;
        result = player.startPlay(videoPackage.video.url);
        // A nonzero result is a failure; no receiver is registered and nothing is posted, and
        // startPlay leaves isPlaying false.
        if (result != 0) {
            return false;
        }
        logEvent(0, "点击播放按钮！播放类型：" + playType);
        // When the screen is locked, lockScreen hides the controls again but keeps the lock button
        // and reschedules auto-hide; otherwise all controls are hidden.
        if (Config.offlineMode) {
            lockScreen();
        } else {
            hideControls();
        }
        //隐藏持续时间
        durationText.setVisibility(GONE);
        //显示加载动画
        showLoading();
        // onPlayEvent uses this to log the time from start to first render when event 2004
        // arrives.
        startTime = System.currentTimeMillis();
        //注册网络连接变化的广播接受者
        registerNetworkReceiver();
        RxBus.getDefault().post(new VideoPlayStatusEvent(true));//发送视频播放状态
        //视频开始播放，前置视频至第一层级
        contentView.bringToFront();
        return true;
    }

    //结束loading动画
    private void hideLoading() {
        if (loadingView != null) {
            //结束loading动画
            loadingView.setVisibility(View.GONE);
            // The cast requires the loading image's drawable to be an AnimationDrawable; any other
            // drawable throws ClassCastException, and showLoading has the same requirement.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Set in startPlayback and read only by the first-render log in onPlayEvent.
     */
    long startTime = 0;

    //停止播放
    private void stopPlayback() {
        // Leaves isPlaying and isPaused unchanged; resetPlayback, stopAndNotify and the live
        // branch of pausePlayback update those flags themselves.
        unregisterNetworkReceiver();
        playButton.setImageResource(R.mipmap.icon_play_video);    //播放按钮
        hideLoading();
        RxBus.getDefault().post(new VideoPlayStatusEvent(false)); //发送视频停止播放状态

        if (player != null) {
            // The listener is cleared before stopping so that events raised by the stop do not
            // reach onPlayEvent and reset the UI again.
            player.setPlayListener(null);
            player.stopPlay(false);
        }
    }

    //注销网络连接变化的广播接受者
    private void unregisterNetworkReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so the flag guards the call.
        if (isReceiverRegistered) {
            context.unregisterReceiver(networkReceiver);
            isReceiverRegistered = false;
        }
    }

    //解锁
    private void unlockScreen() {
        // Clears the shared lock flag, shows the controls and puts the touch listener back through
        // initGesture using the activity it stored. If initGesture never ran, activity is null and
        // gestures stay off.
        lockButton.setImageResource(R.mipmap.btn_video_lock_off);      //锁定按钮
        Config.offlineMode = false;
        showControls();
        initGesture(activity);
    }

    //销毁播放内核
    private void releasePlayer() {
        // After this the player is dropped, and the next startPlay builds a new one in initPlayer;
        // the player is only stopped when isPlaying says playback is active.
        playConfig = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (player != null) {
            if (isPlaying) {
                player.stopPlay(true);
            }
            player = null;
        }
        if (autoHideTask != null) {
            autoHideTask = null;
        }
    }

    /**
     * Runs when the finger lifts after a gesture showed the overlay. It commits any pending seek,
     * clears the baselines so the next gesture reads fresh values, and hides the overlay 500 ms
     * later.
     */
    private void resetSeekState() {
        originalVolume = -1;
        originalBrightness = -1.0f;

        if (seekTarget >= 0 && player != null) {
            player.seek(seekTarget);
        }
        seekTarget = -1;

        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Splits a scroll by the x where it started. The right fifth with mostly vertical motion sets
     * volume, the left fifth sets brightness, and the middle with mostly horizontal motion seeks,
     * but only if the start y is in the middle three fifths.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int x = (int) e2.getX();
            int y = (int) e2.getY();
            int windowWidth = getWidth();
            int windowHeight = getHeight();

            // With a width of 1000, a scroll that starts at x 850 is past 800 and adjusts volume.
            // The change is the vertical distance from the down point divided by height, so it is
            // cumulative: dragging up 250 px on a 500 px view gives 0.5.
            if (mOldX > windowWidth * 4.0 / 5) {
                // 右边滑动
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    adjustVolume((mOldY - y) / windowHeight);
                }
            } else if (mOldX < windowWidth / 5.0) {
                // 左边滑动
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    adjustBrightness((mOldY - y) / windowHeight);
                }
            } else if (mOldY > windowHeight / 5.0 && mOldY < windowHeight * 4.0 / 5) {
                // 中间滑动
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Integer division gives pixels per second of seeking: a 1200 px wide view
                    // gives 10, so a 300 px drag from the start point moves the target 30 seconds.
                    adjustProgress(x - mOldX, windowWidth / 120, distanceX);
                }
            }
            Logcat.D("video-onScroll", "mOldX:" + mOldX + "  mOldY:" + mOldY + "  x:" + x + "  y:" + y + "  windowWidth:" + windowWidth + "  windowHeight:" + windowHeight + "  distanceX:" + distanceX + "  distanceY:" + distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    //初始化播放器
    private void initPlayer() {
        // Runs on every startPlay, even when already playing. It resets render settings and the
        // config, registers the call listener, and reuses an existing player instead of building
        // another.
        renderMode = 1;
        renderRotation = 0;
        // 点播模式
        playerType = 3;
        playConfig = new TXVodPlayConfig();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (player == null) {
            player = new TXVodPlayer(context);
        }
        // 初始化小窗口管理器
        VideoManager.init(Tools.scanForActivity(context), parentGroup, this);
        disableLog(false);
        // Witness mode keeps its controls on screen, so no auto-hide task is created and
        // autoHideTask stays null.
        if (!isWitnessMode) {
            autoHideTask = new AutoHideUITask(this);
        }
    }

    private void initViews() {
        setBackgroundColor(Color.BLACK);
        //现场见证的视频列表布局不同
        if (isWitnessMode) {
            contentView = LayoutInflater.from(context).inflate(R.layout.ui_witness_video_player, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.ui_video_player, null);
        }
        // The content view is added as a child, so the findViewById calls below search it through
        // this view.
        addView(contentView);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // Tapping anywhere on the surface goes to onClick, which toggles the controls or requests
        // playback.
        rootLayout.setOnClickListener(this);

        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        titleText = (TextView) findViewById(R.id.tv_title);

        durationText = (TextView) findViewById(R.id.tv_duration);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        closeUpButton = (Button) findViewById(R.id.btn_close_up);
        closeUpButton.setOnClickListener(this);
        // Stays hidden until setVideoPackage receives a close-up listener.
        closeUpButton.setVisibility(GONE);

        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        favButton = (ImageButton) findViewById(R.id.btn_fav);
        favButton.setOnClickListener(this);

        loadingView = (ImageView) findViewById(R.id.loading_view);

        playButton = (ImageButton) findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);


        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        lockButton.setOnClickListener(this);
        // Stays hidden until showControls sees playback active outside witness mode.
        lockButton.setVisibility(GONE);

        bottomFlipper = (ViewFlipper) findViewById(R.id.vf_bottom);

        //Witness特别设计
        if (isWitnessMode) {
            zanLayout = (LinearLayout) findViewById(R.id.zan_ll);
            zanButton = (LikeButton) findViewById(R.id.iv_zan);
            zanText = (TextView) findViewById(R.id.tv_zan);
            commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
            commentText = (TextView) findViewById(R.id.tv_comment);
            headImage = (ImageView) findViewById(R.id.iv_head);
            contentText = (TextView) findViewById(R.id.tv_content);
            locationLayout = (LinearLayout) findViewById(R.id.btn_lacation);
            locationText = (TextView) findViewById(R.id.tv_location);
            titleContentLayout = (LinearLayout) findViewById(R.id.btn_title_content);
            // Only a like is forwarded. Un-liking does nothing, and bindWitnessData disables the
            // button once a like is stored.
            zanButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (zanListener != null) {
                        zanListener.onZanClick();
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                }
            });

            witnessLikeLayout = (WitnessLikeLayout) findViewById(R.id.mWitnessLikeLayout);
            // Clicks the zan button only when the preferences do not record a like for witnessId,
            // so repeated likes on the layout fire onZanClick at most once per stored state.
            witnessLikeLayout.setOnLikeListener(() -> {
                if (!SharedPreferencesTools.isWitnessZan(context, witnessId)) {
                    zanButton.callOnClick();
                }
                return null;
            });

            headImage.setOnClickListener(this);
            commentLayout.setOnClickListener(this);

            titleContentLayout.setOnClickListener(this);
        }

        switchButton = (ImageButton) findViewById(R.id.btn_switch);
        switchButton.setOnClickListener(this);

        coverImage = (ImageView) findViewById(R.id.iv_pic);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        bottomSeekBar = (SeekBar) findViewById(R.id.seekbar_bottom);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        totalDurationText = (TextView) findViewById(R.id.duration);
        playStartText = (TextView) findViewById(R.id.play_start);

        View progressView = findViewById(R.id.play_progress);
        // 直播模式下隐藏进度条
        if (playerType == 2) {
            progressView.setVisibility(View.INVISIBLE);
        }
    }


    // 点播类型（flv、hls、mp4及本地视频）
    private boolean isVodType() {
        // Values 2, 3 and 4 come from http or https URLs and 6 from local paths. Live types 0 and
        // 1 return false, and so does the initial 0 before checkUrl runs, so pause and play-button
        // logic treats that state as live.
        return (playType == PLAY_TYPE_VOD_FLV) || (playType == PLAY_TYPE_VOD_HLS) || (playType == PLAY_TYPE_VOD_MP4) || (playType == 6);
    }

    //锁定屏幕，隐藏播放等相关操作控制在播放视图外部最下方
    private void lockScreen() {
        // Config.offlineMode is a static field, so the lock state is shared with every other user
        // of Config and outlives this view. The lock button stays visible until the delayed task
        // hides it, and removing the touch listener turns off volume, brightness and seek gestures
        // while locked.
        lockButton.setImageResource(R.mipmap.btn_video_lock_on);      //锁定按钮
        Config.offlineMode = true;
        hideControls();
        lockButton.setVisibility(VISIBLE);
        postDelayed(autoHideTask, autoHideDelay);
        clearTouchListener();
    }

    //开启播放：(主流程)
    private void startPlay() {
        // initPlayer runs before the isPlaying check, so a repeated call while already playing
        // still resets the config and registrations but does not start a second stream.
        initPlayer();
        //如果现在没有开启播放，那么开启；否则不再重复开始播放。
        if (!isPlaying) {
            if (startPlayback()) {
                isPlaying = true;
                keepScreenOn(isPlaying);
                if (playListener != null)
                    playListener.onPlay();
                RxBus.getDefault().post(new VideoPlayEvent(true));//发送视频播放状态
            }
        }
    }

    private void registerNetworkReceiver() {
        //注册网络连接变化的广播接受者
        if (!isReceiverRegistered) {
            // Listens for the platform's connectivity-change broadcast; the flag prevents
            // registering the same receiver twice.
            context.registerReceiver(networkReceiver, new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE"));
            isReceiverRegistered = true;
        }
    }

    //清除触碰监听器
    @SuppressLint("ClickableViewAccessibility")
    private void clearTouchListener() {
        // Only clears the listener when initGesture installed one; otherwise the root keeps no
        // touch listener anyway.
        if (gestureEnabled) {
            rootLayout.setOnTouchListener(null);
        }
    }

    //重置播放器状态
    private void resetPlayback() {
        // Returns the view to the idle state after completion or network loss. It stops the
        // player, zeroes the labels and bars, shows the controls, lets the screen sleep, and
        // reports the pause to the listener and on RxBus.
        stopPlayback();
        isPlaying = false;
        isPaused = false;
        if (playStartText != null)
            playStartText.setText("00:00");
        if (seekBar != null)
            seekBar.setProgress(0);
        if (bottomSeekBar != null) {
            bottomSeekBar.setProgress(0);
        }
        showControls();
        //允许息屏
        keepScreenOn(isPlaying);
        if (playListener != null) {
            playListener.onPause();
        }
        RxBus.getDefault().post(new VideoPlayEvent(false));//发送视频播放状态
        RxBus.getDefault().post(new VideoPlayStatusEvent(false));//发送视频停止播放状态
    }

    //展示是否允许移动网络播放视频对话框
    private synchronized void showMobileNetworkDialog() {
        // Returns early while a dialog is showing, so repeated connectivity broadcasts or taps do
        // not stack dialogs.
        if (context == null) return;
        if (mobileNetworkDialog != null && mobileNetworkDialog.isShowing()) return;
        mobileNetworkDialog = new AllowMobileNetworkPlayVideoDialog(context, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Config.debugEnabled = true;
                // Confirming resumes when a stream is paused and otherwise starts a new one;
                // startPlay does not check the network again, so playback goes ahead on mobile
                // data.
                if (isPlaying) {
                    resumePlayback();
                } else {
                    startPlay();
                }
                RxBus.getDefault().post(new AllowMobileNetworkEvent(true));//发送移动网络状态
            }
        }, null, dialog -> {
            // The last callback only stops playback in small-window mode; elsewhere the stream
            // stays paused or idle.
            if (isSmallWindow) {
                stopAndNotify();
            }
        });
        if (!mobileNetworkDialog.isShowing()) {
            mobileNetworkDialog.show();
        }
    }

    //展示控制组件
    private void showControls() {
        // A floating small window never shows controls. The lock button appears only while playing
        // outside witness mode, and when playing and locked only the lock button and the auto-hide
        // timer are affected.
        if (isSmallWindow) return;
        if (!isPlaying) {
            lockButton.setVisibility(GONE);
        } else if (!isWitnessMode){
            lockButton.setVisibility(VISIBLE);
        }
        // Repeated calls can queue the same runnable more than once; removeCallbacks in
        // hideControls removes every pending instance.
        postDelayed(autoHideTask, autoHideDelay);
        if (!Config.offlineMode || !isPlaying) {
            topLayout.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            if (!isWitnessMode) {
                bottomFlipper.setDisplayedChild(0);
            }
            if (isPlaying) {
                if (!isWitnessMode) {
                    bottomLayout.setVisibility(VISIBLE);
                }
            } else {
                bottomLayout.setVisibility(GONE);

                // Event 2004 faded the cover to alpha 0, so the running animation is cancelled and
                // alpha reset before showing it again on the idle screen.
                if (!TextUtils.isEmpty(videoPackage.coverUrl)) {
                    coverImage.animate().cancel();
                    coverImage.setAlpha(1f);
                    coverImage.setVisibility(VISIBLE);
                }
                if (videoPackage.video != null) {
                    // video.width is the value setVideoPackage formats as the duration text, so
                    // the label only comes back when that value is positive and outside witness
                    // mode.
                    if (videoPackage.video.width > 0 && !isWitnessMode) {
                        durationText.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    //展示loading加载动画
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            //开始loading动画
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    //点击事件监听
    public void onClick(View view) {
        // Dispatches on view id. The witness-only ids can only arrive in witness mode, because
        // only then are their click listeners set.
        int id = view.getId();
        if (id == R.id.btn_back) {
            // In small-screen mode, back simulates the switch button to return to the big screen
            // instead of calling backListener.
            if (!isBigScreen) {
                switchButton.callOnClick();
            } else {
                if (backListener != null)
                    backListener.onBackClick();
            }
        } else if (id == R.id.btn_fav) {
            if (favListener != null)
                favListener.onFavoriteClick();
        } else if (id == R.id.btn_share) {
            if (shareListener != null)
                shareListener.onShareClick();
        } else if (id == R.id.root) {
            // A visible play button means the controls are showing. When idle, a tap requests
            // playback; when playing, a tap hides them; when they are hidden, a tap shows them.
            if (playButton.getVisibility() == VISIBLE) {
                if (!isPlaying) {       //没有开始播放时，点击触发播放
                    onPlayRequested();
                } else {
                    hideControls();
                }
            } else {
                showControls();
            }
        } else if (id == R.id.btn_play) {
            Log.d(TAG, "click playbtn isplay:" + isPlaying + " ispause:" + isPaused + " playtype:" + playType);
            //已开启播放时，点播暂停或者继续播放，直播停止播放
            if (isPlaying) {
                if (isVodType()) {
                    if (isPaused) {
                        resumePlayback();
                    } else {
                        pausePlayback();
                    }
                } else {
                    stopAndNotify(); //直播
                }
            } else {       //没有开始播放时，点击开始播放按钮，触发播放
                onPlayRequested();
            }
        } else if (id == R.id.btn_switch) {
            // Ignored until a player exists and a switch listener is set. The flag flips after the
            // listener runs, so onSwitchNext is called while still in big-screen mode.
            if (player != null && switchListener != null) {
                if (isBigScreen) {
                    switchButton.setImageResource(R.mipmap.icon_switch_small_video);                                   //小切换图标
                    RxBus.getDefault().post(new VideoSwitchEvent(true));
                    switchListener.onSwitchNext();
                    //  显示返回键
                    backButton.setVisibility(VISIBLE);
                } else {
                    switchButton.setImageResource(R.mipmap.icon_switch_big_video);                                   //大切换图标
                    RxBus.getDefault().post(new VideoSwitchEvent(false));
                    switchListener.onSwitchPrevious();
                    //  没有返回监听时隐藏返回键
                    if (backListener == null) {
                        backButton.setVisibility(GONE);
                    }
                }
                //  切换标志变化
                isBigScreen = !isBigScreen;
            }
        } else if (id == R.id.btn_lock) {
            // Reads the shared static lock flag, so a lock set by another instance also decides
            // what this click does.
            if (Config.offlineMode) {       //解锁
                unlockScreen();
            } else {                    //加锁
                lockScreen();
            }
        } else if (id == R.id.btn_close_up) {
            if (closeUpListener != null)
                closeUpListener.onCloseUpClick();
        } else if (id == R.id.iv_head) {
            if (userListener != null)
                userListener.onUserClick();
        } else if (id == R.id.comment_ll) {
            if (commentListener != null)
                commentListener.onCommentClick();
        } else if (id == R.id.btn_title_content) {
            if (contentListener != null)
                contentListener.onContentClick();
        }
    }

    // 尝试播放
    public void onPlayRequested() {
        // Other return values from getNetworkState are ignored. Mobile data never starts playback
        // directly and always goes through the dialog.
        int state = Network.getNetworkState(context);
        switch (state) {
            case -2:
                // 网络连接不可用，请检查手机网络信号
                MyToast.show(context, "网络连接不可用，请检查手机网络信号");
                break;

            case 0:
                // 网络请求为流量
                //弹出是否允许移动网络播放的对话框
                showMobileNetworkDialog();
                break;

            case 1:
                // 网络请求为wifi
                startPlay();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A floating small window takes every touch for itself, so its child buttons and the tap
        // handler on the root receive nothing.
        if (isSmallWindow) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Only logs the periodic status bundle; nothing on screen changes.
        Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

    //处理播放器事件
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Progress events return before logEvent, so only the other events are timestamped in the
        // log. Events with negative codes also show a toast.
        Logcat.D(event + "");
        if (event == 2007) {
            // 加载中
            showLoading();
        } else if (event == 2004) {
            // 开始播放
            hideLoading();
            //开始播放后，让封面图淡出
            coverImage.animate().alpha(0f).setDuration(200).start();
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - startTime));
        } else if (event == 2005) {
            // 播放进度
            if (isSeeking) {
                return;
            }
            progress = param.getInt("EVT_PLAY_PROGRESS");
            duration = param.getInt("EVT_PLAY_DURATION");
            long currentTime = System.currentTimeMillis();
            // Progress and duration are stored before this check, so gestures see fresh values
            // even when drawing is skipped. With the last update at T, an event at T+200 ms only
            // stores values and the one at T+600 ms redraws.
            if (Math.abs(currentTime - lastProgressUpdate) < 500) {
                return;
            }
            lastProgressUpdate = currentTime;
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            if (bottomSeekBar != null) {
                bottomSeekBar.setProgress(progress);
            }
            if (playStartText != null) {
                playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (totalDurationText != null) {
                totalDurationText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (seekBar != null) {
                seekBar.setMax(duration);
            }
            if (bottomSeekBar != null) {
                bottomSeekBar.setMax(duration);
            }
            return;
        } else if (event == 2006) {
            // 播放结束
            if (isWitnessMode) {
                player.resume();
            } else {
                resetPlayback();
            }
        } else if (event == -2301) {
            // 网络断开
            resetPlayback();
        }
        logEvent(event, param.getString("EVT_MSG"));
        // Negative event codes are errors: network loss gets a fixed message and any other error
        // shows the player's own message.
        if (event < 0) {
            if (event == -2301) {
                Toast.makeText(context, "网络连接不可用，请检查手机网络信号", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, param.getString("EVT_MSG"), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setFavImage(int resId) {
        favButton.setImageResource(resId);
    }

    public void setIsNewsDetail(boolean isNewsDetail) {
        this.isNewsDetail = isNewsDetail;
    }

    /**
     * While small-window mode is on, showControls returns immediately, so the controls hidden here
     * stay hidden.
     */
    public void setSmallWindowPlay(boolean isSmallWindowPlay) {
        this.isSmallWindow = isSmallWindowPlay;
        hideControls();
    }

    //隐藏控制组件
    private void hideControls() {
        //对于现场见证来说，无需隐藏控制按钮组
        if (!isWitnessMode) {
            // Witness mode keeps its controls and only flips the bottom flipper. News detail keeps
            // the top bar.
            if (!isNewsDetail) {
                topLayout.setVisibility(GONE);
            }
            playButton.setVisibility(GONE);
            //隐藏持续时间
            durationText.setVisibility(GONE);
            lockButton.setVisibility(GONE);
            removeCallbacks(autoHideTask);
        }
        // Runs in both modes. Outside witness mode, the removeCallbacks above cancels any pending
        // auto-hide.
        bottomFlipper.setDisplayedChild(1);
    }

    //设置当前视频播放监听
    public void setVideoPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    //模拟点击返回键
    public void clickBack() {
        // Goes through onClick, so the small-screen rule still applies and a back press may switch
        // size instead of calling backListener.
        if (backButton != null) {
            backButton.callOnClick();
        }
    }

    //在外部销毁播放器
    public void destroy() {
        // The receiver is unregistered before the player is released; the dialog is dismissed only
        // if it is still showing.
        unregisterNetworkReceiver();
        releasePlayer();
        onDestroy();
        if (mobileNetworkDialog != null) {
            if (mobileNetworkDialog.isShowing()) {
                mobileNetworkDialog.dismiss();
                mobileNetworkDialog = null;
            }
        }
        Log.d(TAG, "destroy-VideoPlayer");
    }

    //获取当前播放状态
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Asks the player itself rather than the isPlaying flag, so it returns false before the first
     * play and after destroy.
     */
    public boolean isPlayerPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    // 暂停播放（vod视频）
    public void pausePlayback() {
        // An on-demand stream pauses only when actively playing, so repeated calls are harmless. A
        // live stream is stopped and isPlaying cleared, but playListener is not told.
        if (isVodType()) {
            if (isPlaying && !isPaused) {
                player.pause();
                playButton.setImageResource(R.mipmap.icon_play_video);        //暂停了，展示播放按钮
                isPaused = true;
                keepScreenOn(!isPaused);
                RxBus.getDefault().post(new VideoPlayStatusEvent(false));//发送视频停止播放状态
            }
        } else {
            //直播时，暂停按钮不可用
            stopPlayback();
            //直播停止播放，状态重置
            isPlaying = false;
        }
        showControls();
    }

    // 恢复播放（vod视频）
    public void resumePlayback() {
        // Only acts when playing and paused. Without a network it just shows a toast and stays
        // paused; on mobile data the dialog's confirm calls this again; on wifi only on-demand
        // streams resume.
        if (isPlaying && isPaused) {
            //重新播放需要检测当前网络，并且去除直播的重新播放功能。
            int state = Network.getNetworkState(context);
            switch (state) {
                case -2:
                    // 网络连接不可用，请检查手机网络信号
                    MyToast.show(context, "网络连接不可用，请检查手机网络信号");
                    break;
                case 0:
                    // 网络请求为流量
                    //弹出是否允许移动网络播放的对话框
                    showMobileNetworkDialog();
                    break;
                case 1:
                    // 网络请求为wifi
                    if (isVodType()) {
                        player.resume();
                        if (!isWitnessMode) {
                            playButton.setImageResource(R.mipmap.icon_pause_video);        //播放了，展示暂停按钮
                        } else {
                            playButton.setImageResource(0);
                        }
                        isPaused = false;
                        keepScreenOn(!isPaused);
                        RxBus.getDefault().post(new VideoPlayStatusEvent(true));//发送视频播放状态
                        hideControls();
                    }
                    break;
            }
        }
    }

    //停止播放（直播视频）
    public void stopAndNotify() {
        // Unlike resetPlayback, it leaves isPaused, the seek bars and the time labels at their
        // last values and does not post VideoPlayEvent, although stopPlayback already posts a
        // stopped status.
        stopPlayback();
        isPlaying = false;
        showControls();
        keepScreenOn(false);
        if (playListener != null) {
            playListener.onPause();
        }
    }

    public void clickSwitch() {
        switchButton.callOnClick();
    }

    @SuppressLint("WrongViewCast")
    //调整音量
    private void adjustVolume(float change) {
        // The baseline is read once per gesture; a negative reading is treated as 0.
        if (originalVolume == -1) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (originalVolume < 0) {
                originalVolume = 0;
            }
        }
        gestureFlipper.setDisplayedChild(0);
        gestureOverlay.setVisibility(View.VISIBLE);
        operationBg.setImageResource(R.mipmap.video_volumn_bg);
        // The gesture fraction scales the full range and is added to the baseline, then clamped.
        // With maxVolume 15, baseline 5 and change 0.4, the volume is 6 + 5 = 11, and a 200 px
        // full bar gets a 146 px fill.
        int volume = (int) (change * maxVolume) + originalVolume;
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        android.view.ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width * volume / maxVolume;
        operationPercent.setLayoutParams(lp);
    }

    /**
     * 将播放器移至新的父容器
     */
    public void attachToGroup(ViewGroup newGroup) {
        // Does nothing until initPlayer has initialised VideoManager on the first play.
        if (VideoManager.getInstance() != null) {
            VideoManager.getInstance().attachToGroup(this, newGroup);
        }
    }

    /**
     * 视频播放器基本显示信息
     *
     * @param videoPackage               视频封面地址、标题、视频资源地址、视频时长。
     * @param shareListener              分享监听器
     * @param switchListener             切换监听器
     * @param backListener               返回监听器：显示返回键入口
     * @param shoucangListener           收藏监听器
     * @param onClickVideoCloseUpListener close up 按钮监听器
     */
    public void setVideoPackage(VideoPackage videoPackage, OnClickVideoShareListener shareListener, OnClickVideoSwitchListener switchListener, OnClickVideoBackListener backListener, OnClickShoucangListener shoucangListener, OnClickVideoCloseUpListener onClickVideoCloseUpListener) {
        // A null listener hides its button, and only non-null listeners are stored. The back
        // button also stays visible in small-screen mode, where it switches back instead.
        if (shareListener == null) {
            shareButton.setVisibility(GONE);
        } else {
            this.shareListener = shareListener;
            shareButton.setVisibility(VISIBLE);
        }
        if (switchListener == null) {
            switchButton.setVisibility(GONE);
        } else {
            this.switchListener = switchListener;
            switchButton.setVisibility(VISIBLE);
        }
        if (backListener != null || !isBigScreen) {
            this.backListener = backListener;
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }
        if (shoucangListener == null) {
            favButton.setVisibility(GONE);
        } else {
            this.favListener = shoucangListener;
            favButton.setVisibility(VISIBLE);
        }
        if (onClickVideoCloseUpListener == null) {
            closeUpButton.setVisibility(GONE);
        } else {
            this.closeUpListener = onClickVideoCloseUpListener;
            closeUpButton.setVisibility(VISIBLE);
        }
        bottomLayout.setVisibility(GONE);
        // With a null package the buttons are updated, but the previous package, title and cover
        // stay in place.
        if (null == videoPackage) {
            return;
        }
        this.videoPackage = videoPackage;
        if (!TextUtils.isEmpty(videoPackage.title)) {
            if (!isNewsDetail) {
                titleText.setText(videoPackage.title);
            }
        }
        if (!TextUtils.isEmpty(videoPackage.coverUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            CommonTools.loadImageWithoutCenterCrop(context, videoPackage.coverUrl, coverImage, R.mipmap.default_video, R.mipmap.default_video);
        }
        if (!isWitnessMode) {
            // video.width is formatted with makeTime as the duration label; without a video entry
            // it shows "00:00:00".
            durationText.setText(videoPackage.video != null ? CommonTools.makeTime(videoPackage.video.width) : "00:00:00");
            //显示持续时间
            durationText.setVisibility(VISIBLE);
        } else {
            durationText.setVisibility(GONE);
        }
        seekBar.setProgress(0);
        bottomSeekBar.setProgress(0);
    }

    /**
     * Needs witness mode, because the head, comment, zan and location views exist only then.
     * zanCount must be a plain integer, or parseInt throws NumberFormatException.
     */
    public void bindWitnessData(VideoPackage videoPackage, String witnessId, String commentCount, String zanCount, String location) {
        setVideoPackage(videoPackage, null, null, null, null, null);
        this.witnessId = witnessId;
        CommonTools.loadImage(context, videoPackage.headUrl, headImage, R.mipmap.icon_audio_rv_img, R.mipmap.icon_audio_rv_img, new CircleTransform(context));
        //内容
        if (!TextUtils.isEmpty(videoPackage.content)) {
            contentText.setText(videoPackage.content);
        }
        //评论数量
        commentText.setText(commentCount);
        int zanNum = Integer.parseInt(zanCount);
        // A like stored locally is added to the server count: "12" shows 13. The button is
        // disabled so the like cannot be sent again.
        if (SharedPreferencesTools.isWitnessZan(context, witnessId)) {
            zanButton.setLiked(true);
            zanText.setText(CommonTools.getCommentZanString(zanNum + 1));
            zanButton.setEnabled(false);
        } else {
            zanText.setText(CommonTools.getCommentZanString(zanNum));
        }
        if (!TextUtils.isEmpty(location)) {
            locationLayout.setVisibility(VISIBLE);
            locationText.setText(location);
        } else {
            locationLayout.setVisibility(GONE);
        }
    }

    // 设置现场见证相关监听器
    public void setWitnessListeners(OnClickVideoUserListener userListener, OnClickVideoCommentListener commentListener, OnClickVideoZanListener zanListener, OnClickVideoContentListener contentListener) {
        // A null listener hides its view. The content listener never hides anything, so the title
        // area stays tappable, though onClick does nothing for it without a listener.
        if (null == userListener) {
            headImage.setVisibility(GONE);
        } else {
            this.userListener = userListener;
            headImage.setVisibility(VISIBLE);
        }
        if (null == commentListener) {
            commentLayout.setVisibility(GONE);
        } else {
            this.commentListener = commentListener;
            commentLayout.setVisibility(VISIBLE);
        }
        if (null == zanListener) {
            zanLayout.setVisibility(GONE);
        } else {
            this.zanListener = zanListener;
            zanLayout.setVisibility(VISIBLE);
        }
        if (contentListener != null) {
            this.contentListener = contentListener;
        }

    }

    // 增加评论数量
    @SuppressLint("SetTextI18n")
    public void increaseCommentCount() {
        // Parses the shown text, so it only works while the label holds a plain integer such as
        // the commentCount from bindWitnessData: "9" becomes "10". Empty text is left alone.
        if (!TextUtils.isEmpty(commentText.getText())) {
            int count = Integer.parseInt(commentText.getText().toString()) + 1;
            commentText.setText(count + "");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initGesture(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        rootLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first. ACTION_UP ends a gesture only when the
                // overlay was shown; returning false otherwise lets a plain tap reach the root's
                // click handler.
                if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_UP && gestureOverlay.getVisibility() == VISIBLE) {
                    resetSeekState();
                    return true;
                }
                return false;
            }
        });

        gestureFlipper = (ViewFlipper) findViewById(R.id.vf_video_gesture);
        gestureOverlay = findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) findViewById(R.id.operation_bg);
        operationPercent = (ImageView) findViewById(R.id.operation_percent);
        gestureSeekText = (TextView) findViewById(R.id.tv_gesture_progress_seek);
        gestureDurationText = (TextView) findViewById(R.id.tv_gesture_progress_duration);

        // The music stream's maximum is read once here and used as the scale for every volume
        // gesture.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(context, new MyGestureListener());
        gestureEnabled = true;
    }

    @SuppressLint("WrongViewCast")
    //调节屏幕亮度
    private void adjustBrightness(float change) {
        if (activity == null) {
            return;
        }
        // A window brightness of -1 means no override, so it and 0 are replaced with 0.5 as the
        // baseline. With a baseline of 0.5 and a change of 0.3 the window gets 0.8, clamped to
        // 0.01 through 1.0.
        if (originalBrightness < 0) {
            originalBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (originalBrightness <= 0.00f) {
                originalBrightness = 0.50f;
            }
            if (originalBrightness < 0.01f) {
                originalBrightness = 0.01f;
            }
        }
        gestureFlipper.setDisplayedChild(0);
        gestureOverlay.setVisibility(View.VISIBLE);
        operationBg.setImageResource(R.mipmap.video_brightness_bg);
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = originalBrightness + change;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(lpa);

        android.view.ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
        // The fill width is the full bar width times the new brightness: 0.8 on a 200 px bar gives
        // 160 px.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        operationPercent.setLayoutParams(lp);
    }

    //整个播放控件中的进度条控制
    private void adjustProgress(float change, float ratio, float distanceX) {
        gestureFlipper.setDisplayedChild(1);
        gestureOverlay.setVisibility(View.VISIBLE);
        // change is the total horizontal offset from the down point, so the target counts from the
        // last reported progress. With progress 60, change 300 and ratio 10, the target is 90,
        // clamped to between 0 and duration.
        int targetProgress = (int) (progress + (change / ratio));
        if (targetProgress < 0) {
            targetProgress = 0;
        } else if (targetProgress > duration) {
            targetProgress = duration;
        }
        // distanceX is the scroll distance reported by GestureDetector, the previous minus the current
        // position, so positive means the finger moved left. The icon changes only when the new
        // target passes the previous one in that direction.
        if (distanceX > 0) {
            if (seekTarget > targetProgress) {
                operationBg.setImageResource(R.mipmap.video_seek_back);
            }
        } else {
            if (seekTarget < targetProgress) {
                operationBg.setImageResource(R.mipmap.video_seek_forward);
            }
        }
        // Only stored here; resetSeekState seeks to it when the finger lifts.
        seekTarget = targetProgress;
        gestureSeekText.setText(String.format("%02d:%02d", seekTarget / 60, seekTarget % 60));
        gestureDurationText.setText(String.format(" / %02d:%02d", duration / 60, duration % 60));
    }

    private void keepScreenOn(boolean keepScreenOn) {
        // Only posts an event; a subscriber outside this view sets the actual screen flag.
        RxBus.getDefault().post(new KeepScreenOnEvent(keepScreenOn));
    }

    private boolean checkUrl(String videoUrl) {
        //判断视频地址合法性
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(context, "无法获取视频资源！", Toast.LENGTH_LONG).show();
            return false;
        }
        // Accepts http, https, rtmp and absolute local paths; anything else is rejected with a
        // toast before playerType is checked.
        if (!(videoUrl.startsWith("http://") || videoUrl.startsWith("https://") || videoUrl.startsWith("rtmp://") || videoUrl.startsWith("/"))) {
            Toast.makeText(context, "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_LONG).show();
            return false;
        }
        // 根据不同地址格式，重置PlayType
        switch (playerType) {
            case 2:
                // 直播
                if (videoUrl.startsWith("rtmp://")) {
                    playType = 0;
                } else if ((videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) && videoUrl.contains(".flv")) {
                    playType = PLAY_TYPE_LIVE_FLV;
                } else {
                    Toast.makeText(context, "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            case 3:
                // 点播
                if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                    if (videoUrl.contains(".flv")) {
                        playType = PLAY_TYPE_VOD_FLV;
                    } else if (videoUrl.contains(".m3u8")) {
                        playType = PLAY_TYPE_VOD_HLS;
                    } else if (videoUrl.toLowerCase().contains(".mp4")) {
                        playType = PLAY_TYPE_VOD_MP4;
                    } else {
                        Toast.makeText(context, "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else if (videoUrl.startsWith("/")) {
                    // 本地视频
                    if (videoUrl.contains(".mp4") || videoUrl.contains(".flv")) {
                        playType = 6;
                    } else {
                        Toast.makeText(context, "播放地址不合法，目前本地播放器仅支持播放mp4，flv格式文件", Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else {
                    Toast.makeText(context, "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            // An rtmp URL in on-demand mode falls to the rejection above, and any playerType other
            // than 2 or 3 rejects every URL here.
            default:
                Toast.makeText(context, "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_LONG).show();
                return false;
        }
        return true;
    }

    protected void logEvent(int event, String msg) {
        Long tsLong = System.currentTimeMillis();
        // Uses device local time, and a new formatter is built on each call.
        String ts = new SimpleDateFormat("HH:mm:ss.SSS").format(tsLong);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(ts);
        sb.append("]");
        sb.append("receive event: ");
        sb.append(event);
        sb.append(", ");
        sb.append(msg);
        Log.d(TAG, sb.toString());
    }

    // 定时自动隐藏控制组件
    private static class AutoHideUITask implements Runnable {
        /**
         * A weak reference keeps a queued task from holding the view in memory once it is gone;
         * the task returns quietly if the view was collected.
         */
        private final WeakReference<VideoPlayer> playerWeakReference;

        // 构造函数
        private AutoHideUITask(VideoPlayer videoPlayer) {
            playerWeakReference = new WeakReference<>(videoPlayer);
        }

        @Override
        public void run() {
            VideoPlayer videoPlayer = playerWeakReference.get();
            if (videoPlayer == null) {
                return;
            }
            // Hides only during active playback: an on-demand stream must also not be paused,
            // while a live stream is always hidden. An idle or paused player keeps its controls.
            if (videoPlayer.isPlaying) {
                if (videoPlayer.isVodType()) {
                    if (!videoPlayer.isPaused) {
                        videoPlayer.hideControls();
                    }
                } else {
                    videoPlayer.hideControls();
                }
            }
        }
    }
}
