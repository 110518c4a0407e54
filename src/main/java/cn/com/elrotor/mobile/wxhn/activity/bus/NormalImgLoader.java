/*
 * Loads remote images through a file cache in which each URL maps to one file, and downloads only
 * when that file is absent. ImageViews get the decoded file as their background, either at once or
 * after AsyncImageTask downloads it off the UI thread. For HTML in a TextView, MyImgGetter
 * supplies cached images. For a missing image it starts AsyncTextViewImageTask, which parses the
 * same HTML again once the file is saved. tagHandler greys span text during each parse.
 */
package cn.com.elrotor.mobile.wxhn.activity.bus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xml.sax.XMLReader;

public class NormalImgLoader {
	private File cacheDir;
	private String LazyList = "D5MT_Photo_Cache";
	private String appName = "CNCM";
	private Context context;
	public Drawable drawable;

	public NormalImgLoader(Context context) {
		this.context = context;
	}

	/**
	 * Closes and ignores IOException, so finally blocks can close streams that are null or already
	 * closed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Uses LazyList under external storage when storage is mounted, otherwise the app's cache
	 * directory, and creates the directory if it is missing; cacheDir is reset on every call.
	 */
	public String getDirectory() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), LazyList);
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();

		return cacheDir.getAbsolutePath();
	}

	/**
	 * Keeps the last "/" segment and puts the prefix before it, so "a/b/pic.jpg" gives
	 * "CNCMpic.jpg". With no "/" the split has one element, name stays empty and the result is
	 * "CNCM". URLs ending in the same segment share one cache file.
	 */
	public String convertUrlToFileName(String url) {
		String name = "";
		String[] temp = url.split("/");
		if (temp.length > 1)
			name = temp[temp.length - 1];

		String filename = appName + name;
		Log.i("RemoteImgGetAndSave", "name:" + name);
		Log.i("RemoteImgGetAndSave", "filename:" + filename);
		return filename;
	}

	/**
	 * Returns the cached file's URI if the file exists. Otherwise it sends a GET with a 5 second
	 * connect timeout and, only on HTTP 200, copies the body into that file. Other codes yield
	 * null, and I/O errors propagate.
	 */
	public Uri getImageURI(String ImgUrl) throws Exception {

		String filename = convertUrlToFileName(ImgUrl);
		File file = new File(getDirectory() + "/" + filename);
		if (file.exists())
			return Uri.fromFile(file);

		URL url = new URL(ImgUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		if (conn.getResponseCode() == 200) {
			InputStream is = null;
			FileOutputStream fos = null;
			// Set only after the whole body is written, so the finally block can tell a finished
			// copy from an interrupted one.
			boolean complete = false;
			try {
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}

				is.close();
				fos.close();
				complete = true;
			} finally {
				closeQuietly(is);
				closeQuietly(fos);
				// A partial file must be deleted, or the exists check above would serve a
				// truncated image as a cache hit next time.
				if (!complete)
					file.delete();
				conn.disconnect();
			}

			return Uri.fromFile(file);
		}
		return null;
	}

	/**
	 * With no cached file, AsyncImageTask downloads the image and sets it later; with one, the
	 * file is decoded synchronously on the calling thread.
	 */
	public void asyncloadImage(ImageView imageView, String path) {
		String filename = convertUrlToFileName(path);
		File file = new File(getDirectory() + "/" + filename);
		if (!file.exists()) {
			AsyncImageTask task = new AsyncImageTask(imageView);
			task.execute(path);
		} else {
			if (imageView != null && path != null) {
				// First decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);

				// Calculate inSampleSize
				options.inSampleSize = (int) ((float) options.outHeight / (float) 200);
				if (options.inSampleSize <= 0)
					options.inSampleSize = 1;

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath(),
						options);

				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap1));
				imageView.invalidate();
				imageView.postInvalidate();

			}
		}
	}
	
	/**
	 * Follows the same steps as asyncloadImage.
	 */
	public void asyncloadImage_canMagnifying(ImageView imageView, String path) {
		String filename = convertUrlToFileName(path);
		File file = new File(getDirectory() + "/" + filename);
		if (!file.exists()) {
			AsyncImageTask task = new AsyncImageTask(imageView);
			task.execute(path);
		} else {
			if (imageView != null && path != null) {
				// First decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);

				// Calculate inSampleSize
				options.inSampleSize = (int) ((float) options.outHeight / (float) 200);
				if (options.inSampleSize <= 0)
					options.inSampleSize = 1;

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath(),
						options);

				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap1));
				imageView.invalidate();
				imageView.postInvalidate();

			}
		}
	}

	/**
	 * Downloads one URL in the background, then on the UI thread decodes the file with the same
	 * height-based sample size and sets it as the view's background.
	 */
	private final class AsyncImageTask extends AsyncTask<String, Integer, Uri> {
		private ImageView imageView;

		public AsyncImageTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Uri doInBackground(String... params) {
			Uri uri = null;
			try {
				// Any exception is printed and becomes a null URI, which onPostExecute ignores.
				uri = getImageURI(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return uri;
		}

		@Override
		protected void onPostExecute(Uri result) {
			super.onPostExecute(result);

			if (imageView != null && result != null) {
				File file = new File(result.getPath());

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);

				// Calculate inSampleSize
				options.inSampleSize = (int) ((float) options.outHeight / (float) 200);
				if (options.inSampleSize <= 0)
					options.inSampleSize = 1;

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath(),
						options);
				if (bitmap1 == null)
					return;
				Bitmap bitmap = bitmap1;
				bitmap.getWidth();
				bitmap.getHeight();
				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				imageView.invalidate();
				imageView.postInvalidate();

			}
		}
	}

	public void SetTextViewContentFromHTML(TextView textView,
			String HTML_Content, int Screen_Width, int Screen_Height) {
		// Spanned is the type of object contained in a TextView.
		textView.setText(Html.fromHtml(HTML_Content, new MyImgGetter(textView,
				HTML_Content, Screen_Width, Screen_Height),tagHandler));
	}

	public class MyImgGetter implements Html.ImageGetter {

		private TextView textView;
		private String HTML_Content;
		private int Screen_Height;
		private int Screen_Width;

		public MyImgGetter(TextView textView, String HTML_Content,
				int Screen_Width, int Screen_Height) {
			this.textView = textView;
			this.HTML_Content = HTML_Content;
			this.Screen_Width = Screen_Width;
			this.Screen_Height = Screen_Height;
		}

		/**
		 * On a cache hit, reads the image size first, then decodes it subsampled and sizes the
		 * drawable to the screen. On a miss, returns null and starts a download that will
		 * re-render the whole text.
		 */
		@Override
		public Drawable getDrawable(String source) {

			Drawable drawable = null;
			String filename = convertUrlToFileName(source);
			File file = new File(getDirectory() + "/" + filename);

			if (file.exists()) {
				try {
					// decode image size
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					FileInputStream in = new FileInputStream(file);
					try {
						BitmapFactory.decodeStream(in, null, o);
					} finally {
						closeQuietly(in);
					}

					// find the correct scale value. it should be the power of 2.
					final int REQUIRED_SIZE = 70;
					int width_tmp = o.outWidth, height_tmp = o.outHeight;
					int scale = 1;

					while (true) {
						if (width_tmp / 2 < REQUIRED_SIZE
								|| height_tmp / 2 < REQUIRED_SIZE) {
							break;
						}
						width_tmp /= 2;
						height_tmp /= 2;
						scale *= 2;
					}

					// decode with inSampleSize
					BitmapFactory.Options o2 = new BitmapFactory.Options();

					o2.inSampleSize = scale;
					in = new FileInputStream(file);
					try {
						drawable = new BitmapDrawable(BitmapFactory.decodeStream(
								in, null, o2));
					} finally {
						closeQuietly(in);
					}

					// Bounds come from the screen, not the bitmap: width 1080 and height 1920 give
					// left (1080 - 972) / 2 = 54, top 0, right 972 and bottom 672.
					drawable
							.setBounds((Screen_Width - (Screen_Width * 9 / 10))
									/ 2, 0, Screen_Width * 9 / 10,
									Screen_Height * 35 / 100);
				} catch (FileNotFoundException e) {
					drawable = null;
				}
			} else {
				Log.i("DEBUG", file.getAbsolutePath() + " Do not eixts");
				AsyncTextViewImageTask atvit = new AsyncTextViewImageTask(
						textView, HTML_Content, Screen_Width, Screen_Height);
				atvit.execute(source);
			}

			return drawable;
		}

	}

	/**
	 * One instance serves every parse, and contentIndex keeps only the latest opening span.
	 */
	final Html.TagHandler tagHandler = new Html.TagHandler() {
		// 先定义一个成员变量，用来保存需替换文字的起始下标
		int contentIndex = 0;
		@Override
		public void handleTag(boolean opening, String tag,
				Editable output, XMLReader xmlReader) {
			if("span".equals(tag.toLowerCase())){
				if (opening) {
					// 遇到<span>，记录当前文本长度作为起始下标
					contentIndex = output.length();
				}else{
					// 遇到</span>，取出<span>与</span>之间的文字并替换为带颜色的文字
					int stopIndex = output.length();
					String content = output.subSequence(contentIndex, stopIndex)
							.toString();//根据下标获取，<span...>和</span>之间的文字
					SpannableString spanStr = new SpannableString(content);
					spanStr.setSpan(new ForegroundColorSpan(Color.GRAY),
							0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//替换文字颜色
					// Replacing the text with a grey copy of itself leaves its length unchanged,
					// so later indices stay valid.
					output.replace(contentIndex, stopIndex, spanStr);//必须通过output对象进行替换
				}
			}
			System.out.println("opening:"+opening+",tag:"+tag+",output:"+output);
		}
		
	};
	
	/**
	 * After saving the file it parses the stored HTML again, and that parse's MyImgGetter finds
	 * the file. Each image missing during a parse starts its own task and its own re-render.
	 */
	private final class AsyncTextViewImageTask extends
			AsyncTask<String, Integer, Uri> {
		private TextView textView;
		private String HTML_Content;
		private int Screen_Height;
		private int Screen_Width;

		public AsyncTextViewImageTask(TextView textView, String HTML_Content,
				int Screen_Width, int Screen_Height) {
			this.textView = textView;
			this.HTML_Content = HTML_Content;
			this.Screen_Width = Screen_Width;
			this.Screen_Height = Screen_Height;
		}

		@Override
		protected Uri doInBackground(String... params) {
			Uri uri = null;
			try {
				uri = getImageURI(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return uri;
		}

		@Override
		protected void onPostExecute(Uri result) {
			super.onPostExecute(result);

			// A null URI from a failed or non-200 download leaves the text unchanged.
			if (textView != null && result != null) {
				textView.setText(Html.fromHtml(HTML_Content, new MyImgGetter(
						textView, HTML_Content, Screen_Width, Screen_Height), tagHandler));
			}
		}
	}

}
