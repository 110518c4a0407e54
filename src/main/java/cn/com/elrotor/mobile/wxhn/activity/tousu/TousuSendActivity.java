/*
 * Lists the Baoliao_send transfers held in the application object and uploads one of them, passed
 * in the intent as send_now, file by file in chunks before posting its details with add_tousu.
 * onCreate binds the list and then starts the upload. beginBaoliao launches one thread per file,
 * and each chunk reply updates the stored file and item progress; checkIfPost then decides whether
 * all bytes are in and the details can be sent. app.baoliaoList and app.tousuListAdapter are
 * shared: worker threads change rows only through freshData, which posts to progressHandler so the
 * list is changed and redrawn on the main thread. postHandler receives the add_tousu outcome and
 * clears the item's uploading flag.
 */
package cn.com.elrotor.mobile.wxhn.activity.tousu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;

import cn.com.elrotor.mobile.wxhn.activity.XApplication;
import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.adapter.TousuSendAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send_file;
import cn.com.elrotor.mobile.wxhn.util.Content;
import cn.com.elrotor.mobile.wxhn.util.FileAccessI;
import cn.com.elrotor.mobile.wxhn.util.HttpUtil;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class TousuSendActivity extends BaseActivity {
	private String title;
	private ListView list_send;
	private Dialog cleanDialog;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.title_back_layout:// 返回
			case R.id.top_title_back:// 返回
				finish();
				break;
			case R.id.top_title_search:// 清空列表
				// check_baoliao_send_list returns 1 while a transfer is running, which blocks
				// clearing, and 2 when the confirm dialog may be shown; any other value does
				// nothing.
				int state = check_baoliao_send_list(TousuSendActivity.this);
				if (state == 1) { // 有正在传输的稿件
					MyToast.show(TousuSendActivity.this, "有稿件正在传输，无法清空");
				} else if (state == 2) { // 弹出对话框 判断是否清空列表
					AlertDialog.Builder builder = new AlertDialog.Builder(TousuSendActivity.this);
					builder.setTitle("确定清空？");
					builder.setMessage("您确定清空传输列表吗?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							del_all_baoliao(TousuSendActivity.this);
							// getList rebuilds both the shared list and a new adapter from the
							// database after the deletion.
							getList();
							app.tousuListAdapter.notifyDataSetChanged();
							// The reference is dropped after dismissing, so a later tap builds a
							// fresh dialog.
							if (cleanDialog != null && cleanDialog.isShowing()) {
								cleanDialog.dismiss();
								cleanDialog = null;
							}
						}
					});
					builder.setNegativeButton("取消", null);
					builder.create();
					cleanDialog = builder.show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu_send_activity);
		title = getIntent().getStringExtra("title");
		send_now = (Baoliao_send) getIntent().getSerializableExtra("send_now");
		// init must run before getList, which needs list_send, and getList before
		// send_this_baoliao, which looks send_now up in app.baoliaoList.
		init();
		getList();
		if (send_now != null) {
			send_this_baoliao();
		}
	}

	private void init() {
		initTopLayout();
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setOnClickListener(mOnClickListener);
		btn_right.setBackgroundResource(R.drawable.ic_menu_delete);
		tvTitle.setText(title);
		list_send = (ListView) findViewById(R.id.list_send);
	}

	private Baoliao_send send_now;
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 only redraws the shared adapter. It is queued behind any row replacement
			// posted by freshData, so the redraw sees the new row.
			case 1:
				app.tousuListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private void getList() {
		app.baoliaoList = get_baoliao_send_list(TousuSendActivity.this);
		app.tousuListAdapter = new TousuSendAdapter(this,
				app.baoliaoList);
		list_send.setAdapter(app.tousuListAdapter);
	}

	private void send_this_baoliao() {
		// indexOf relies on Baoliao_send's equals; if the item from the intent is not found,
		// nothing is uploaded.
		int index = app.baoliaoList.indexOf(send_now);
		if (index != -1) {
			// The flag is set on both the intent copy and the list entry because they may be
			// different objects.
			send_now.isUping = true;
			app.baoliaoList.get(index).isUping = true;
			app.updata_baoliao_send(send_now);
			progressHandler.sendEmptyMessage(1);
			list_send.setSelection(index);
			beginBaoliao(send_now, index);
		}

	}

	public void beginBaoliao(Baoliao_send data, int index) {
		// 1首先更改稿件状态正在传输中
		data.isUping = true;
		app.baoliaoList.get(index).isUping = true;
		app.updata_baoliao_send(send_now);
		// 2获取稿件的文件列表
		List<Baoliao_send_file> list = app.get_baoliao_send_file(data.id);
		// 2检查是否都上传文件和上传信息
		if (!checkIfPost(data, list, index)) {
			// 3不行上传文件再回头
			for (int i = 0; i < list.size(); i++) {
				// Starts one thread per file, so the files upload in parallel. Each resumes from
				// its stored img_nStart, so a file already fully sent sends nothing more.
				cutFileUpload(list.get(i), index);
			}
		}
	}

	// 检查是否都传完文件
	private synchronized boolean checkIfPost(Baoliao_send data, List<Baoliao_send_file> list, int index) {
		// The item counts as complete only when lengthUp is exactly 102400 below length, for
		// example 397600 uploaded of 500000.
		if ((data.length - 102400) == (data.lengthUp)) {
			// 4.2所有文件上传完毕
			app.updata_baoliao_send(data);
			// 4.3上传信息
			if (list == null) {
				// updateBaoliao_send passes null, so the file list is read again here.
				list = app.get_baoliao_send_file(data.id);
			}
			// Always sends nine image slots: the URLs of the first nine files in order, then empty
			// strings, so three files give three URLs and six blanks.
			String[] imgs = new String[9];
			for (int i = 0; i < 9; i++) {
				if (list.size() > i)
					imgs[i] = list.get(i).img_url;
				else
					imgs[i] = "";
			}
			// The outcome of the post arrives on postHandler together with the row index.
			app.add_tousu(TousuSendActivity.this, data, index,imgs, new Messenger(postHandler));
			return true;
		} else
			return false;
	}

	public String getFirstImg(int baoliao_send_id) {
		return get_baoliao_send_first_img_url(TousuSendActivity.this, baoliao_send_id);
	}

	// 开始分段上传文件
	public synchronized void cutFileUpload(final Baoliao_send_file file, final int index) {
		// 开启线程处理文件上传任务
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 获取文件内容 获取文件大小
					long nStartPos = file.img_nStart;
					// 打开本地文件,从nStartPos位置开始读取
					FileAccessI fileAccessI = new FileAccessI(file.img, nStartPos);
					Long length = fileAccessI.getFileLength();
					// 定义缓冲区
					int mBufferSize = 1024 * 100;
					byte[] bs;
					long nRead;
					bs = new byte[mBufferSize];
					FileAccessI.Detail detail;
					String vedioFileName = file.img_name;

					long nStart = nStartPos;
					// 文件全部读完时直接结束，提交由最后一段的更新负责
					while (nStart < length) {
						detail = fileAccessI.getContent(nStart);
						nRead = detail.length;
						bs = detail.b;
						// The offset is advanced before the request, so the start parameter
						// carries the position after this chunk: reading 100000 bytes from 0 sends
						// start=100000.
						nStart += nRead;
						String url = "http://upload.example/api.php?act=wxhn&op=uppic&FileName="
								+ vedioFileName + "&start=" + nStart + "&type=" + file.fileType;
						// 上传分段数据
						String jsonString = HttpUtil.doPostByte(url, bs);
						if (Content.DEBUG) {
							System.out.println(url);
						}
						if (Content.DEBUG) {
							System.out.println(jsonString);
						}
						file.img_nStart = nStart;
						// Progress is stored on the shared file object before
						// updateBaoliao_send_file persists it; 125000 of 250000 bytes gives 50.
						int p = (int) (((double) nStart / (double) length) * 100);
						file.img_progress = p;
						// 更新文件进度，最后一个完成则提交信息
						if (!updateBaoliao_send_file(jsonString, file, nRead, index)) {
							Baoliao_send bao = app.end_baoliao_send(file.forID);
							freshData(bao, index);
							return;
						}
					}
				} catch (ClientProtocolException e) {
					// A network or read error ends the item the same way a rejected chunk does.
					Baoliao_send bao = app.end_baoliao_send(file.forID);
					freshData(bao, index);
					e.printStackTrace();
				} catch (IOException e) {
					Baoliao_send bao = app.end_baoliao_send(file.forID);
					freshData(bao, index);
					e.printStackTrace();
				}
			}
		}).start();
	}

	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				// obj carries the row index as a String, and the bundle's first list holds the
				// posted item as its first element.
				int index = Integer.parseInt((String) msg.obj);
				List<Baoliao_send> list = (List<Baoliao_send>) msg.getData().getParcelableArrayList("list").get(0);
				Baoliao_send data = list.get(0);
				// Setting lengthUp equal to length records the item as fully sent.
				data.lengthUp = data.length;
				data.isUping = false;
				if (app.updata_baoliao_send(data) == 1) {
					freshData(data, index);
					if (Content.DEBUG) {
						System.out.println("ID:" + data.id + "爆料成功");
					}
				}
				break;
			case -1:
			case -99:
				int index1 = Integer.parseInt((String) msg.obj);
				List<Baoliao_send> list1 = (List<Baoliao_send>) msg.getData().getParcelableArrayList("list").get(0);
				Baoliao_send data1 = list1.get(0);
				// 上传失败
				data1.isUping = false;
				// On failure only the uploading flag is cleared; the byte counts are left as they
				// are.
				if (app.updata_baoliao_send(data1) == 1) {
					freshData(data1, index1);
				}
				break;
			}
		}
	};

	private void freshData(final Baoliao_send baoliao, final int index) {
		// The replacement is posted to the main thread because upload threads call this. Inserting
		// at index and then removing index + 1 swaps the row in place.
		progressHandler.post(new Runnable() {
			@Override
			public void run() {
				app.baoliaoList.add(index, baoliao);
				app.baoliaoList.remove(index + 1);
			}
		});
		progressHandler.sendEmptyMessage(1);
	}

	// 成功后更新
	private boolean updateBaoliao_send_file(String jsonString, Baoliao_send_file file, long nRead, int index) {
		try {
			// Only status 1 counts as success. imgPath, when present, becomes the file's img_url,
			// which later fills the posted image slots.
			JSONObject obj = new JSONObject(jsonString);
			int status = obj.getInt("status");
			if (status == 1) {
				if (obj.has("imgPath")) {
					file.img_url = obj.getString("imgPath");
				}
				// A return of 1 from the save counts as success, after which the item's uploaded
				// length grows by nRead.
				if (app.updata_baoliao_send_file(file) == 1) {
					if (updateBaoliao_send(nRead, file.forID, index)) {
						return true;
					}
				}
			}
		} catch (JSONException e) {
			MyToast.show(this, "投诉失败！");
			e.printStackTrace();
		}
		return false;
	}

	// 更新状态
	private boolean updateBaoliao_send(long nRead, int baoliao_send_id, int index) {
		boolean is=false;
		// Returns the updated item, or null, which makes the chunk count as failed.
		Baoliao_send baoliao = app.updata_baoliao_send(nRead, baoliao_send_id);
		if (baoliao != null) {
			freshData(baoliao,index);
			checkIfPost(baoliao, null,index);
			is=true;
		}
		return is;

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("投诉-传输列表");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("投诉-传输列表");
		MobclickAgent.onPause(this);
	}
}
