/*
 * Runs a form screen for writing a complaint: title, content, name, phone, a category picked on
 * one wheel, a city and area picked on two linked wheels, and up to nine photos. Category and area
 * lists come from get_tousu_zhuti and get_tousu_area. Each return value is used at once, and later
 * results arrive as messages on typeHandler and areaHandler, which refill typeMap and areaMap in
 * place and rebuild the wheel name arrays. On submit, checkData copies the inputs into shared
 * fields. UploadTask then reads those fields on a background thread and writes one Baoliao_send
 * row and one Baoliao_send_file row per photo, then opens the send list screen. accountMediaList
 * holds the chosen photos plus, while under the limit, one trailing empty AssetModel that the grid
 * shows as the add cell.
 */
package cn.com.elrotor.mobile.wxhn.activity.tousu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragmentActivity;
import cn.com.elrotor.mobile.wxhn.adapter.GridAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send_file;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_area;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_zhuti;
import cn.com.elrotor.mobile.wxhn.util.Content;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyGridView;
import cn.com.elrotor.mobile.wxhn.view.MyPop;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.chute.android.photopickerplus.ui.activity.ServicesActivity;
import com.chute.android.photopickerplus.util.intent.GridActivityIntentWrapper;
import com.chute.sdk.v2.model.AssetModel;
import com.evnedor.wxhn.activity.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picker state is kept in parallel arrays. typeArray matches typeMap by index, and cityArray
 * matches areaMap. areaArray and areaIDArray match each other for the city currently chosen on the
 * wheel.
 */
@SuppressLint("HandlerLeak")
public class TousuWriteActivity extends BaseFragmentActivity {

	/**
	 * Request code passed to the photo picker; onActivityResult checks only the result code, not
	 * this value.
	 */
	public static final int REQUEST_CODE = 189;

	private EditText baoliao_write_title;
	private EditText baoliao_write_content;
	private EditText baoliao_write_name;
	private EditText baoliao_write_phone;
	private Button baoliao_submit;

	private MyPop myPop;
	private String[] typeArray;
	private String[] cityArray;
	private String[] areaArray;
	/**
	 * Ids for the entries of areaArray at the same index; the OK button copies the selected one
	 * into areaID.
	 */
	private String[] areaIDArray;
	private List<Tousu_area> areaMap;
	private List<Tousu_zhuti> typeMap;
	private WheelView typeWheelView;
	private WheelView cityWheelView;
	private WheelView areaWheelView;
	private WheelAdapter typeAdapter;
	private WheelAdapter cityAdapter;
	private WheelAdapter areaAdapter;
	private Button btnOk;

	private EditText etCategory;
	private EditText etArea;

	private MyGridView grid;
	private GridAdapter adapter;
	/**
	 * Bundle key under which accountMediaList, placeholder included, is saved and restored.
	 */
	private static final String KEY_SELECTED_ITEMS = "keySelectedItems";
	private static final String TAKEPHOTOPATH = "/wxhn/takephoto";
	/**
	 * Chosen photos; a trailing AssetModel with a null thumbnail marks the add cell and is not a
	 * real photo.
	 */
	private ArrayList<AssetModel> accountMediaList;
	/**
	 * Maximum number of real photos; when reached, the list holds no placeholder.
	 */
	public static final int PIC_LIMIT = 9;

	private UploadTask uTask;

	/**
	 * Title, tname, Telephone and ContentInfo are filled by checkData and read later by
	 * UploadTask.doInBackground, so validation must run before the task starts.
	 */
	private String Title;
	private String tname;
	private String Telephone;
	private String ContentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu_write);

		init();
		initWeels();

		if (savedInstanceState != null) {
			accountMediaList = savedInstanceState
					.getParcelableArrayList(KEY_SELECTED_ITEMS);
			adapter = new GridAdapter(this,
					accountMediaList);
		} else if (accountMediaList != null) {
			adapter = new GridAdapter(this,
					accountMediaList);
		} else {
			accountMediaList = new ArrayList<AssetModel>();
			adapter = new GridAdapter(this,
					accountMediaList);
		}

		// Appends the empty add-cell entry; other methods recognise it only by its null thumbnail
		// in the last position.
		accountMediaList.add(new AssetModel());
		grid.setAdapter(adapter);

		// Landscape uses a column count from resources; portrait keeps the layout's own value.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			grid.setNumColumns(this.getResources().getInteger(
					R.integer.grid_columns_landscape));
		}
	}

	private void init() {
		initTopLayout2();
		// btn_left, btn_right and tvTitle are not declared here and are used only after
		// initTopLayout2 sets up the top bar.
		btn_left.setOnClickListener(mOnClickListener);

		baoliao_submit = (Button) findViewById(R.id.baoliao_submit);
		baoliao_write_title = (EditText) findViewById(R.id.baoliao_write_title);
		baoliao_write_content = (EditText) findViewById(R.id.baoliao_write_content);
		baoliao_write_name = (EditText) findViewById(R.id.baoliao_write_name);
		baoliao_write_phone = (EditText) findViewById(R.id.baoliao_write_phone);
		baoliao_submit.setOnClickListener(mOnClickListener);

		grid = (MyGridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only the last cell with a null thumbnail opens the picker; any other cell,
				// including a photo in the last slot of a full list, offers a one-item delete
				// dialog.
				if (accountMediaList.size() - 1 == position
						&& accountMediaList.get(position).getThumbnail() == null) {
					doPhoto();
				} else {
					final int index = position;

					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							TousuWriteActivity.this);
					builder.setItems(new String[] { "删除" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										// When the list is full, a placeholder is added before
										// removing so the add cell comes back. Example: nine
										// photos, delete index 3: size becomes 10, then 9 (eight
										// photos plus the placeholder); index stays valid because
										// the add goes to the end.
										if (accountMediaList.size() == PIC_LIMIT
												&& accountMediaList.get(
														PIC_LIMIT - 1)
														.getThumbnail() != null) {
											accountMediaList
													.add(new AssetModel());
										}
										accountMediaList.remove(index);
										adapter.changeData(accountMediaList);
										break;
									default:
										break;
									}
								}
							});
					Dialog dialog2 = builder.create();
					dialog2.show();
				}
			}
		});

		// Child 0 is shown while a load is pending; initTypeMap and initCityMap switch to 1 and
		// the handlers switch to 2 when nothing could be loaded.
		vf_type = (ViewFlipper) findViewById(R.id.vf_type);
		vf_area = (ViewFlipper) findViewById(R.id.vf_area);
		vf_type.setDisplayedChild(0);
		vf_area.setDisplayedChild(0);

		btn_reload_type = (Button) findViewById(R.id.btn_reload_type);
		btn_reload_area = (Button) findViewById(R.id.btn_reload_area);
		btn_reload_type.setOnClickListener(mOnClickListener);
		btn_reload_area.setOnClickListener(mOnClickListener);

		etCategory = (EditText) findViewById(R.id.baoliao_write_category);
		etArea = (EditText) findViewById(R.id.baoliao_write_area);
		etCategory.setOnClickListener(mOnClickListener);
		etArea.setOnClickListener(mOnClickListener);

		btn_right.setBackgroundResource(R.drawable.btn_send_list);
		btn_right.setOnClickListener(mOnClickListener);

		tvTitle.setText("写稿");

		// Prefills name and phone from stored user info, treating null, empty or the text "null"
		// in any case as empty.
		String name = Tools.getUserInfo(this, "username");
		String mobile = Tools.getUserInfo(this, "mobile");
		if (name == null || "".equals(name)
				|| "null".equals(name.toLowerCase())) {
			name = "";
		}
		if (mobile == null || "".equals(mobile)
				|| "null".equals(mobile.toLowerCase())) {
			mobile = "";
		}

		baoliao_write_name.setText(name);
		baoliao_write_phone.setText(mobile);
	}

	private void doPhoto() {
		Intent intent = new Intent(this, ServicesActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Reports only the first failing rule as a toast. Every field and both picked ids must be
	 * non-empty, the title needs at least 6 characters, the content at least 10, and the phone
	 * must pass Tools.isMobile. Returns true only when all checks pass.
	 */
	private boolean checkData() {
		boolean flag = false;
		Title = baoliao_write_title.getText().toString().trim();
		ContentInfo = baoliao_write_content.getText().toString().trim();
		Telephone = baoliao_write_phone.getText().toString().trim();
		tname = baoliao_write_name.getText().toString().trim();

		if ("".equals(Title) || "".equals(Telephone) || "".equals(tname)
				|| "".equals(ContentInfo) || typeID == null
				|| "".equals(typeID) || areaID == null || "".equals(areaID)) {
			MyToast.show(TousuWriteActivity.this, "所有内容都必须填写");
		} else {
			if (Title.length() < 6) {
				MyToast.show(TousuWriteActivity.this, "标题不能少于6个字");
			} else if (ContentInfo.length() < 10) {
				MyToast.show(TousuWriteActivity.this, "内容不能少于10个字");
			} else {
				if (!"".equals(Telephone) && !Tools.isMobile(Telephone)) {
					MyToast.show(TousuWriteActivity.this, "请输入正确手机号");
				} else {
					flag = true;
				}
			}
		}

		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns without touching the list.
		if (resultCode == RESULT_OK) {
			GridActivityIntentWrapper wrapper = new GridActivityIntentWrapper(
					data);
			ArrayList<AssetModel> tempList = wrapper.getMediaCollection();
			// Iterates over a copy so that removing rejected assets from tempList does not disturb
			// the loop.
			ArrayList<AssetModel> tempList_temp = new ArrayList<AssetModel>();
			tempList_temp.addAll(tempList);
			boolean cantGet = false;

			for (AssetModel asset : tempList_temp) {
				String url = asset.getUrl();
				String thumbnail = asset.getThumbnail();
				// Drops assets with no url or thumbnail, or whose file length is 0, which
				// File.length also reports for a missing file, and records that some were dropped.
				if (url == null || "".equals(url) || thumbnail == null
						|| "".equals(thumbnail)) {
					tempList.remove(asset);
					cantGet = true;
				} else {
					File phootFile = new File(url.replace("file://", ""));
					if (phootFile.length() == 0) {
						tempList.remove(asset);
						cantGet = true;
					}
				}
			}
			tempList_temp.clear();
			if (tempList.size() > 0) {
				// size() - 1 counts the real photos before the placeholder. Example: 5 photos plus
				// the add cell is 6; adding 5 more gives 6 - 1 + 5 = 10 > 9, so the whole batch is
				// rejected and nothing is added.
				if (accountMediaList.size() - 1 + tempList.size() > PIC_LIMIT) {
					MyToast.show(TousuWriteActivity.this, "最多选9张照片，请重新选择");
					return;
				}
				// Removes the placeholder, appends the new photos, and re-adds the placeholder
				// only while below the limit, which keeps the list invariant.
				accountMediaList.remove(accountMediaList.size() - 1);
				accountMediaList.addAll(tempList);

				if (accountMediaList.size() < PIC_LIMIT) {
					accountMediaList.add(new AssetModel());
				}
				adapter.changeData(accountMediaList);

				if (cantGet) {
					MyToast.show(TousuWriteActivity.this, "您选择的部分照片无法获取");
				}
			} else {
				if (cantGet) {
					MyToast.show(TousuWriteActivity.this, "您选择的照片无法获取");
				}
			}
		}
	}

	/**
	 * Names the file by the current time in milliseconds; two calls in the same millisecond would
	 * give the same name, and makeNewImageFileByZip then returns null.
	 */
	private File getNextFileName() {
		File file = new File(getDirectory(), "wxhn_bl_"
				+ System.currentTimeMillis() + ".jpg");
		return file;
	}

	/**
	 * Creates the folder under the storage root, then returns the path with every "/mnt" removed.
	 * The folder is created using the unaltered path.
	 */
	private String getDirectory() {
		String path = getSDPath() + "/" + TAKEPHOTOPATH;
		File file = new File(path);
		// 创建该路径下的文件夹
		if (!file.exists()) {
			file.mkdirs();
		}
		// 去除"/mnt"
		if (path.substring(0, 4).equals("/mnt")) {
			path = path.replace("/mnt", "");
		}
		return path;
	}

	/**
	 * Returns the external storage root, or an empty string when storage is not mounted.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) { // 如果SD卡存在，则获取跟目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		return (sdDir != null ? sdDir.toString() : "");
	}

	/**
	 * Returns the newly written compressed copy, or null when the target name already exists, the
	 * image cannot be decoded, or writing fails; getImgFile then falls back to the original file.
	 */
	public File makeNewImageFileByZip(String oldImagePath) {
		Bitmap newBm = null;
		File newImageFile = getNextFileName();
		if (!newImageFile.exists()) {
			try {
				newBm = beginZIPimg(oldImagePath);
				if (newBm != null) {
					newImageFile.createNewFile();
					OutputStream out = new FileOutputStream(newImageFile);
					newBm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				newBm = null;
			}
		}
		if (newBm == null) {
			newImageFile = null;
		}
		return newImageFile;
	}

	/**
	 * 根据路径对图片进行处理 缩小精度，缩小尺寸
	 */
	private Bitmap beginZIPimg(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 这里设置高度为1280f
		float ww = 720f;// 这里设置宽度为720f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The sample size is taken from the long side only. 4000x3000 gives 4000 / 720 = 5, and
		// 3000x4000 gives 4000 / 1280 = 3. A square image is sampled by its width; one within the limits stays at 1.
		// The decoder may round the value down to a power of two.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bm = BitmapFactory.decodeFile(srcPath, newOpts);
		// The decoded, down-sampled bitmap goes through compressImage; a failed decode gives null
		// instead.
		return bm == null ? null : compressImage(bm);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * 质量压缩
	 */
	private Bitmap compressImage(Bitmap image) {

		// First encodes at quality 100. While the integer kilobyte size exceeds 100, it re-encodes
		// at the current quality and then lowers it by 10, so the passes use 100, 90, 80 and so
		// on. Because of integer division, up to 103423 bytes stops the loop. The final bytes are
		// decoded back into a bitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

		int options = 100;

		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;

	}

	private File getImgFile(AssetModel asset) {
		File imgFile = makeNewImageFileByZip(asset.getUrl().replace("file://",
				""));
		if (imgFile == null) {
			imgFile = new File(asset.getUrl().replace("file://", ""));
		}
		Logcat.I(imgFile.getAbsolutePath());
		return imgFile;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved before the super call so the list, placeholder included, is in the bundle that
		// onCreate reads back.
		outState.putParcelableArrayList(KEY_SELECTED_ITEMS, accountMediaList);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end events are paired in onResume and onPause so the analytics agent
		// measures time on this screen.
		MobclickAgent.onPageStart("投诉-发起投诉");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("投诉-发起投诉");
		MobclickAgent.onPause(this);
	}

	/**
	 * Each list is assigned from the loader's return value before being turned into names; handler
	 * messages that arrive later refill the same list objects.
	 */
	private void initWeels() {
		typeMap = get_tousu_zhuti(this, new Messenger(typeHandler));
		initTypeMap();
		areaMap = get_tousu_area(this, new Messenger(areaHandler));
		initCityMap();
	}

	/**
	 * Builds a new popup each time with the wheel at index 0, so a previous choice is not shown as
	 * selected. typeWheelView and btnOk are kept in fields for the shared OK handler.
	 */
	private void showTypePopupWindow() {
		closeJianpan();
		View view = LayoutInflater.from(this)
				.inflate(R.layout.wheel_type, null);
		typeWheelView = (WheelView) view.findViewById(R.id.type);
		typeAdapter = new WheelAdapter(this, typeArray, 0);
		typeWheelView.setViewAdapter(typeAdapter);
		typeWheelView.setCurrentItem(0);
		typeWheelView.setCyclic(false);

		btnOk = (Button) view.findViewById(R.id.btnOK);
		btnOk.setOnClickListener(mOnClickListener);

		myPop = new MyPop(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		myPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		myPop.setContentView(view);
		myPop.setFocusable(true);
		myPop.setAnimationStyle(R.style.PopupAnimation);
		myPop.showAtLocation((View) findViewById(R.id.baoliao_write_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Opens the city wheel at index 0 and fills the area arrays for that city. Later city changes
	 * rebuild the area wheel through cityScrollListener.
	 */
	private void showAreaPopupWindow() {
		closeJianpan();
		View view = LayoutInflater.from(this)
				.inflate(R.layout.wheel_area, null);
		cityWheelView = (WheelView) view.findViewById(R.id.city);
		areaWheelView = (WheelView) view.findViewById(R.id.area);
		cityAdapter = new WheelAdapter(this, cityArray, 0);
		cityWheelView.setViewAdapter(cityAdapter);
		cityWheelView.setCurrentItem(0);
		cityWheelView.addScrollingListener(cityScrollListener);

		initAreaMap(0);
		areaAdapter = new WheelAdapter(this, areaArray, 0);
		areaWheelView.setViewAdapter(areaAdapter);
		areaWheelView.setCurrentItem(0);
		cityWheelView.setCyclic(false);
		areaWheelView.setCyclic(false);

		btnOk = (Button) view.findViewById(R.id.btnOK);
		btnOk.setOnClickListener(mOnClickListener);

		myPop = new MyPop(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		myPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		myPop.setContentView(view);
		myPop.setFocusable(true);
		myPop.setAnimationStyle(R.style.PopupAnimation);
		myPop.showAtLocation((View) findViewById(R.id.baoliao_write_main),
				Gravity.BOTTOM, 0, 0);
	}

	private void dismissPopupWindow() {
		if (myPop != null && myPop.isShowing()) {
			myPop.dismiss();
		}
	}

	/**
	 * One listener serves the top bar, the form, the reload buttons and the OK button of either
	 * popup, dispatching by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_title_back:
				finish();
				break;
			case R.id.top_title_search:
				Intent mIntent = new Intent(TousuWriteActivity.this,
						TousuSendActivity.class);
				mIntent.putExtra("title", "投诉传输列表");
				startActivity(mIntent);
				break;
			case R.id.baoliao_write_category:
				// isArea tells the shared btnOK branch which popup's wheels to read.
				isArea = false;
				showTypePopupWindow();
				break;
			case R.id.btn_reload_type:
				vf_type.setDisplayedChild(0);
				typeMap = get_tousu_zhuti(TousuWriteActivity.this,
						new Messenger(typeHandler));
				initTypeMap();
				break;
			case R.id.baoliao_write_area:
				isArea = true;
				showAreaPopupWindow();
				break;
			case R.id.btn_reload_area:
				vf_area.setDisplayedChild(0);
				areaMap = get_tousu_area(TousuWriteActivity.this, new Messenger(
						areaHandler));
				initCityMap();
				break;
			case R.id.baoliao_submit:
				// The UploadTask constructor shows its progress dialog immediately, before execute
				// starts the background work.
				if (checkData()) {
					uTask = new UploadTask(TousuWriteActivity.this);
					uTask.execute();
					MobclickAgent.onEvent(TousuWriteActivity.this, "TS_ADD");
				}
				break;

			case R.id.btnOK:
				dismissPopupWindow();
				if (isArea) {
					// A city with no sub-areas gets a single area entry equal to its own name, so
					// the text shows that name once instead of twice. Example: city "A" with empty
					// subs shows "A", not "AA".
					if (cityArray[cityWheelView.getCurrentItem()]
							.equals(areaArray[areaWheelView.getCurrentItem()])) {
						etArea.setText(areaArray[areaWheelView
								.getCurrentItem()]);
					} else {
						etArea.setText(cityArray[cityWheelView
								.getCurrentItem()]
								+ areaArray[areaWheelView.getCurrentItem()]);
					}
					areaID = areaIDArray[areaWheelView.getCurrentItem()];
				} else {
					etCategory.setText(typeArray[typeWheelView
							.getCurrentItem()]);
					// Uses the same wheel index in typeMap, which relies on typeArray having been
					// built from typeMap in order.
					typeID = String.valueOf(typeMap.get(
							typeWheelView.getCurrentItem()).id);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * arg1 selects the outcome: 1 shows a fixed success toast, while -1 and -99 show the String
	 * carried in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	public Handler addHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String error;
			switch (msg.arg1) {
			case 1:
				MyToast.show(TousuWriteActivity.this, "爆料成功！");
				break;
			case -1:
			case -99:
				error = (String) msg.obj;
				MyToast.show(TousuWriteActivity.this, error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Wheel adapter that draws items in the sans-serif typeface; the stored current value is kept
	 * only on the adapter.
	 */
	public class WheelAdapter extends ArrayWheelAdapter<String> {

		private int currentItem;
		private int currentValue;

		public WheelAdapter(Context context, String[] items, int current) {
			super(context, items);
			currentValue = current;
		}

		public void setCurrentValue(int value) {
			this.currentValue = value;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(android.graphics.Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index of the item view most recently requested by the wheel.
			currentItem = index;
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

	}

	private boolean isArea = false;

	/**
	 * area, city and areaID are set when getAreaFromLoc matches the device location; typeID and
	 * areaID stay null until then or until a wheel choice.
	 */
	private String area;
	private String city;
	private String typeID;
	private String areaID;

	/**
	 * 投诉主题列表加载结果
	 */
	private Handler typeHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				Bundle mBundle = msg.getData();
				// 列表放在 "list" 的第一个元素中
				List<Tousu_zhuti> mList = (List<Tousu_zhuti>) mBundle
						.getParcelableArrayList("list").get(0);
				if (Content.DEBUG)
					Logcat.Log(mList.toString());
				if (mList != null && mList.size() > 0) {
					// Cleared and refilled in place, so typeMap must already be a list object from
					// get_tousu_zhuti.
					typeMap.clear();
					typeMap.addAll(mList);

				} else {
					vf_type.setDisplayedChild(2);
					return;
				}
				initTypeMap();
				break;
			case -1:
			case 3:
			case -99:
				if (typeMap == null || typeMap.size() <= 0) {
					vf_type.setDisplayedChild(2);
				}
				String error = (String) msg.obj;
				MyToast.show(TousuWriteActivity.this, error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same protocol as typeHandler, applied to areaMap, vf_area and initCityMap.
	 */
	private Handler areaHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				Bundle mBundle = msg.getData();
				List<Tousu_area> mList = (List<Tousu_area>) mBundle
						.getParcelableArrayList("list").get(0);
				if (Content.DEBUG)
					Logcat.Log(mList.toString());
				if (mList != null && mList.size() > 0) {
					areaMap.clear();
					areaMap.addAll(mList);

				} else {
					vf_area.setDisplayedChild(2);
					return;
				}
				initCityMap();
				break;
			case -1:
			case 3:
			case -99:
				if (areaMap == null || areaMap.size() <= 0) {
					vf_area.setDisplayedChild(2);
				}
				String error = (String) msg.obj;
				MyToast.show(TousuWriteActivity.this, error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Rebuilds typeArray from typeMap names and shows the ready child; with no data it returns
	 * early and leaves the flipper as it is.
	 */
	public void initTypeMap() {
		if (typeMap == null || typeMap.size() <= 0) {
			return;
		} else {
			typeArray = new String[typeMap.size()];
			for (int i = 0; i < typeMap.size(); i++) {
				typeArray[i] = typeMap.get(i).name;
			}
		}
		vf_type.setDisplayedChild(1);
	}

	/**
	 * Same as initTypeMap for cities, then tries to prefill the area from the device location.
	 */
	public void initCityMap() {
		if (areaMap == null || areaMap.size() <= 0) {
			return;
		} else {
			cityArray = new String[areaMap.size()];
			for (int i = 0; i < areaMap.size(); i++) {
				cityArray[i] = areaMap.get(i).name;
			}
		}
		vf_area.setDisplayedChild(1);
		getAreaFromLoc();
	}

	/**
	 * Rebuilds the area wheel only when city scrolling finishes, resetting it to index 0 so the
	 * area index always fits the new arrays.
	 */
	OnWheelScrollListener cityScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int cityIndex = wheel.getCurrentItem();
			initAreaMap(cityIndex);
			areaAdapter = new WheelAdapter(TousuWriteActivity.this, areaArray, 0);
			areaWheelView.setViewAdapter(areaAdapter);
			areaWheelView.setCurrentItem(0);
		}
	};

	/**
	 * Parses the chosen city's subs JSON into area names and ids. An empty array or a JSON error
	 * gives one entry holding the city's own name and id. An index past the end of areaMap leaves
	 * the arrays unchanged.
	 */
	public void initAreaMap(int cityIndex) {

		int size = areaMap.size();
		try {
			if (size > cityIndex) {
				JSONArray areaArr = new JSONArray(
						areaMap.get(cityIndex).subs);

				if (areaArr.length() == 0) {
					areaArray = new String[1];
					areaArray[0] = areaMap.get(cityIndex).name;
					areaIDArray = new String[1];
					areaIDArray[0] = String.valueOf(areaMap
							.get(cityIndex).id);
				} else {
					areaArray = new String[areaArr.length()];
					areaIDArray = new String[areaArr.length()];
					for (int j = 0; j < areaArr.length(); j++) {
						JSONObject areaObj = areaArr.getJSONObject(j);
						areaArray[j] = areaObj.getString("name");
						areaIDArray[j] = areaObj.getString("id");
					}
				}
			}
		} catch (JSONException e) {
			areaArray = new String[1];
			areaArray[0] = areaMap.get(cityIndex).name;
			areaIDArray = new String[1];
			areaIDArray[0] = String.valueOf(areaMap.get(cityIndex).id);
			e.printStackTrace();
		}

	}

	/**
	 * Hides the soft keyboard using the window token of the focused view before a popup opens.
	 */
	private void closeJianpan() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Stores the submission and its photo records in the local database and shows progress. No
	 * network call appears in this class; cancelling the dialog cancels the task.
	 */
	public class UploadTask extends AsyncTask<Void, Integer, Integer> implements
			DialogInterface.OnCancelListener {

		private ProgressDialog mProgress;

		/**
		 * Message shown by onPostExecute when the row could not be created.
		 */
		private String wss = "提交失败";
		private Context context;
		private Baoliao_send send;

		public UploadTask(Context context) {
			this.context = context;
			mProgress = new ProgressDialog(this.context);
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setTitle("准备中...");
			mProgress.setMessage("");
			mProgress.setCancelable(true);
			mProgress.setOnCancelListener(this);
			mProgress.setCanceledOnTouchOutside(false);
			mProgress.show();
		}

		@Override
		protected void onPreExecute() {
			// More than one entry means at least one real photo, because of the placeholder or a
			// full list of nine.
			if (accountMediaList.size() > 1) {
				mProgress.setTitle("正在压缩照片...");
			}
			super.onPreExecute();
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected Integer doInBackground(Void... arg0) {
			// Result 1 means the row was stored; 0 means create did not report one row inserted.
			int flag = 1;// 数据包是否存储成功，默认为1；

			Baoliao_send baoliao = new Baoliao_send();
			baoliao.title = Title;
			baoliao.tousu_type = typeID;
			baoliao.category = areaID;
			baoliao.tname = tname;
			baoliao.content = ContentInfo;
			baoliao.memo = Telephone;
			baoliao.createdate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(System.currentTimeMillis()));
			// Index 1 of the location array goes into xindex and index 0 into yindex.
			baoliao.xindex = Tools.getLocation(TousuWriteActivity.this)[1];
			baoliao.yindex = Tools.getLocation(TousuWriteActivity.this)[0];
			if (accountMediaList.size() > 1) {
				baoliao.type = 1;// 包含图片
			}

			RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper()
					.get_baoliao_send_dao();
			int flag_id = baoliao_dao.create(baoliao);
			if (flag_id == flag) {// 存储成功，获取id
				// The new row's id is found by querying rows that match the inserted values and
				// taking the last one.
				List<Baoliao_send> send_list = baoliao_dao
						.queryForMatching(baoliao);
				send = send_list.get(send_list.size() - 1);
				int baoliao_id = send.id;
				if (send != null) {
					publishProgress(0, 0);

					if (accountMediaList.size() > 1) {
						RuntimeExceptionDao<Baoliao_send_file, Integer> baoliao_file_dao = getHelper()
								.get_baoliao_send_file_dao();

						// Counts real photos only: the placeholder is excluded when the last
						// thumbnail is null. Example: 3 photos plus the add cell gives 3; nine
						// photos gives 9.
						int acsize = accountMediaList.get(
								accountMediaList.size() - 1).getThumbnail() == null ? accountMediaList
								.size() - 1 : accountMediaList.size();
						for (int i = 0; i < acsize; i++) {
							AssetModel asset = accountMediaList.get(i);
							// Image compression runs here, on the background thread.
							File imgFile = getImgFile(asset);
							Baoliao_send_file baFile = new Baoliao_send_file();
							baFile.forID = baoliao_id;
							baFile.img = imgFile.getAbsolutePath();
							baFile.img_name = UUID.randomUUID().toString();
							baoliao_file_dao.create(baFile);
							// Re-reads the row for each photo and adds that file's size, so length
							// accumulates the total bytes of all stored images.
							Baoliao_send sd = baoliao_dao
									.queryForId(baoliao_id);
							sd.length += imgFile.length();
							baoliao_dao.update(sd);
							// Sends the percent done and the count so far. Example: the first of 3
							// photos gives (int)(1 / 3.0 * 100) = 33 and 1.
							publishProgress(
									(int) ((double) (i + 1) / (double) acsize * 100),
									i + 1);
						}
					}
					Baoliao_send sd = baoliao_dao.queryForId(baoliao_id);
					// Adds a fixed 102400 to the length after the photos, whether or not there
					// were any.
					sd.length += 100 * 1024;
					if (Content.DEBUG)
						System.out.println(sd.length + "---" + 100 * 1024);
					baoliao_dao.update(sd);
					// Re-reads the row so the object passed to the send list holds the final
					// length.
					send = baoliao_dao.queryForId(baoliao_id);
					publishProgress(100, 100);
				}
			} else {
				flag = 0;
			}

			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// The bar takes the percent; the message shows the count over the real photo total,
			// computed the same way as acsize.
			mProgress.setProgress(progress[0]);
			mProgress.setMessage(progress[1] + " / "
					+ (accountMediaList.get(accountMediaList.size() - 1)
							.getThumbnail() == null ? accountMediaList.size() - 1
							: accountMediaList.size()));
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Dismisses only if the dialog still has a window.
			if (mProgress.getWindow() != null) {
				mProgress.dismiss();
			}
			// On success, confirming the dialog closes this screen and opens the send list with
			// the stored row under "send_now".
			if (result == 1) {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						TousuWriteActivity.this);
				builder.setTitle("提示");
				builder.setMessage("上传将后台自动完成。请点确定按钮进行其他操作,也可在传输列表查看进度");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

								Intent mIntent = new Intent(
										TousuWriteActivity.this,
										TousuSendActivity.class);
								mIntent.putExtra("title", "稿件传输列表");
								mIntent.putExtra("send_now", send);
								startActivity(mIntent);
							}
						});

				Dialog dialog2 = builder.create();
				dialog2.show();
			} else {
				MyToast.show(TousuWriteActivity.this, wss);
			}
			super.onPostExecute(result);
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private Button btn_reload_type;
	private Button btn_reload_area;
	private ViewFlipper vf_type;
	private ViewFlipper vf_area;

	/**
	 * Truncates the location's second element after the first 区 character (for example "X区Y路"
	 * becomes "X区"). It finds the city whose name equals the first element and searches that
	 * city's subs for that exact area name. On a match it sets city, area, areaID and the area
	 * text. It stops after the first city match, found or not.
	 */
	private void getAreaFromLoc() {
		String[] loc_info = Tools.getLocationAddress(this);
		if (!"".equals(loc_info[0]) && !"".equals(loc_info[1])) {
			if (loc_info[1].contains("区")) {
				String search_area = loc_info[1].substring(0,
						loc_info[1].indexOf("区") + 1);

				for (int i = 0; i < cityArray.length; i++) {
					if (cityArray[i].equals(loc_info[0])) {
						city = cityArray[i];
						try {
							JSONArray areaArr = new JSONArray(
									areaMap.get(i).subs);
							for (int j = 0; j < areaArr.length(); j++) {
								JSONObject areaObj = areaArr.getJSONObject(j);
								if (search_area.equals(areaObj
										.getString("name"))) {
									area = areaObj.getString("name");
									areaID = areaObj.getString("id");
									etArea.setText(city + area);
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return;
					}
				}
			}
		}

	}
}
