/*
 * Lets the signed-in user change the password and replace the avatar. Password input is checked
 * locally and then sent through the inherited modify_user_pwd, with modifyHandler receiving the
 * reply. Tapping the avatar or its label opens a two-item dialog that starts the camera or the
 * gallery. onActivityResult shrinks the chosen image with getimage and compressImage, writes it as
 * a PNG under /wxhn, and uploads it with postAvatarImage. On success the returned URL is cached in
 * preferences and loaded into ivHead with Picasso. cameraPicPath carries the camera output file
 * from fromCamera to onActivityResult.
 */
package cn.com.elrotor.mobile.wxhn.activity.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.listener.IDialogCallback;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CustomDialog;
import cn.com.elrotor.mobile.wxhn.view.EditTextWatcher;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.RoundTransformation;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.evnedor.wxhn.activity.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料
 *
 */
public class PersonalInformation extends BaseActivity {
	private Dialog customDialog;
	private AQuery aq;
	private String headurl;
	private ImageView ivHead;
	private TextView tvHead;
	private EditText etOldPwd, etNewPwd1, etNewPwd2;
	private Button btn_ok;
	private String oldPwd, newPwd, newPwd2;
	/**
	 * Request codes for the gallery and camera pickers, matched in onActivityResult.
	 */
	public static final int PHOTO = 10002; // 相册
	public static final int CAMERA = 1003; // 相机
	/**
	 * Stays empty until fromCamera runs; the CAMERA branch does nothing while it is empty.
	 */
	private String cameraPicPath = "";


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information_activity);
		// Created before init because postAvatarImage uses it for the upload request.
		aq = new AQuery(this);
		init();
	}
	private void init() {
		// 设置TopTitle显示内容
		initTopLayout();
		btn_right.setVisibility(View.GONE);
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		tvTitle.setText("修改资料");
		
		ivHead = (ImageView) findViewById(R.id.setting_user_head);
		tvHead = (TextView) findViewById(R.id.setting_user_txt);
		etOldPwd = (EditText) findViewById(R.id.personal_info_old_pwd);
		etNewPwd1 = (EditText) findViewById(R.id.personal_info_new_pwd1);
		etNewPwd2 = (EditText) findViewById(R.id.personal_info_new_pwd2);
		btn_ok = (Button) findViewById(R.id.personal_info_ok);

		etOldPwd.addTextChangedListener(new EditTextWatcher(this, null));
		etNewPwd1.addTextChangedListener(new EditTextWatcher(this, null));
		etNewPwd2.addTextChangedListener(new EditTextWatcher(this, null));
		
		ivHead.setOnClickListener(mOnClickListener);
		tvHead.setOnClickListener(mOnClickListener);
		btn_ok.setOnClickListener(mOnClickListener);
		
		headurl = Tools.getUserInfo(this, "photo");
		// A stored photo URL is loaded with a round crop; when none is stored, the bundled default
		// image gets the same crop.
		if (!"".equals(headurl) && headurl != null) {
			Picasso.with(this).load(headurl).transform(new RoundTransformation()).into(ivHead);
		}
		else{
			 Picasso.with(this).load(R.drawable.person_normal).transform(new RoundTransformation()).into(ivHead);
		}
	}
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// TopTitle点击事件回调
			case R.id.title_back_layout:
			case R.id.top_title_back:
				// 返回
				finish();
				break;

			case R.id.setting_user_head :
			case R.id.setting_user_txt:

				// A new dialog is built on each tap; it is kept in a field so mIDialogCallback can
				// close it.
				customDialog = new CustomDialog(
						PersonalInformation.this,new String[] {"使用相机拍照","选择照片" },mIDialogCallback);
				customDialog.show();
				break;
			case R.id.personal_info_ok:
				passwordModify();
				break;
			default:
				break;
			}
		}
	};

	private IDialogCallback mIDialogCallback = new IDialogCallback() {
		@Override
		public void onItemClick(int position) {

			// The dialog is closed and released before the picker starts, so position 0 or 1 runs
			// with no dialog left open.
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
				customDialog = null;
			}
			switch (position) {
			// 拍照
			case 0:
				fromCamera();
				break;
			// 拿图片
			case 1:
				fromPhoto();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The old password is only checked for being non-empty; the server decides whether it is
	 * correct.
	 */
	private void passwordModify() {
		oldPwd = etOldPwd.getText().toString(); // 原密码

		newPwd = etNewPwd1.getText().toString();

		newPwd2 = etNewPwd2.getText().toString();
		if (oldPwd.isEmpty()) {
			MyToast.show(this, "原始密码不能为空");
			// 密码输入框定位焦点
			etOldPwd.requestFocus();
			etOldPwd.startAnimation(shake);
			return;
		}

		// The checks run in order and stop at the first failure: "abc12" fails the 6-character
		// minimum, and "abc123" with "abc124" passes it but fails the match.
		if (newPwd.isEmpty()) {
			MyToast.show(this, "新密码不能为空");
			// 输入焦点定位码框
			etNewPwd1.requestFocus();
			etNewPwd1.startAnimation(shake);

		} else if (newPwd.length() < 6) {
			MyToast.show(this, "新密码不能少于6位");
			// 输入焦点定位码框
			etNewPwd1.requestFocus();
			etNewPwd1.startAnimation(shake);
		} else if (!newPwd.equals(newPwd2)) {
			MyToast.show(this, "两次新密码输入不一致");
			// 输入焦点定位码框
			etNewPwd2.requestFocus();
			etNewPwd2.startAnimation(shake);
		} else {
			// The stored oauth_token is passed as read here, while postAvatarImage Base64-decodes
			// the same value first.
			showCustomDialog(R.string.loading_hint);
			// 密码修改
			modify_user_pwd(this,
					Tools.getUserInfo(this, "oauth_token"), oldPwd, newPwd,
					new Messenger(modifyHandler));
		}
	}

	private Handler modifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			
			switch (msg.arg1) {
				case 1:
					MyToast.show(PersonalInformation.this, "密码修改成功！");
					// Fields are cleared only on success; after an error the typed values stay so
					// the user can correct them.
					etOldPwd.setText(null);
					etNewPwd1.setText(null);
					etNewPwd2.setText(null);
					break;
		
				case -1:
				case -99:
					String error = (String) msg.obj;
					MyToast.show(PersonalInformation.this, error);
					break;
				default:
					break;
				}
		}
	};
	/**
	 * 从相册拿图片
	 */
	private void fromPhoto() {
		// ACTION_PICK returns a content Uri, not a file path; onActivityResult resolves the path
		// through the DATA column.
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PHOTO);
	}

	/**
	 * 从相机拍照
	 */
	private void fromCamera() {
		// 用于保存调用相机拍照后所生成的文件

		String state = Environment.getExternalStorageState();
		// 如果状态不是mounted，无法读写
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size photo under /hnrb, while the shrunken copies for
			// upload go under /wxhn.
			String out_file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/hnrb";
			File dir = new File(out_file_path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// 拍照所存放的路径
			cameraPicPath = out_file_path + "/" + System.currentTimeMillis()
					+ ".jpg";
			// EXTRA_OUTPUT tells the camera where to save the photo, so the CAMERA branch reads
			// cameraPicPath rather than the returned intent.
			getImageByCamera.putExtra("orientation", 0);
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraPicPath)));
			getImageByCamera.putExtra("reture-data", true);
			startActivityForResult(getImageByCamera, CAMERA);
		} else {
			MyToast.show(this, "请确认已经插入SD卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PHOTO && resultCode == Activity.RESULT_OK) {
			showCustomDialog(R.string.set_headimg);
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			// All columns are queried and then scanned by name for MediaColumns.DATA; the loop
			// breaks after the first match.
			Cursor cursor = cr.query(uri, null, null, null, null);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				if (cursor.getColumnName(i).equals(MediaStore.MediaColumns.DATA)) {
					String srcpath = cursor.getString(i);
					String out_file_path = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/wxhn";
					File dir = new File(out_file_path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// A timestamped name gives each processed image its own file, such as
					// <millis>.png.
					String Path = out_file_path + "/"
							+ System.currentTimeMillis() + ".png";

					try {
						// The image is sampled to about 480x320, recompressed, and saved. If
						// saving throws IOException, the dialog closes here; otherwise the upload
						// callback closes it.
						saveMyBitmap(Path, getimage(srcpath, 480, 320));
						postAvatarImage(Path);
					} catch (IOException e) {
						dismissCustomDialog();
						e.printStackTrace();
					}
					break;
				}
			}
			cursor.close();
		}

		if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
			if (!TextUtils.isEmpty(cameraPicPath)) {
				// 展示进度条
				showCustomDialog(R.string.set_headimg);
				String out_file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/wxhn";
				File dir = new File(out_file_path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String Path = out_file_path + "/" + System.currentTimeMillis()
						+ ".png";
				try {
					saveMyBitmap(Path, getimage(cameraPicPath, 480, 320));
					postAvatarImage(Path);
				} catch (IOException e) {
					dismissCustomDialog();
					e.printStackTrace();
				}
			}
		}
	}

	
	/* 上传头像到服务器 */
	private void postAvatarImage(final String path) 
	{
		String url = "https://bbs.news.example/api/web/webapi.php?action=web_update_avatar";
		// The stored token is Base64-decoded and converted to a string with the platform default
		// charset before being sent as "auth".
		byte[] b = Base64.decode(Tools.getUserInfo(this, "oauth_token"), Base64.DEFAULT);
		String token = new String(b);
		Map<String, Object> params = new HashMap<String, Object>();
		File file = new File(path);
		params.put("photodata", file);
		params.put("auth", token);
		params.put("HTTP_USER_AGENT",Tools.getUserInfo(this, "user_agent"));

		// The callback returns on the main thread, so it can update ivHead and show toasts
		// directly.
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				super.callback(url, json, status);
				// A null json means the request or its parsing failed and shows "设置失败". statecode
				// 1 is success; any other code shows the server's message.
				if (json != null&&!"".equals(json)) 
				{
					try {
						int stateCode = json.getInt("statecode");
						String msg = json.getString("message");
						if (stateCode == 1) 
						{
							JSONObject data = json.getJSONObject("data");
							String photoUrl = data.getString("url");
							Logcat.I("头像地址："+photoUrl);
							//缓存头像地址
							SharedPreferences sp = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("photo", photoUrl);
							editor.commit();
							
							//显示头像
							if (!"".equals(photoUrl))
							{
								Picasso.with(PersonalInformation.this).load(photoUrl).transform(new RoundTransformation()).into(ivHead);
							}
							else
							{
								Picasso.with(PersonalInformation.this).load(R.drawable.person_normal).transform(new RoundTransformation()).into(ivHead);
							}
							
						} else 
						{
							MyToast.show(PersonalInformation.this, msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						MyToast.show(PersonalInformation.this, "服务器不稳定");
					}

				} else {
					MyToast.show(PersonalInformation.this, "设置失败");
				}
				// The dialog closes on every path through the callback, including after a caught
				// JSON exception.
				dismissCustomDialog();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("用户详情");
	    MobclickAgent.onResume(this);
	}
	 
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户详情");
		MobclickAgent.onPause(this);
	}
	 
	/**
	 * PNG is lossless and ignores the quality argument, so the saved file can be larger than the
	 * roughly 100 KB JPEG compressImage aimed for.
	 */
	public void saveMyBitmap(String filename, Bitmap bitmap) throws IOException {
		File f = new File(filename);
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes in two passes. The first reads only the bounds, the second decodes with
	 * inSampleSize. A 3264x2448 landscape photo gives 3264/480 = 6. A 2448x3264 portrait one gives
	 * 3264/320 = 10. A square image (w == h) is sampled by its width, like a landscape one.
	 */
	private Bitmap getimage(String srcPath, int newWidth, int newHeight) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int h = newOpts.outHeight;
		int w = newOpts.outWidth;
		int be = 1;
		if (w >= h && w > newWidth) {
			be = newOpts.outWidth / newWidth;
		} else if (w < h && h > newHeight) {
			be = newOpts.outHeight / newHeight;
		}
		if (be <= 0)
			be = 1;
		// The decoder treats inSampleSize as a hint rounded down to a power of two, so 6 decodes
		// at 1/4 scale and 10 at 1/8.
		newOpts.inSampleSize = be;

		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);

		return compressImage(bitmap1);
	}

	



	/**
	 * Encodes as JPEG at quality 100, then re-encodes until the size is no more than 100 KB.
	 * Inside the loop, options starts at 100, so the first retry repeats quality 100 before trying
	 * 90, 80 and so on. The check uses integer division by 1024: 103423 bytes counts as 100 and
	 * passes, while 103424 counts as 101 and retries. The result is decoded into a new Bitmap with
	 * the JPEG loss built in, and the input bitmap is recycled, so callers must not use it again.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		Bitmap bitmap = BitmapFactory
				.decodeStream(isBm, null, null);
		image.recycle();
		return bitmap;
	}

}
