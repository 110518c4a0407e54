/*
 * Bound service that downloads files one at a time, queues further URLs and opens each finished
 * file with a view intent. A client binds, takes the service from DownBinder, sets an
 * OnCallbackListener, then calls startDownload or checkDownloadUrl. Each download runs
 * DownloadFileUtils on a new thread whose callback posts to the handler, while a Timer posts a
 * progress message every 500 ms. The handler runs on the thread that created the service, reports
 * to the listener and updates one notification. After a success or a failure it starts the next
 * queued URL or stops the service.
 */
package cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.elrotor.mobile.pluginframework.OnCallbackListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadFileService extends Service {

	// 成功标记
	public static final String Result_BroadCast_Success = "DownloadFile_Success";
	// 失败标记
	public static final String Result_BroadCast_Error = "DownloadFile_Error";
	// 点击通知时启动的Action
	private final String NOTIFICATION_ACTION = "cn.com.elrotor.mobile.wxhn.activity.plugin.PluginManagerActivity.StartfromOutside";
	// PendingIntent请求码
	private final int PLUGIN_REQUESETID = 9999;
	// 通知id
	private final int NOTIFICATION_ID = 1234;
	/**
	 * Cleared in onUnbind, so once the client unbinds, progress and results are no longer
	 * reported.
	 */
	private OnCallbackListener listener;
	// 下载地址
	String url;
	// 下载的文件名
	private String filename;
	// 下载路径
	private String filePath;
	// 通知图标
	private int iconResID;
	// 下载工具类
	private DownloadFileUtils downloadFileUtils;
	/**
	 * Drive the 500 ms progress polling; both are cancelled and nulled when a download ends,
	 * because a cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * FileProvider uri of the last finished file, set in the success branch and read by install.
	 */
	private Uri uri;
	// Handler消息类型
	private final int updateProgress = 1;
	private final int downloadSuccess = 2;
	private final int downloadError = 3;
	// 通知管理
	private NotificationManager notificationManager;
	/**
	 * Kept so later updates rebuild the same notification; every notify uses NOTIFICATION_ID, so
	 * one entry is replaced rather than new ones added.
	 */
	private Notification.Builder notificationBuilder;
	private final String TAG = "DownloadFileService";

	@Override
	public IBinder onBind(Intent intent) {
		return dBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("debug", "-----------onUnbind-------------");
		this.listener = null;
		return super.onUnbind(intent);
	}

	/**
	 * Binder to client
	 */
	public class DownBinder extends Binder {
		// 返回service的对象，以操作service中的方法
		public DownloadFileService getService() {
			return DownloadFileService.this;
		}
	}

	private DownBinder dBinder = new DownBinder();

	public void setOnCallbackListener(OnCallbackListener onProgressListener) {
		this.listener = onProgressListener;
	}

	/**
	 * waitDownloadList is a first-in first-out queue of URLs not yet started; isDownloadList holds
	 * the URL being downloaded and is cleared before the next one starts, so it has at most one
	 * entry.
	 */
	private ArrayList<String> waitDownloadList = new ArrayList<String>();
	private ArrayList<String> isDownloadList = new ArrayList<String>();

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Status codes sent to the listener: updateProgress (1) with a percentage, 0 when a
			// file finished, -1 when it failed.
			if (msg.what == updateProgress) {
				long fileSize = downloadFileUtils.getFileSize();
				long downsize = downloadFileUtils.getTotalReadSize();
				// Skipped until some bytes are read. Example: 2,500,000 of 10,000,000 bytes gives
				// 25.0, formatted with one decimal as "25.0".
				if (downsize > 0) {
					float progress = downsize * 100.0F / fileSize;
					DecimalFormat df = new DecimalFormat("0.0");
					String format = df.format(progress);
					Log.i("debug", "updateProgress progress=" + format);

					if (listener != null) {
						Log.i("debug", "-------------updateProgress success--------------");
						listener.onProgress(updateProgress,
								Float.valueOf(format), url, waitDownloadList);
					}
					updataProgressOfNotification((int) progress);
				}
			} else if (msg.what == downloadSuccess) {
				Log.i("debug", " downloadSuccess");
				// Built before the queue advances, because starting the next download reassigns
				// url and its worker thread overwrites filename.
				File file = new File(filePath, filename);
				uri = FileProvider.getUriForFile(DownloadFileService.this, getPackageName() + ".fileprovider", file);
				// Captured so the listener is told which URL finished even after url moves on to
				// the next queued item.
				String finishedUrl = url;
				install();

				Toast.makeText(getApplicationContext(),
						filename + "下载完成,保存于" + filePath, Toast.LENGTH_SHORT)
						.show();

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				// Cleared first so startDownloadFile adds the next URL as the only entry.
				isDownloadList.clear();
				if (waitDownloadList != null && waitDownloadList.size() > 0) {
					url = waitDownloadList.get(0);
					// The head is read and started before it is removed, and the notification is
					// refreshed afterwards so its waiting count excludes it.
					startDownloadFile(url);
					waitDownloadList.remove(0);
					notifyNotification();
				} else {
					notificationManager.cancel(NOTIFICATION_ID);
					stopService(new Intent(getApplicationContext(),
							DownloadFileService.class));
				}

				if (listener != null) {
					listener.onProgress(0, 0, finishedUrl, waitDownloadList);
				}

			} else if (msg.what == downloadError) {
				if (listener != null) {
					// A failure reports -1 and skips install, then advances the queue the same way
					// as a success.
					listener.onProgress(-1, 0, url, waitDownloadList);
				}

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				isDownloadList.clear();
				if (waitDownloadList != null && waitDownloadList.size() > 0) {
					url = waitDownloadList.get(0);
					startDownloadFile(url);
					waitDownloadList.remove(0);
					notifyNotification();
				} else {
					notificationManager.cancel(NOTIFICATION_ID);
					stopService(new Intent(getApplicationContext(),
							DownloadFileService.class));
				}
			}
		};
	};

	/**
	 * 开始下载文件
	 * 
	 * @param downUrl
	 */
	public void startDownload(String downUrl, int iconResId) {
		if (downUrl != null) {
			// Non-positive ids keep the icon from an earlier call.
			if (iconResId > 0) {
				iconResID = iconResId;
			}

			// While a download runs, a URL equal to the current one or already queued is ignored,
			// and any other is queued with the notification text refreshed; otherwise the download
			// starts at once and the notification is created.
			if (!isDownloadList.isEmpty()) {
				if (!downUrl.equals(isDownloadList.get(0))) {
					boolean isDondload = false;
					for (int i = 0; i < isDownloadList.size(); i++) {
						if (downUrl.equals(isDownloadList.get(i))) {
							isDondload = true;
						}
					}
					if (!isDondload && !waitDownloadList.contains(downUrl)) {
						waitDownloadList.add(downUrl);
						notifyNotification();
					}
				}
			} else {
				startDownloadFile(downUrl);
				createNotification();
			}
		}
	}

	/**
	 * Returns 1 if downUrl is downloading, 2 if it is queued, 3 if a file with its last path
	 * segment already exists in filePath (its uri then goes to the listener), else 0.
	 */
	public int checkDownloadUrl(String downUrl) {
		if (!isDownloadList.isEmpty()) {
			if (downUrl.equals(isDownloadList.get(0))) {
				return 1;
			}
		}

		if (!waitDownloadList.isEmpty()) {
			for (int i = 0; i < waitDownloadList.size(); i++) {
				if (downUrl.equals(waitDownloadList.get(i))) {
					return 2;
				}
			}
		}

		Uri installPath = checkFile(downUrl);
		if (installPath != null) {
			if (listener != null) {
				listener.setPluginInstallPath(installPath);
			}
			return 3;
		}

		return 0;
	}

	// 下载工具类回调接口
	DownloadFileCallback callback = new DownloadFileCallback() {
		@Override
		public void downloadSuccess(Object result) {
			// Called on the worker thread; posting a message moves the handling to the handler's
			// thread.
			handler.sendEmptyMessage(downloadSuccess);
		}

		@Override
		public void downloadError(Exception e, String msg) {
			handler.sendEmptyMessage(downloadError);
		}
	};

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "DownloadFileService is onDestory...");
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Downloads are saved under the wxhn folder in external storage, and checkFile looks there
		// too.
		filePath = Environment.getExternalStorageDirectory() + "/wxhn";
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("deubg", "------------------DownloadFileService启动------------------");
		return super.onStartCommand(intent, flags, startId);
	}
	

	private void startDownloadFile(final String downloadurl) {
		Log.i("debug", "startDownloadFile url=" + url);
		this.url = downloadurl;

		// An empty URL still sets url but starts no thread and no polling.
		if (!TextUtils.isEmpty(downloadurl)) {
			isDownloadList.add(downloadurl);

			Log.i("debug", "onStartCommand url=" + url);

			// 开启线程下载文件
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Text after the last slash, e.g. "dir/b.apk" gives "b.apk"; it is set on the
					// worker thread, so filename changes only once that thread runs.
					filename = downloadurl.substring(downloadurl
							.lastIndexOf("/") + 1);

					downloadFileUtils = new DownloadFileUtils(downloadurl,
							filePath, filename, 1, callback);
					downloadFileUtils.downloadFile();
				}
			}).start();

			if (timer == null) {
				timer = new Timer();
			}
			if (task == null) {
				task = new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(updateProgress);
					}
				};
			}
			timer.schedule(task, 500, 500);
		}
	}

	/**
	 * 创建通知
	 */
	@SuppressLint("NewApi")
	private void createNotification() {
		// 消息通知
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Intent
		Intent notificationIntent = new Intent(NOTIFICATION_ACTION);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				PLUGIN_REQUESETID, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The text shows one active download plus the queue size when it is non-zero, e.g. 2
		// queued adds "2个在等候"; the bar starts at 0 of 100.
		notificationBuilder = new Notification.Builder(this).setContentTitle(
				"无线湖南 插件中心")
				.setContentText(
						"1个插件正在下载..."
								+ (waitDownloadList.size() == 0 ? ""
										: waitDownloadList.size() + "个在等候"))
				.setSmallIcon(iconResID).setTicker("正在下载...")
				.setContentIntent(contentIntent).setProgress(100, 0, false)
				.setAutoCancel(true);
		notificationManager.notify(NOTIFICATION_ID,
				notificationBuilder.build());
	}

	@SuppressLint("NewApi")
	private void notifyNotification() {
		if (notificationManager != null && notificationBuilder != null) {
			// Refreshes the waiting count and resets the bar to 0 for a newly started download;
			// does nothing before createNotification has run.
			notificationBuilder.setContentText(
					"1个插件正在下载..."
							+ (waitDownloadList.size() == 0 ? ""
									: waitDownloadList.size() + "个在等候"))
					.setProgress(100, 0, false);
			notificationManager.notify(NOTIFICATION_ID,
					notificationBuilder.build());
		}
	}

	/**
	 * 更新进度
	 */
	@SuppressLint("NewApi")
	private void updataProgressOfNotification(int progress) {
		if (notificationManager != null && notificationBuilder != null) {
			notificationBuilder.setProgress(100, progress, false);
			notificationManager.notify(NOTIFICATION_ID,
					notificationBuilder.build());
		}
	}

	/**
	 * Opens the finished file with ACTION_VIEW; the read grant lets the receiving app read the
	 * FileProvider uri, and NEW_TASK is needed because a service has no activity task.
	 */
	public void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, getMIMEType(filename));
		startActivity(intent);
	}

	/**
	 * Matches only by the last path segment of the URL, so two URLs ending in the same name map to
	 * the same file.
	 */
	private Uri checkFile(String fillUrl) {
		String path = fillUrl.substring(fillUrl.lastIndexOf("/") + 1);
		File file = new File(filePath, path);
		if (file.exists()) {
			return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
		} else {
			return null;
		}
	}

	private String getMIMEType(String fName) {
		String type = "";

		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		type = mimeTypeMap.getMimeTypeFromExtension(end);
		if (type == null) {
			type = "*/*";
		}

		return type;
	}
}
