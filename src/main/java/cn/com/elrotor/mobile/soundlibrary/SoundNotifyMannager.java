/*
 * Builds and posts one ongoing playback notification from a custom RemoteViews layout, and stops
 * playback when the layout's close button is tapped. The constructor runs init, which registers a
 * receiver for the close action, makes the close button broadcast that action and makes the
 * notification body open the main activity. Both show methods set text on the shared RemoteViews
 * and post under the fixed id, replacing any earlier notification. The close receiver stays
 * registered until destroy is called.
 */
package cn.com.elrotor.mobile.soundlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;

/**音频播放通知栏管理器
 */

public class SoundNotifyMannager {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    private SoundManager soundManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One RemoteViews instance serves as both the normal and the expanded layout of every
     * notification this class builds.
     */
    private RemoteViews remoteViews;
    private NotificationTarget notificationTarget;

    /**
     * Fixed id, so each show call replaces the previous notification instead of adding one, and
     * cancelNotification removes it.
     */
    private final int notificationId = 1001;

    private static final String CLOSE_ACTION_KEY = "CLOSE_ACTION";

    public SoundNotifyMannager(Context context, SoundManager soundManager) {
        super();
        this.context = context;
        this.soundManager = soundManager;
        init();
    }

    private void init() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.sound_notifycation_item_layout);
        notificationBuilder = new NotificationCompat.Builder(context);

        //初始化广播接收器
        IntentFilter filter = new IntentFilter();
        // The receiver is registered on the context passed in, so destroy must unregister it on
        // that same context.
        filter.addAction(CLOSE_ACTION_KEY);
        context.registerReceiver(closeReceiver, filter);

        //初始化要执行的操作
        Intent mIntentClose = new Intent(CLOSE_ACTION_KEY);
        mIntentClose.putExtra("FLAG", 1);
        PendingIntent pendCloseIntent = PendingIntent.getBroadcast(context, 0, mIntentClose, 0);
        // Tapping the close view broadcasts CLOSE_ACTION, which closeReceiver handles below.
        remoteViews.setOnClickPendingIntent(R.id.notify_close, pendCloseIntent);

        Intent jumpIntent = new Intent();
        jumpIntent.setComponent(new ComponentName(context.getPackageName(),
                "cn.com.elrotor.mobile.wxhn.activity.main.MainActivity"));
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the front
        // instead of stacking a new one.
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationBuilder.setContentIntent(PendingIntent.getActivity(context. getApplicationContext(), 0,
                jumpIntent, 0));

        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setSmallIcon(R.mipmap.icon_small);
        notificationBuilder.setCustomBigContentView(remoteViews);
        // 2 is the maximum notification priority constant.
        notificationBuilder.setPriority(2);
    }

    public void destroy() {
        // cancelAll removes every notification this app posted through the manager, not only the
        // one with notificationId.
        notificationManager.cancelAll();
        // Unregistering a receiver that is not registered throws, so destroy can be called only
        // once per instance.
        context.unregisterReceiver(closeReceiver);
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    public void showNotification(String title, String imgUrl) {
        // A new Notification is built from the shared builder on each call.
        notification = notificationBuilder.build();
        notificationBuilder.setPriority(2);

        remoteViews.setTextViewText(R.id.notify_title, title);
        // Glide target bound to the notify_img view of this notification and its id.
        notificationTarget = new NotificationTarget(context, R.id.notify_img, remoteViews, notification, notificationId);

        // Plain assignment replaces any other flags; FLAG_NO_CLEAR keeps the notification from
        // being removed by a clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);

    }

    public void showNotificationWithFlag(String flag, String title, String imgUrl) {
        notification = notificationBuilder.build();
        notificationBuilder.setPriority(2);

        // Differs from showNotification only in also setting the notify_flag text.
        remoteViews.setTextViewText(R.id.notify_flag, flag);
        remoteViews.setTextViewText(R.id.notify_title, title);
        notificationTarget = new NotificationTarget(context, R.id.notify_img, remoteViews, notification, notificationId);

        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when
     * init registers it.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //根据不同的Action来执行不同的逻辑
            if (CLOSE_ACTION_KEY.equals(intent.getAction())) {
                cancelNotification();
                soundManager.stopPlayback();
            }
        }

    };
}
