/*
 * Shows a full-screen splash page with a cached welcome advert, asks HttpService in the background
 * for a fresh one, and then moves on to the help screen or the home screen. onCreate draws
 * whatever advert row the database holds, starts the service with a Messenger wrapping handler,
 * and posts a 3.5-second fallback message. A reply with arg1 1 redraws the advert, and most other
 * codes move on. Every exit goes through gotoHomePage: its if_goto_homepage flag lets only the
 * first call count, and it waits two seconds on a Timer before goHandler starts the next activity
 * on the main thread.
 */
package cn.com.elrotor.mobile.wxhn.activity.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.help.HelpActivity;
import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Welcome_ad;
import cn.com.elrotor.mobile.wxhn.service.HttpService;
import cn.sw.ui.R;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends BaseActivity {
	/**
	 * Height left for a partial advert once the bottom logo band is taken off; computed in
	 * onCreate.
	 */
	private int ad_img_height;
	private ImageView img;
	private ImageView welcome_bottom_logo;

	private Timer timer;
	/**
	 * Set once navigation is scheduled. After that, handler ignores every message and gotoHomePage
	 * does nothing, so image callbacks, the timeout and service replies cannot schedule a second
	 * jump.
	 */
	private boolean if_goto_homepage = false;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (if_goto_homepage == false)
				switch (msg.arg1) {

				// arg1 1 reloads the advert from the database through setAD.
				case 1:
					setAD();
					break;
				// 0 keeps waiting for another message or the timeout.
				case 0:
					break;
				// -1 is also what the fallback message posted by getWelcomeAD carries.
				case -1:
					gotoHomePage();
					break;
				case -99:
					gotoHomePage();
					break;
				default:
					gotoHomePage();
					break;
				}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.evnedor.wxhn.activity.R.layout.activity_welcome);
		// The logo band is taken as 168 px on a 720 px-wide design, scaled to the screen width;
		// e.g. 1080x1920 gives 1920 - 1080/720*168 = 1920 - 252 = 1668.
		ad_img_height = (int) ((double) screenHeight - ((double) screenWidth / 720 * 168d));
		img = (ImageView) findViewById(com.evnedor.wxhn.activity.R.id.img);
		welcome_bottom_logo = (ImageView) findViewById(com.evnedor.wxhn.activity.R.id.welcome_bottom_logo);
		// Shows any cached advert at once, before the network request starts.
		setAD();
		getWelcomeAD();
	}

	private void getWelcomeAD() {
		Intent intent = new Intent(WelcomeActivity.this, HttpService.class);
		intent.putExtra("api", 1);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.welcome.WelcomeActivity.EXTRA_MESSAGER",
				new Messenger(handler));
		startService(intent);
		Message msg = Message.obtain();
		msg.arg1 = -1;
		// Fallback: if nothing has moved on within 3.5 s, this message with arg1 -1 sends the user
		// on.
		handler.sendMessageDelayed(msg, 3500);
	}

	private void setAD() {

		// Only the row with id 1 is read.
		Welcome_ad ad = getHelper().get_welcome_ad_dao().queryForId(1);
		String imageUrl_full = null;
		String imageUrl = null;
		// A null or empty URL is replaced by the bare scheme, which the checks below treat as no
		// image.
		if (ad != null && ad.PicUrlFull != null && !("").equals(ad.PicUrlFull))
			imageUrl_full = ad.PicUrlFull;
		else
			imageUrl_full = "http://";
		if (ad != null && ad.PicUrl != null && !("").equals(ad.PicUrl))
			imageUrl = ad.PicUrl;
		else
			imageUrl = "http://";
		// A full-screen image takes priority; it gets the whole screen height and the welcome02
		// logo.
		if (!("http://").equals(imageUrl_full)) {
			aq.id(com.evnedor.wxhn.activity.R.id.img).width(screenWidth, false)
					.height(screenHeight, false);
			welcome_bottom_logo.setBackgroundResource(com.evnedor.wxhn.activity.R.drawable.welcome02);

			// Both load success and failure lead to gotoHomePage, which then waits two more
			// seconds.
			Picasso.with(this).load(imageUrl_full)
					.into(img, new com.squareup.picasso.Callback() {
						@Override
						public void onSuccess() {
							gotoHomePage();
						}

						@Override
						public void onError() {
							gotoHomePage();
						}
					});

		} else if (!("http://").equals(imageUrl)) {
			// Otherwise the smaller image fills ad_img_height, leaving room for the welcome01
			// logo. If neither URL is set, nothing loads and the 3.5-second fallback moves on.
			aq.id(com.evnedor.wxhn.activity.R.id.img).width(screenWidth, false)
					.height(ad_img_height, false);
			welcome_bottom_logo.setBackgroundResource(com.evnedor.wxhn.activity.R.drawable.welcome01);
			Picasso.with(this).load(imageUrl)
					.into(img, new com.squareup.picasso.Callback() {
						@Override
						public void onSuccess() {
							gotoHomePage();
						}

						@Override
						public void onError() {
							gotoHomePage();
						}
					});
		}

	}

	private void gotoHomePage() {

		if (!if_goto_homepage) {
			if_goto_homepage = true;
			// The task runs on the timer's background thread, so it posts to goHandler rather than
			// starting an activity itself.
			timer = new Timer(true);
			// task is a single instance, and a TimerTask can be scheduled only once; the guard
			// above keeps it from being scheduled twice.
			timer.schedule(task, 2000);
		}
	}

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			goHandler.sendMessage(message);
		}
	};

	private Handler goHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer's one job is done, and cancelling ends its thread.
			timer.cancel();
			switch (msg.what) {
			case 1:
				// When showHelp is false the user goes to HelpActivity; otherwise the user goes
				// straight to NewIndexActivity with a fade-in.
				if (showHelp == false) {
					Intent intent = new Intent(WelcomeActivity.this,
							HelpActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WelcomeActivity.this,
							NewIndexActivity.class);
					startActivity(intent);
					finish();


					overridePendingTransition(android.R.anim.fade_in, 0);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPause so that analytics can pair the start and
		// end.
		MobclickAgent.onPageStart("欢迎页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("欢迎页");
		MobclickAgent.onPause(this);
	}
}
