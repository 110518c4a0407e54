/*
 * Runs each incoming request on the IntentService worker thread. onHandleIntent reads an integer
 * "api" extra and dispatches to one handler. Each handler posts form fields through HttpUtil,
 * parses the JSON reply with org.json, and for most content lists reconciles the rows with ORMLite
 * tables reached through the lazily created DBHelper. Handlers report through sendMsgToAct, which
 * picks a Messenger extra keyed by the same api code and sends it a Message carrying an int result
 * code, a string and, optionally, the row list. Exceptions that escape a handler are caught
 * centrally and reported as -99. An api code of 0, or one with no case in the switch, gets no
 * reply at all.
 */
package cn.com.elrotor.mobile.wxhn.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Base64;
import android.util.Log;

import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_detail;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.IMG;
import cn.com.elrotor.mobile.wxhn.db.table.News_ad;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.News_tab;
import cn.com.elrotor.mobile.wxhn.db.table.Pinglun;
import cn.com.elrotor.mobile.wxhn.db.table.Push_list;
import cn.com.elrotor.mobile.wxhn.db.table.Related_news;
import cn.com.elrotor.mobile.wxhn.db.table.Shoucang;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_area;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_zhuti;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Welcome_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_one_list;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.HttpUtil;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.TimeConvert;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpService
 * 网络服务
 */
public class HttpService extends IntentService {
	
	/**
	 * Lazily acquired ORMLite helper shared by every handler and by setTuji, setIMG and
	 * setRelatedNews. It stays null until the first getHelper call. onDestroy releases it and sets
	 * it back to null, so one acquisition is matched by at most one release.
	 */
	private DBHelper databaseHelper=null;
	/**
	 * Date pattern passed to TimeConvert.getStrTime for news, Framhouse, Zhuanti and push
	 * timestamps. It keeps only month and day, so the stored strings carry no year or time of day.
	 */
	String  pattern="MM月dd日";
	/**
	 * Longer pattern that adds hour and minute. It is used for Pinglun datelines and Tousu publish
	 * times.
	 */
	String  pattern_tousu="MM月dd日 HH:mm";
	
	@SuppressLint("SimpleDateFormat")
	public HttpService() {
		// The name given to IntentService labels its worker thread. All intents for this service
		// are queued and handled one at a time on that thread, so handlers never run concurrently
		// within one instance.
		super("cn.com.elrotor.mobile.wxhn.service.HttpService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Delegating keeps IntentService's own behaviour: the intent is queued for onHandleIntent,
		// and the superclass decides the restart flag returned to the system.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing extra reads as 0 and the intent is dropped with no message. sendMsgToAct
		// chooses its reply key from this same value, so there would be nobody to reply to anyway.
		int api = intent.getIntExtra("api", 0);
		if (api == 0) return;
		try
		{
			// Each case returns right after its handler, so exactly one handler runs per intent. A
			// code not listed here falls out of the switch silently: no request is made and no
			// reply is sent.
			switch (api) {
			case 1:get_welcome_ad(intent);return;
			case 2:get_home_ad(intent);return;
			case 6:get_news_list(intent);return;
			case 8:get_news_detail(intent);return;
			case 9:get_pinglun(intent);return;
			case 10:add_pinglun(intent);return;
			case 11:get_zhuanti_list(intent);return;
			case 16:get_guess_u_like(intent);return;
			case 17:get_zhuanti_one_list(intent);return;
			case 18:get_framhouse_ad(intent);return;
			case 19:get_framhouse_list(intent);return;
			case 20:get_framhouse_detail(intent);return;
			case 23:add_framhouse_vote(intent);return;
			case 24:add_baoliao(intent);return;
			case 30:get_news_ad(intent);return;
			case 31:add_shoucang(intent);return;
			case 33:del_shoucang(intent);return;
			case 34:get_shoucang(intent);return;
			case 35:get_news_tab(intent);return;
			case 90:user_login(intent);return;
			case 91:user_register(intent);return;
			case 92:get_user_data(intent);return;
			case 93:modify_user_data(intent);return;
			case 94:modify_user_pwd(intent);return;
			case 95:feedback(intent);return;
			case 96:search(intent);return;
			case 97:get_user_bind_data(intent);return;
			case 98:user_loginout(intent);return;
			case 100:get_isbind_data(intent);return;
			case 200:get_dingyue_list(intent);return;
			case 201:add_dingyue(intent);return;
			case 202:get_tousu_list(intent);return;
			case 203:get_tousu_detail(intent);return;
			case 204:get_tousu_zhuti(intent);return;
			case 205:get_tousu_area(intent);return;
			case 208:add_tousu(intent);return;
			case 209:get_push_list(intent);return;
			case 210:get_votes_data(intent);return;
			case 211:set_votes(intent);return;
			}	
		}
		catch (HttpHostConnectException e)
		{
			// The catch order matters. In Apache HttpClient, HttpHostConnectException and
			// ConnectTimeoutException are IOException subclasses, and so are
			// SocketTimeoutException and ClientProtocolException. They must come before the
			// IOException clause to get their own messages. Every clause replies with result -99
			// through the same intent, so the caller's Messenger still gets an answer when a
			// handler fails midway.
			sendMsgToAct(intent, -99, "网络繁忙，请稍后重试", null);
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			// A malformed body or any missing key read with getInt, getString or getJSONArray
			// lands here. A reply lacking an expected field therefore reaches the caller as -99
			// instead of partial data, although rows already written to the database stay written.
			sendMsgToAct(intent, -99, "网络不稳定，请稍后重试", null);
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			// Connect timeouts and read timeouts (the next clause) share one message.
			sendMsgToAct(intent, -99, "无法连接到服务器，请稍后重试", null);
			e.printStackTrace();
		}
		catch (SocketTimeoutException e)
		{
			sendMsgToAct(intent, -99, "无法连接到服务器，请稍后重试", null);
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			// Listed before IOException because it is a subclass; it gives the same text as the
			// general I/O failure.
			sendMsgToAct(intent, -99, "网络连接不可用，请检查手机网络信号", null);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			sendMsgToAct(intent, -99, "网络连接不可用，请检查手机网络信号", null);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			// Everything else ends here with the generic message. That includes
			// NumberFormatException from Integer.parseInt or Double.parseDouble on server fields,
			// and runtime exceptions thrown by RuntimeExceptionDao calls.
			sendMsgToAct(intent, -99, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the cached helper, asking OpenHelperManager for one only on first use. Because the
	 * field keeps it afterwards, a single releaseHelper in onDestroy balances the single
	 * acquisition.
	 */
	private DBHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper =OpenHelperManager.getHelper(this, DBHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onDestroy() {
		// The release only happens if some handler actually touched the database. Intents that
		// never did leave OpenHelperManager's reference count alone.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * 获取开机广告
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_welcome_ad(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Result codes: -1 for an empty body, a statecode of 0, or a total that is not positive. 3
		// when PicUrl and PicUrlFull both equal the empty string after the loop. 0 when the stored
		// row equals the new one. 1 after a create or update. No list is ever sent.
		int result=-1;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		// post_name and post_data are filled in lockstep, one name and one value per step, so
		// index i of one list labels index i of the other. The classid below is a fixed value for
		// this request.
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		post_name.add("classid");
		post_data.add("2327");
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		// A null body, an empty body, or exactly the text "[]" followed by a newline counts as no
		// data. Parsing is skipped and result keeps its initial -1.
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			// A statecode of 0 marks a server-side failure, and its message is passed back. Any
			// other value is taken as success, and the payload is read from data.
			if (obj.getInt("statecode")==0)
			{
				result=-1;
				error=obj.getString("message");
			}
			else
			{
				obj = obj.getJSONObject("data");
				// total arrives as a string and is parsed here. A non-numeric value throws
				// NumberFormatException, which reaches the generic catch in onHandleIntent.
				if (Integer.parseInt(obj.getString("total"))>0)
				{
					// Only the first element of value is read; its jixing array holds the image
					// entries.
					JSONArray arr = obj.getJSONArray("value").getJSONObject(0).getJSONArray("jixing");
					Welcome_ad welcome_ad=new Welcome_ad();
					// Entries are matched on their Title. A later entry with the same Title
					// overwrites an earlier one, and entries with any other title are ignored.
					// Example: three entries titled android, androidfull and android keep the
					// third one's ImageUrl as PicUrl.
					for (int i=0;i<arr.length();i++)
					{
						obj =arr.getJSONObject(i);
						// The id is pinned to 1, the same key queried below, so the table holds a
						// single row that later runs replace rather than extend.
						welcome_ad.ID=1;
						// get returns an Object. Calling equals on the string literal means a
						// non-string or missing-in-value Title simply fails to match instead of
						// throwing.
						if ("android".equals(obj.get("Title"))){
							welcome_ad.PicUrl=obj.getString("ImageUrl");
						}
						if ("androidfull".equals(obj.get("Title"))){
							welcome_ad.PicUrlFull=obj.getString("ImageUrl");
						}
					}
					if ("".equals(welcome_ad.PicUrl)&&"".equals(welcome_ad.PicUrlFull))
					{
						result=3;
					}
					else
					{
						RuntimeExceptionDao<Welcome_ad, Integer> welcome_ad_dao = getHelper().get_welcome_ad_dao();
						// Welcome_ad.equals decides whether anything changed. That lets the reply
						// tell 0 (unchanged) from 1 (created or overwritten).
						Welcome_ad old=welcome_ad_dao.queryForId(1);
						if (old==null){
							welcome_ad_dao.create(welcome_ad);
							result=1;
						}else if (welcome_ad.equals(old)){
							result=0;
						}else{
							welcome_ad_dao.update(welcome_ad);
							result=1;
						}
					}
				}
				else
				{
					result=-1;
				}
			}
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 获取首页广告数据
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_home_ad(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Outcomes: a missing classid gives -99 with no request. An empty or "[]\n" body gives 3.
		// A statecode of 0 gives -1 with the server message. A total of 0 or less leaves -1 with
		// an empty message. Otherwise the News_ad rows for this classid are synced, and the reply
		// is 3, 0 or 1, with the reloaded list only on 1.
		int result=-1;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		List<News_ad> lists = null;
		String classid = intent.getStringExtra("classid");
		if (classid==null||"".equals(classid)){
			error="出错啦";
			result=-99;
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			
			post_name.add("classid");
			post_data.add(classid);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj =new JSONObject(jsonString);
				if (obj.getInt("statecode")==0)
				{
					result=-1;
					error=obj.getString("message");
				}
				else
				{
					obj = obj.getJSONObject("data");
					if (Integer.parseInt(obj.getString("total"))>0)
					{
						boolean hasNew = false;
						JSONArray arr = obj.getJSONArray("value");
						RuntimeExceptionDao<News_ad, Integer> dao = getHelper().get_news_ad_dao();
						// The cached ads for this classid are loaded before parsing, so the new
						// ones can be compared with them by position.
						List<News_ad> old=dao.queryForEq("classid", classid);
						List<News_ad> now=new ArrayList<News_ad>();
						for (int i=0;i<arr.length();i++)
						{
							obj =arr.getJSONObject(i);
							News_ad data=new News_ad() ;
							data.ImgUrl = obj.getString("ypic");
							data.adID = Integer.valueOf(obj.getString("ID"));
							data.classid=classid;
							data.ADName = obj.getString("title");
							data.LinkUrl = obj.getString("Url");
							data.ADType = obj.getString("IsAtlas");
							data.reply=String.valueOf(obj.getInt("reply"));
							// When ADType is "1", the entry's tuji array is required (getJSONArray
							// throws if it is absent). It is synced under the ad id, and any
							// change there also counts as new.
							if ("1".equals(data.ADType)){
								if (setTuji(obj.getJSONArray("tuji"), String.valueOf(data.adID)))
									hasNew = true;
							}
							
							now.add(data);
						}
						// An empty value array with a positive total gives 3 and leaves the cached
						// rows untouched.
						if (arr.length()==0)
						{
							result=3;
						}
						else
						{
							// When the counts differ, the whole set is replaced: all old rows for
							// the classid are deleted and the new ones inserted. Example: 3 cached
							// and 4 received gives three deletes, four creates and hasNew true.
							if (old.size()!=now.size()){
								hasNew=true;
								dao.delete(old);
								for (int i=0;i<now.size();i++)
								{
									dao.create(now.get(i));
								}
							}else{
								// With equal counts, rows are paired by index and only the
								// differing ones are rewritten. Each new object takes the old
								// row's id so update overwrites that row in place. Because pairing
								// is by position, a server reordering of otherwise identical items
								// also counts as a change.
								for (int i=0;i<old.size();i++)
								{
									if (!old.get(i).equals(now.get(i)))
									{
										hasNew=true;
										now.get(i).id=old.get(i).id;
										dao.update(now.get(i));
									}
								}
							}
							
							if (hasNew){
								result=1;
								// The list is reloaded from the table rather than taken from now,
								// so the reply shows what is actually stored for this classid
								// after the writes.
								lists=dao.queryForEq("classid", classid);
							}
							else{
								// When nothing changed, lists stays null, so sendMsgToAct attaches
								// no Bundle and the caller keeps what it already shows.
								result=0;
							}
						}
					}
				}
			}
			else
			{
				result=3;
			}
		}
		sendMsgToAct(intent, result, error, lists);
	}

	/**
	 * 获取新闻列表
	 * @param intent
	 * @throws Exception
	 */
	private void get_news_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Defaults are limit 10 and page 0, with pages counted from 0. A missing classid replies
		// -1 with the generic message before any request is made.
		int result=-1;
		List<News_list> list = null;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		String classid = intent.getStringExtra("classid");
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		if (classid==null||"".equals(classid)){
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		post_name.add("classid");
		post_data.add(classid);
		post_name.add("limit");
		post_data.add(String.valueOf(limit));
		post_name.add("page");
		post_data.add(String.valueOf(page));
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj = new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){error=obj.getString("message");}
			else
			{
				obj = obj.getJSONObject("data");
				int totalpages = obj.getInt("totalpages");
				RuntimeExceptionDao<News_list, Integer> dao = getHelper().get_news_list_dao();
				// All cached rows for this column are loaded. Item i of the requested page maps to
				// cache index limit*page+i, so the cache order must follow the server order across
				// pages for updates to land on the right rows.
				list = dao.queryForEq("ColId", classid);
				// If page is at or past totalpages nothing is written: the reply is 3 when the
				// server has no pages at all and 2 otherwise.
				if (page < totalpages)
				{
					Boolean hasNewBoolean=false;
					JSONArray arr = obj.getJSONArray("value");
					for (int i = 0; i < arr.length(); i++)
					{
						obj = arr.getJSONObject(i);
						News_list data = new News_list();
						data.newsID = obj.getString("ID");
						data.Title = obj.getString("title");
						data.ColId = classid;
						data.Other1 = obj.getString("absContent");
						// PublishTime is read as an integer and formatted with the month-day
						// pattern before it is stored.
						data.CREATEDATE = TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
						data.IsPic=Integer.parseInt(obj.getString("IsPic"));
						data.IsAtlas=obj.getInt("IsAtlas");
						// The picture source depends on IsAtlas: 7 reads ypic and any other value
						// reads pic. When IsPic is not 1, SmallPicUrl is not assigned here.
						if (data.IsPic==1){
							if (data.IsAtlas==7){
								data.SmallPicUrl = obj.getString("ypic");
							}else{
								data.SmallPicUrl = obj.getString("pic");
							}
						}
						data.reply = String.valueOf(obj.getInt("reply"));
						data.Url = obj.getString("Url");
						// hcity and biaoqian are optional and are only copied when the key is
						// present.
						if (obj.has("hcity")){
							data.hcity=obj.getString("hcity");
						}
						if (obj.has("biaoqian"))
						{
							data.biaoqian=obj.getString("biaoqian");
						}
						// For IsAtlas 1 the tuji array is required and is synced under newsID. A
						// change there makes the page count as new even if the list row itself is
						// unchanged.
						if (data.IsAtlas==1 && setTuji(obj.getJSONArray("tuji"), data.newsID))
							hasNewBoolean = true;

						// Worked example: limit 10, page 2, i 3 targets cache index 23. If the
						// cache has 23 rows or fewer, the item is appended with create. Otherwise
						// it is compared with row 23 and, when different, written over it using
						// that row's id.
						if (list.size() <= limit * page + i) {
							dao.create(data);
							hasNewBoolean = true;
						} else {
							if (!list.get(limit * page + i).equals(data)) {
								data.id = list.get(limit * page + i).id;
								dao.update(data);
								hasNewBoolean = true;
							}
						}
					}
					// Trailing rows are pruned only on a short page, one with fewer than limit
					// items. Example: limit 10, page 1 and 4 items delete every cached row from
					// index 14 upward. A full page never deletes anything, even if the cache runs
					// longer.
					if (list.size() > limit * page + arr.length()&&arr.length()<limit) {
						for (int i = limit * page + arr.length(); i < list
								.size(); i++) {
							dao.delete(list.get(i));
							hasNewBoolean = true;
						}
					}

					// The page is answered only when the server sent items and the cache held at
					// least limit*page rows before this run. Result 0 is possible only on page 0
					// with no writes. A later page returns 1 even when nothing changed.
					if (arr.length()!=0&&list.size() >= limit*page ) {
						if (!hasNewBoolean&&page<=0) {
							result=0;
							// The slice runs from limit*page up to min((page+1)*limit, size).
							// Example: size 25, limit 10 and page 2 give rows 20 to 24.
							list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
						} else {
							result=1;
							// After writes, the table is queried again so the slice includes newly
							// created rows and excludes deleted ones.
							list = dao.queryForEq("ColId", classid);
							list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
						}
					} else {
						// An empty page, or a cache shorter than limit*page, gives 3 on page 0 and
						// 2 on later pages.
						if (page == 0){
							result=3;
						}else{
							result=2;
						}
					}
				}
				else
				{
					if (totalpages==0)
					{
						result=3;
					}
					else
					{
						result=2;
					}
				}
			}
		}
		else if(jsonString.equals("[]\n"))
		{
			// A body of exactly "[]\n" is reported as 2.
			result=2;
		}
		sendMsgToAct(intent, result, error, list);
	}

	/**
	 * 获取广告数据
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@Deprecated
	private void get_news_ad(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Fetches ads for a fixed classid narrowed by the mid extra, and syncs News_ad rows
		// selected by the mid column. Without mid it replies -1 with an error text and makes no
		// request.
		int result=-1;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		List<News_ad> list = null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		post_name.add("classid");
		post_data.add("2328");
		
		String mid = intent.getStringExtra("mid");
		if (mid==null||"".equals(mid)){
			error="数据错误，未指定栏目";
		}else{
			post_name.add("mid");
			post_data.add(mid);
		
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj =new JSONObject(jsonString);
				if (obj.getInt("statecode")==0)
				{
					error=obj.getString("message");
				}
				else
				{	
					RuntimeExceptionDao<News_ad, Integer> dao = getHelper().get_news_ad_dao();
					// The cached ads for this mid are loaded for the same delete-and-recreate or
					// positional-update comparison used in get_home_ad.
					List<News_ad> old=dao.queryForEq("mid", mid);
					
					List<News_ad> now=new ArrayList<News_ad>();
					obj = obj.getJSONObject("data");
					if (obj.has("value"))
					{
						JSONArray arr = obj.getJSONArray("value");
						boolean hasNew = false;
						for (int i=0;i<arr.length();i++)
						{
							obj =arr.getJSONObject(i);		
							News_ad data=new News_ad() ;
							data.ImgUrl = obj.getString("ypic");
							data.adID = Integer.valueOf(obj.getString("ID"));
							// ClassID is optional in this reply; when it is missing, classid is
							// not assigned.
							if (obj.has("ClassID")){
								data.classid=obj.getString("ClassID");
							}
							data.ADName = obj.getString("title");
							data.LinkUrl = obj.getString("Url");
							data.ADType = obj.getString("IsAtlas");
							data.reply=String.valueOf(obj.getInt("reply"));
							if ("1".equals(data.ADType)){
								if (setTuji(obj.getJSONArray("tuji"), String.valueOf(data.adID)))
									hasNew = true;
							}
							
							now.add(data);
						}
						if (arr.length()==0)
						{
							result=3;
						}
						else
						{
							if (old.size()!=now.size()){
								hasNew=true;
								dao.delete(old);
								for (int i=0;i<now.size();i++)
								{
									dao.create(now.get(i));
								}
							}else{
								for (int i=0;i<old.size();i++)
								{
									if (!old.get(i).equals(now.get(i)))
									{
										hasNew=true;
										now.get(i).id=old.get(i).id;
										dao.update(now.get(i));
									}
								}
							}
							
							if (hasNew){
								result=1;
								list=dao.queryForEq("mid", mid);
							}
							else{
								result=0;
							}
						}
					}
					else{
						// A data object without a value key means no ads: the cached rows for this
						// mid are deleted and 3 is returned.
						result=3;
						dao.delete(old);
					}
				}
			}
			else
			{
				// An empty or "[]\n" body gives 3 without touching the cache.
				result=3;
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取农家广告数据
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_framhouse_ad(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// The whole Framhouse_ad table serves as the cache for this fixed classid; it is not split
		// by any column. Each server entry's ClassID is stored in the mid field.
		int result=-1;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		List<Framhouse_ad> list = null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		post_name.add("classid");
		post_data.add("2341");
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0)
			{
				error=obj.getString("message");
			}
			else
			{	
				RuntimeExceptionDao<Framhouse_ad, Integer> dao = getHelper().get_framhouse_ad_dao();
				// All stored rows are loaded, because the table holds nothing but this one list.
				List<Framhouse_ad> old=dao.queryForAll();
				
				List<Framhouse_ad> now=new ArrayList<Framhouse_ad>();
				obj = obj.getJSONObject("data");
				if (obj.has("value"))
				{
					JSONArray arr = obj.getJSONArray("value");
					for (int i=0;i<arr.length();i++)
					{
						obj =arr.getJSONObject(i);		
						Framhouse_ad data=new Framhouse_ad() ;
						// ImgUrl is filled only when IsPic is the string "1".
						if ("1".equals(obj.getString("IsPic")))
						{
							data.ImgUrl = obj.getString("ypic");
						}
						
						data.adID = Integer.valueOf(obj.getString("ID"));
						data.ADName = obj.getString("title");
						data.mid = obj.getString("ClassID");
						data.LinkUrl = obj.getString("Url");
						data.reply=String.valueOf(obj.getInt("reply"));
						
						now.add(data);
					}
					
					if (arr.length()==0)
					{
						result=3;
					}
					else
					{
						boolean hasNew=false;
						if (old.size()!=now.size())
						{
							hasNew=true;
							dao.delete(old);
							for (int i=0;i<now.size();i++)
							{
								dao.create(now.get(i));
							}
						}
						else
						{
							for (int i=0;i<old.size();i++)
							{
								if (!old.get(i).equals(now.get(i)))
								{
									hasNew=true;
									now.get(i).id=old.get(i).id;
									dao.update(now.get(i));
								}
							}
						}
						
						if (hasNew){
							result=1;
							list = dao.queryForAll();
						}
						else{
							result=0;
							// Both outcomes send the stored rows, so the caller gets the list with
							// result 0 as well as with 1.
							list = dao.queryForAll();
						}
					}
				}
				else{
					result=3;
					// A missing value key clears the table and returns 3.
					dao.delete(old);
				}
			}
		}
		else
		{
			result=3;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取新闻栏目
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@Deprecated
	private void get_news_tab(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {

		// Rewrites the whole News_tab table from the server array. Old rows are read and deleted
		// before the new ones are created, so the table is rebuilt even when the result is 0.
		int result=-1;
		List<News_tab> lists = null;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_class_list&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		post_name.add("classid");
		post_data.add("2321");
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			// Here the nonzero branch comes first; data is an array of objects holding classid and
			// title, not an object with value.
			if (obj.getInt("statecode")!=0)
			{
				JSONArray arr = obj.getJSONArray("data");
				
				RuntimeExceptionDao<News_tab, Integer> dao = getHelper().get_news_tab_dao();
				List<News_tab> old=dao.queryForAll();
				dao.delete(old);
				
				boolean hasNew=false;
				for (int i=0;i<arr.length();i++)
				{
					obj =arr.getJSONObject(i);		
					News_tab data=new News_tab() ;
					data.classid=obj.getString("classid");
					data.title=obj.getString("title");
					
					dao.create(data);
					
					// Change detection: a different count marks the set new at once. With equal
					// counts, row i is compared with old row i by equals. Example: 5 old and 5 new
					// where only the third differs gives hasNew true.
					if (old.size()<arr.length()||old.size()>arr.length())
					{
						hasNew=true;
					}
					else
					{
						if (!data.equals(old.get(i)))
						{
							hasNew=true;
						}
					}
					
				}
				// An empty array leaves the table empty and returns 3.
				if (arr.length()==0)
				{
					result=3;
				}
				else
				{
					if (hasNew){
						result=1;
						lists=dao.queryForAll();
					}
					else{
						result=0;
					}
				}
			
			}
			else
			{
				result=-1;//获取失败
				error=obj.getString("message");
			}
		}
		sendMsgToAct(intent, result, error, lists);
	}
	
	/**
	 * 获取农家列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_framhouse_list(Intent intent) throws ClientProtocolException, IOException, JSONException,Exception {
		
		// A paged Framhouse list with the same positional sync as get_news_list. The cache key is
		// the requested order together with area instead of a classid. Defaults are limit 10, page
		// 0 and order 1.
		int result=-1;
		List<Framhouse_list> list = null;
		String error="抱歉，出错了...";
		
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		String classid = intent.getStringExtra("classid");//获取栏目classid
		String area = intent.getStringExtra("area");//获取地区
		String Latitude = intent.getStringExtra("Latitude");//获取纬度
		String Longitude = intent.getStringExtra("Longitude");//获取经度
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		int order = intent.getIntExtra("order", 1);
		
		// A missing area falls back to a fixed default string. That value is both sent to the
		// server and used in the cache key below.
		if (area==null||"".equals(area))
			area="长沙";//默认地区
		if (classid==null||"".equals(classid))
		{
			error="参数错误!";
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			
			// The map holds the cache key, order and area, for queryForFieldValues, so each order
			// and area pair keeps its own cached sequence. classid is not part of this key.
			Map<String, Object> map=new HashMap<String, Object>();
			
			post_name.add("classid");
			post_data.add(classid);
			
			post_name.add("area");
			post_data.add(area);
			
			// Latitude and Longitude go out exactly as received, possibly null, and play no part
			// in the cache key.
			post_name.add("Latitude");
			post_data.add(Latitude);
			
			post_name.add("Longitude");
			post_data.add(Longitude);
			
			post_name.add("limit");
			post_data.add(String.valueOf(limit));
			
			post_name.add("page");
			post_data.add(String.valueOf(page));
			
			post_name.add("order");
			post_data.add(String.valueOf(order));
			map.put("order", order);
			map.put("area", area);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				if (obj.getInt("statecode")==0){error=obj.getString("message");}
				else
				{
					obj = obj.getJSONObject("data");
					int totalpages = obj.getInt("totalpages");
					RuntimeExceptionDao<Framhouse_list, Integer> dao = getHelper().get_framhouse_list_dao();
					list = dao.queryForFieldValues(map);
					if (page<totalpages)
					{
						Boolean hasNewBoolean=false;
						
						JSONArray arr = obj.getJSONArray("value");
						for (int i=0;i<arr.length();i++)
						{
							obj =arr.getJSONObject(i);	 
							Framhouse_list data=new Framhouse_list();
								
								data.framhouseID=obj.getString("ID");
								data.ClassID=obj.getString("ClassID");
								data.Url=obj.getString("Url");
								data.IsPic= Integer.parseInt(obj.getString("IsPic"));
								if (data.IsPic==1)
									data.pic=obj.getString("pic");
								else
									data.pic="";
								
								data.IsAtlas=obj.getInt("IsAtlas");
								
								// Coordinates arrive as strings and are parsed with
								// Double.parseDouble. A non-numeric value throws, and the whole
								// request ends in the generic -99 reply, with earlier rows of the
								// page already written.
								data.Latitude=Double.parseDouble(obj.getString("Latitude"));
								data.Longitude=Double.parseDouble(obj.getString("Longitude"));
								data.distance=obj.getString("distance");
								data.Addr=obj.getString("Addr");
								data.area=obj.getString("area");
								data.score=obj.getDouble("score");
								data.title=obj.getString("title");
								data.absContent=obj.getString("absContent");
								data.PublishTime=TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
								
								data.reply=String.valueOf(obj.getInt("reply"));
								// order comes from the request and is copied onto each row so it
								// matches the key used by queryForFieldValues. area, by contrast,
								// is taken from the server entry.
								data.order=order;
								
								// Worked example: limit 10, page 1, i 0 targets cache index 10. It
								// is created when the cache has 10 rows or fewer, otherwise
								// compared with row 10 and rewritten with that row's id if
								// different.
								if (list.size()<=limit*page+i)
								{
									dao.create(data);
									hasNewBoolean=true;
								}
								else
								{
									if (!list.get(limit*page+i).equals(data))
									{
										data.id=list.get(limit*page+i).id;
										dao.update(data);
										hasNewBoolean=true;
									}
								}
						}
						// Rows past the page are deleted only when the page is short. Example:
						// limit 10, page 0, 6 items and 9 cached rows delete cached rows 6, 7 and
						// 8.
						if (list.size()>limit*page+arr.length() && arr.length()<limit)
						{
							for (int i=limit*page+arr.length();i<list.size();i++)
							{
								dao.delete(list.get(i));
								hasNewBoolean=true;
							}
						}
						// Here the empty checks come first: no items, or a cache shorter than
						// limit*page, gives 3 on page 0 and 2 afterwards. Otherwise the result is
						// 0 for an unchanged page 0 and 1 in all other cases.
						if (arr.length()==0||list.size()<limit*page){
							if (page==0)
							{
								result=3;
							}else{
								result=2;
							}
						}else{
							if (!hasNewBoolean&&page<=0){
								result=0;
								list=list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							}else{
								result=1;
								list = dao.queryForFieldValues(map);
								list=list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							}
						}
					}
					else
					{
						if (totalpages==0)
						{
							result=3;
						}
						else
						{
							result=2;
						}
					}
				}
			}else if (jsonString.equals("[]\n")){
				// A body of exactly "[]\n" is reported as 2.
				result=2;
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取农家喜财数据详情
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_framhouse_detail(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		
		// Fetches one Framhouse detail with zt fixed at "3" and the caller's token. It computes
		// the distance from a stored reference point and syncs a single Framhouse_detail row keyed
		// by ID. A missing id gives -1 with an error text.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_content&version=2.0";
		List<Framhouse_detail>  list = null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		
		String id = intent.getStringExtra("id");//农家喜财ID
		String oauth_token = intent.getStringExtra("oauth_token");//用户的oauth_token
		if (id==null||"".equals(id)){
			error="参数错误！";
		}else{
			post_name.add("id");
			post_data.add(id);
			post_name.add("zt");
			post_data.add("3");
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
				}else{
					// The reference point comes from the CURRENTCITY preferences as strings.
					// Missing values default to "0", so the distance is then measured from
					// latitude 0, longitude 0.
					SharedPreferences preferences = getSharedPreferences("CURRENTCITY", MODE_PRIVATE);
					double endlon = Double.parseDouble(preferences.getString("LONGITUDE", "0"));
					double endlat = Double.parseDouble(preferences.getString("LATITUDE", "0"));
					
					RuntimeExceptionDao<Framhouse_detail, Integer> dao = getHelper().get_framhouse_detail_dao();
					// The cached row is looked up by the requested id parsed as an integer. A
					// non-numeric id throws NumberFormatException and ends as -99.
					Framhouse_detail old= dao.queryForId(Integer.parseInt(id));
					obj = obj.getJSONObject("data");
					Framhouse_detail data=new Framhouse_detail();
					
					data.ID=Integer.parseInt(obj.getString("ID"));
					data.IMG=obj.getString("IMG");
					data.ClassID=obj.getString("ClassID");
					data.Url=obj.getString("Url");
					
					data.IsPic=Integer.parseInt(obj.getString("IsPic"));
					if (data.IsPic==1)
						data.pic=obj.getString("pic");
					else
						data.pic="";
					
					data.title=obj.getString("title");
					data.PublishTime=TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
					data.absContent=obj.getString("absContent");
					data.isStore=obj.getInt("isStore");
					data.videourl=obj.getString("videourl");
					
					data.Latitude=Double.parseDouble(obj.getString("Latitude"));
					data.Longitude=Double.parseDouble(obj.getString("Longitude"));
					// Tools.getRange is called with the item's latitude and longitude first, then
					// the reference latitude and longitude.
					data.range=Tools.getRange(data.Latitude, data.Longitude, endlat, endlon);
					
					data.Addr=obj.getString("Addr");
					data.reply=obj.getString("reply");
					data.Telephone=obj.getString("Telephone");
					data.score=obj.getDouble("score");
					data.isp=obj.getInt("isp");
					
					// The tuji array is optional. The if body is empty, so the value returned by
					// setTuji does not affect the result code.
					if (obj.has("tuji")&&setTuji(obj.getJSONArray("tuji"), id)){
						
					}
					
				boolean	hasNewBoolean;
				if (old==null)
				{
					dao.create(data);
					hasNewBoolean=true;
				}
				else
				{
					// An existing row is written only when equals reports a difference. Otherwise
					// the reply is 0 and carries no list.
					if (!old.equals(data)){
						dao.update(data);
						hasNewBoolean=true;
					}else{
						hasNewBoolean=false;
					}
				}
				
				if (hasNewBoolean)
				{
					result=1;
					
					// On a change, the reply holds the row reloaded by its ID column, normally a
					// single element.
					list = dao.queryForEq("ID", id);
				}
				else
				{
					result=0;
				}
				}
			}else if(jsonString.equals("[]\n")){
				// A "[]\n" body sets a load-failure message while the result stays -1. Any other
				// empty body keeps the generic message.
				error="加载失败！";
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 添加农家喜财投票
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void add_framhouse_vote(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		
		// Sends a score for one item with the user's token. All three extras must be non-empty, or
		// the request is skipped and -1 is returned with a failure text.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=set_nongjia_score&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String oauth_token = intent.getStringExtra("oauth_token");//用户的oauth_token
		String id = intent.getStringExtra("id");
		String score = intent.getStringExtra("score");
		if (oauth_token!=null&&!"".equals(oauth_token)&&id!=null&&!"".equals(id)&&score!=null&&!"".equals(score)){
		
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			post_name.add("id");
			post_data.add(id);
			post_name.add("score");
			post_data.add(score);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0)
				{error=obj.getString("message");}else{
					// Any nonzero statecode counts as success. The reply then carries a fixed
					// success text instead of the server's message.
					result=1;error="投票成功!";}
			}
		}else{
			error="投票失败!";
		}
		sendMsgToAct(intent, result, error, null);
	}
	
	/**
	 * 获取新闻详情
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_news_detail(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// id and zt are required. classid and oauth_token are added to the post even when they are
		// null.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_content&version=2.0";
		List<News_detail> list = null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String id = intent.getStringExtra("id");
		String classid = intent.getStringExtra("classid");
		String zt = intent.getStringExtra("zt");
		String oauth_token = intent.getStringExtra("oauth_token");
		if (id==null||"".equals(id)||zt==null||"".equals(zt)){
			error="参数错误！";
		}else{
			post_name.add("id");
			post_data.add(id);
			post_name.add("classid");
			post_data.add(classid);
			post_name.add("zt");
			post_data.add(zt);
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				// related sits at the top level of the reply, beside data. It has to be captured
				// before obj is reassigned to the data object.
				JSONArray obj_related = null;
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
				}else{
					RuntimeExceptionDao<News_detail, Integer> dao = getHelper().get_news_detail_dao();
					News_detail old= dao.queryForId(Integer.parseInt(id));
					
					if (obj.has("related")) // 如果有“相关阅读”则获取“相关阅读”
					{
						obj_related=obj.getJSONArray("related");
					}
					
					obj = obj.getJSONObject("data");
					News_detail data=new News_detail();
					data.ID=Integer.parseInt(obj.getString("ID"));
					data.ClassID=Integer.parseInt(obj.getString("ClassID"));
					data.title=obj.getString("title");
					data.Content=obj.getString("Content");
					// Content arrives Base64-encoded. It is decoded with Base64.DEFAULT and turned
					// into a String using the platform default charset, which on Android is UTF-8.
					byte[] b=Base64.decode(data.Content, Base64.DEFAULT);
					data.Content=new String (b);
					data.Editor=obj.getString("Editor");
					data.Author=obj.getString("Author");
					data.Source=obj.getString("Source");
					data.PublishTime=TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
					data.ClassCn=obj.getString("ClassCn");
					data.absContent=obj.getString("absContent");
					data.isStore=obj.getInt("isStore");
					
					data.IsPic=Integer.parseInt(obj.getString("IsPic"));
					if (data.IsPic==1){
						data.pic=obj.getString("pic");
					}
					data.zt=Integer.parseInt(obj.getString("zt"));
					data.Url=obj.getString("Url");
					if (obj.has("videourl")){
						data.videourl=obj.getString("videourl");
					}
					data.reply=obj.getString("reply");
					
					// IMG rows are synced under the requested id. The if body is empty, so their
					// change flag does not feed into the result.
					if (obj.has("IMG")&&setIMG(obj.getJSONArray("IMG"),id)){
						
					}
					
				boolean	hasNewBoolean;
				if (old==null)
				{
					dao.create(data);
					hasNewBoolean=true;
				}
				else
				{
					if (!old.equals(data)){
						dao.update(data);
						hasNewBoolean=true;
					}else{
						hasNewBoolean=false;
					}
				}
				
				// Related-news changes are folded into hasNewBoolean. A detail whose own fields
				// are unchanged still returns 1, with the row, when its related list was
				// rewritten.
				if (obj_related!=null){
					boolean related_hasNew=setRelatedNews(obj_related, String.valueOf(data.ID));
					hasNewBoolean=hasNewBoolean||related_hasNew;
				}
				if (hasNewBoolean)
				{
					result=1;
					
					// The reply holds the detail row reloaded by ID. With result 0 no list is
					// sent.
					list = dao.queryForEq("ID", id);
				}
				else
				{
					result=0;
				}
				}
			}else if(jsonString.equals("[]\n")){
				error="加载失败！";
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取评论列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_pinglun(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Pinglun entries are not cached; each call builds a fresh list from the reply. Because
		// list starts non-null, a Bundle is attached to every reply this method sends, failures
		// included.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_reply&version=2.0";
		List<Pinglun> list = new ArrayList<Pinglun>();
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();

		String aid = intent.getStringExtra("aid");
		String classid = intent.getStringExtra("classid");
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		String oauth_token = intent.getStringExtra("oauth_token");
		String type=intent.getStringExtra("zt");
		if (aid==null||"".equals(aid)){
			error="参数错误！";
		}else{
			post_name.add("aid");
			post_data.add(aid);
			post_name.add("classid");
			post_data.add(classid);
			post_name.add("limit");
			post_data.add(String.valueOf(limit));
			post_name.add("page");
			post_data.add(String.valueOf(page));
			post_name.add("oauth_token");
			// String.valueOf turns a null token into the text "null" before it is posted.
			post_data.add(String.valueOf(oauth_token));
			post_name.add("type");
			post_data.add(type);
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				int total=0;
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
				}else{
					obj = obj.getJSONObject("data");
						// total decides the outcome before any parsing: 0 gives 3, and a total
						// below page*limit gives 2. Example: total 25, limit 10. Page 3 compares
						// 25 with 30 and returns 2; page 2 goes on to read posts.
						total=obj.getInt("total");
						if (total==0)
						{
								result=3;
						}
						else if (total<page*limit)
						{
							result=2;
						}
						else{
							if (obj.has("posts"))
							{
								JSONArray arr=obj.getJSONArray("posts");
								for (int i=0;i<arr.length();i++){
									obj=arr.getJSONObject(i);
									Pinglun data=new Pinglun();
									data.tid=obj.getString("tid");
									data.content=obj.getString("content");
									// dateline is read as a string and formatted with the
									// hour-minute pattern through the overload that takes text.
									data.dateline=TimeConvert.getStrTime(obj.getString("dateline"), pattern_tousu);
									data.author=obj.getString("author");
									data.authorid=obj.getString("authorid");
									data.avatar=obj.getString("avatar");
									
									list.add(data);
								}
								// An empty posts array gives 2 after the first page and 3 on page
								// 0. Any items give 1. A negative page with no items leaves -1.
								if (arr.length()==0&&page>0)
								{
										result=2;
								}
								else if (arr.length()==0&&page==0)
								{
									result=3;	
								}else{
									result=1;
								}
							}else{
								// With no posts key, page 0 gives 3 and positive pages give 2. A
								// negative page leaves the result at -1.
								if (page>0){
									result=2;
								}else if (page==0){
									result=3;
								}
							}
						}
				}
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 添加评论
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void add_pinglun(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// tid and content are required. The post goes to a separate commit endpoint, and the
		// server message is returned on success as well as failure.
		int result=-1;
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/app_commit.php?version=2.0";
		String tid = intent.getStringExtra("tid");
		String classid = intent.getStringExtra("classid");
		String content=intent.getStringExtra("content");
		String oauth_token = intent.getStringExtra("oauth_token");
		String type=intent.getStringExtra("zt");
		String error;
		if (tid==null||"".equals(tid)||content==null||"".equals(content)){
			error="新闻不存在或评论内容获取失败！";
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			post_name.add("tid");
			post_data.add(tid);
			post_name.add("classid");
			post_data.add(classid);
			post_name.add("type");
			post_data.add(type);
			post_name.add("content");
			post_data.add(String.valueOf(content));
			post_name.add("oauth_token");
			post_data.add(String.valueOf(oauth_token));
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n")&&!jsonString.equals(""))
			{
				JSONObject obj = new JSONObject(jsonString);
				if (obj.getInt("statecode")==0){
					result=-1;
					error=obj.getString("message");
				}else{
					result=1;
					error=obj.getString("message");
				}

			}
			else{
				// An empty or "[]\n" body is reported as -1 with a fixed failure text.
				result=-1;
				error="评论失败！";
			}
		}
		
		sendMsgToAct(intent, result, error, null);
	}
	
	/**
	 * 添加收藏
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void add_shoucang(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Token, id and zt are required. The server message comes back with -1 when statecode is 0
		// and with 1 otherwise. No local table is touched.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=set_news_store&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String oauth_token = intent.getStringExtra("oauth_token");
		String id = intent.getStringExtra("id");
		String classid = intent.getStringExtra("classid");
		String zt = intent.getStringExtra("zt");
		if (oauth_token!=null&&!"".equals(oauth_token)&&id!=null&&!"".equals(id)&&zt!=null&&!"".equals(zt)){
		
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			post_name.add("id");
			post_data.add(id);
			post_name.add("classid");
			post_data.add(classid);
			post_name.add("zt");
			post_data.add(zt);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					result=-1;
					error=obj.getString("message");
					}else{
						error=obj.getString("message");
						result=1;
					}			
			}
		}
		else{
			error="收藏失败!";
		}
		sendMsgToAct(intent, result, error, null);
	}
	
	/**
	 * 取消收藏
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void del_shoucang(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=del_news_store&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String oauth_token = intent.getStringExtra("oauth_token");
		String id = intent.getStringExtra("id");
		String classid = intent.getStringExtra("classid");
		String zt = intent.getStringExtra("zt");
		// Unlike add_shoucang, zt is not checked here, and a null zt is still added to the post.
		if (oauth_token!=null&&!"".equals(oauth_token)&&id!=null&&!"".equals(id)){
		
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			post_name.add("id");
			post_data.add(id);
			post_name.add("classid");
			post_data.add(classid);
			post_name.add("zt");
			post_data.add(zt);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					result=-1;
					error=obj.getString("message");
					}else{
						error=obj.getString("message");
						result=1;
					}
			}
		}
		else{
			error="操作失败!";
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 获取收藏列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_shoucang(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// A paged list read straight from the server. Nothing is cached except the tuji children
		// of atlas entries. type must be present (default -1 means missing). Type 3 also needs
		// both coordinates, which are then sent.
		List<Shoucang> list = null;
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_store&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String oauth_token = intent.getStringExtra("oauth_token");
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		int type = intent.getIntExtra("type", -1);
		String Latitude = null;
		String Longitude = null;
		if (type==3)
		{
			Latitude = intent.getStringExtra("Latitude");
			Longitude = intent.getStringExtra("Longitude");
		}
		
		// A missing type, or type 3 without coordinates, replies -1 with an error text and makes
		// no request.
		if (type==-1){
			error="参数错误";
		}else if(type==3&&(Latitude==null||"".equals(Latitude)||Longitude==null||"".equals(Longitude))){

			error="参数错误";
		}
		else
		{
		
				post_name.add("oauth_token");
				post_data.add(oauth_token);
				post_name.add("limit");
				post_data.add(String.valueOf(limit));
				post_name.add("page");
				post_data.add(String.valueOf(page));
				post_name.add("type");
				post_data.add(String.valueOf(type));
				
				if(type==3){
					post_name.add("Latitude");
					post_data.add(Latitude);
					post_name.add("Longitude");
					post_data.add(Longitude);
				}
				
				String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
				if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
				{
		
					JSONObject obj = new JSONObject(jsonString);
					if (obj.getInt("statecode")==0){
						error=obj.getString("message");
						// In this handler a statecode of 0 maps to -99 rather than -1.
						result=-99;
					}else{
							obj = obj.getJSONObject("data");
							int totalpages = obj.getInt("totalpages");
							if (page<totalpages)
							{
								JSONArray arr=obj.getJSONArray("value");
									list = new ArrayList<Shoucang>();
									
									for (int i = 0; i < arr.length(); i++) {
										obj = arr.getJSONObject(i);
										Shoucang data =new Shoucang();
										data.ID=Tools.parseInt(obj.getString("ID"));
										if (obj.has("ClassID"))
										data.classId=obj.getString("ClassID");
										if (obj.has("ClassCn"))
										data.ClassCn=obj
												.getString("ClassCn");
										data.title=obj.getString("title");
										data.zt=Tools.parseInt(obj.getString("zt"));
										data.Url=obj.getString("Url");
										
										data.IsPic=Tools.parseInt(obj.getString("IsPic"));
										if (data.IsPic==1)
											data.pic=obj.getString("pic");
										data.IsAtlas= Tools.parseInt(obj.getString("IsAtlas"));
										
										data.PublishTime=obj.getString("PublishTime");
										data.absContent=obj.getString("absContent");
									
										data.reply=obj.getString("reply");
										
										// tuji is synced only when IsAtlas is 1 and the key
										// exists. Its change flag is discarded.
										if (data.IsAtlas==1&&obj.has("tuji"))
											setTuji(obj.getJSONArray("tuji"), String.valueOf(data.ID));
										// Extra fields depend on type: 3 adds Latitude, Longitude,
										// distance and score; 4 adds Actor and UpDate. Each is
										// read only when present.
										if (type==3){
											if (obj.has("Latitude"))
											data.Latitude=Double.parseDouble(obj.getString("Latitude"));
											if (obj.has("Longitude"))
											data.Longitude=Double.parseDouble(obj.getString("Longitude"));
											if (obj.has("distance"))
											data.distance=obj.getString("distance");
											if (obj.has("score"))
											data.score=Double.parseDouble(obj.getString("score"));
										}else if (type==4){
											if (obj.has("Actor"))
											data.Actor=obj.getString("Actor");
											if (obj.has("UpDate"))
											data.UpDate=obj.getString("UpDate");
										}
										
										list.add(data);
									}
									// An empty value array gives 3 on page 0 and 2 later. Any
									// items give 1, with the freshly built list.
									if (arr.length()==0)
									{
										if (page==0)
											result=3;
										else
											result=2;
									}
									else
										result=1;
							}
							else
							{
								// When page is at or past totalpages, the reply is 3 with a fixed
								// message if totalpages is 0, and 2 otherwise. list stays null in
								// both cases.
								if (totalpages==0)
								{
									result=3;
									error="没有收藏数据!";
									}
								else
									result=2;
							}
						
					}	
				}else if(jsonString.equals("[]\n")){
					// A body of exactly "[]\n" is reported as 2.
					result=2;
				}	
		}	
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取专题列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_zhuanti_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		
		// Uses the same positional sync as get_news_list, but the Zhuanti_list cache is the whole
		// table from queryForAll rather than rows filtered by classid. Different classids
		// therefore share one index space.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_list&version=2.0";
		List<Zhuanti_list> list = null;
		String classid = intent.getStringExtra("classid");
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		if (classid==null||"".equals(classid)){
			error="参数错误";
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			
			post_name.add("classid");
			post_data.add(classid);
			
			post_name.add("limit");
			post_data.add(String.valueOf(limit));
			
			post_name.add("page");
			post_data.add(String.valueOf(page));
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				if (obj.getInt("statecode")==0){error=obj.getString("message");}
				else
				{
					obj = obj.getJSONObject("data");
					int totalpages = obj.getInt("totalpages");
					RuntimeExceptionDao<Zhuanti_list, Integer> dao = getHelper().get_zhuanti_list_dao();
					// Cache index limit*page+i is counted over all rows in the table, in the order
					// queryForAll returns them.
					list = dao.queryForAll();
					if (page < totalpages)
					{
						Boolean hasNewBoolean=false;
						JSONArray arr = obj.getJSONArray("value");
						for (int i = 0; i < arr.length(); i++)
						{
							obj = arr.getJSONObject(i);
							Zhuanti_list data = new Zhuanti_list();
							data.zhuantiID = obj.getInt("ID");
							data.title = obj.getString("title");
							
							data.IsPic=Integer.parseInt(obj.getString("IsPic"));
							
							if (data.IsPic==1)
							{
								// The picture comes from ypic and is set only when IsPic is 1.
								data.pic=obj.getString("ypic");
							}
							data.ClassID = obj.getString("ClassID");
							data.PublishTime = TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
							data.Url = obj.getString("Url");
							data.IsAtlas=obj.getInt("IsAtlas");
							
							if (list.size() <= limit * page + i) {
								dao.create(data);
								hasNewBoolean = true;
							} else {
								if (!list.get(limit * page + i).equals(data)) {
									data.id = list.get(limit * page + i).id;
									dao.update(data);
									hasNewBoolean = true;
								}
							}
						}
						
						if (list.size() > limit * page + arr.length()&&arr.length()<limit) {
							for (int i = limit * page + arr.length(); i < list
									.size(); i++) {
								dao.delete(list.get(i));
								hasNewBoolean = true;
							}
						}
						
						// Same decision as get_news_list: 0 only for an unchanged page 0, 1 after
						// any write or for later pages, and 3 or 2 when the page is empty or lies
						// beyond the cache.
						if (arr.length()!=0&&list.size() >= limit*page ) {
							if (!hasNewBoolean&&page<=0) {
								result=0;
								list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							} else {
								result=1;//是否有更新
								list = dao.queryForAll();
								list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							}
						} else {
							if (page == 0){
								result=3;
							}else{
								result=2;
							}
						}
					}else
					{
						if (totalpages==0)
						{
							result=3;
						}
						else
						{
							result=2;
						}
					}
				}
			}else if (jsonString.equals("[]\n"))
			{
				result=2;
			}
			
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取单个专题的新闻列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_zhuanti_one_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		
		// Uses the get_zhtnews action. Rows are cached per classid in the ColId column and follow
		// the same positional create, update and prune steps as get_news_list.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_zhtnews&version=2.0";
		List<Zhuanti_one_list> list = null;
		String classid = intent.getStringExtra("classid");
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		if (classid==null||"".equals(classid)){
			error="参数错误";
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			
			post_name.add("classid");
			post_data.add(classid);
			
			post_name.add("limit");
			post_data.add(String.valueOf(limit));
			
			post_name.add("page");
			post_data.add(String.valueOf(page));
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				if (obj.getInt("statecode")==0){error=obj.getString("message");}
				else
				{
					obj = obj.getJSONObject("data");
					int totalpages = obj.getInt("totalpages");
					RuntimeExceptionDao<Zhuanti_one_list, Integer> dao = getHelper().get_zhuanti_one_list_dao();
					
					list = dao.queryForEq("ColId", classid);
					
					if (page < totalpages)
					{
						Boolean hasNewBoolean=false;
						
						// picurl is read once from the data object and copied onto every row of
						// the page. A reply without it throws before any row is written.
						String picurl=obj.getString("picurl");
						
						JSONArray arr = obj.getJSONArray("value");
						for (int i = 0; i < arr.length(); i++)
						{
							obj = arr.getJSONObject(i);
							Zhuanti_one_list data=new Zhuanti_one_list();
							data.picurl = picurl;
							data.newsID = obj.getString("ID");
							data.Title = obj.getString("title");
							data.ColId = classid;
							data.Other1 = obj.getString("absContent");
							data.CREATEDATE = TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
							data.IsPic=Integer.parseInt(obj.getString("IsPic"));
							
							if (data.IsPic==1){
								data.SmallPicUrl = obj.getString("pic");
							}else{
								data.SmallPicUrl="";
							}
							data.IsAtlas=obj.getInt("IsAtlas");
							data.reply = String.valueOf(obj.getInt("reply"));
							data.Url = obj.getString("Url");
							// For IsAtlas 1 the tuji array is required. Its changes count toward
							// the page's result.
							if (data.IsAtlas==1&&setTuji(obj.getJSONArray("tuji"), data.newsID))
								hasNewBoolean = true;
							if (list.size() <= limit * page + i) {
								dao.create(data);
								hasNewBoolean = true;
							} else {
								if (!list.get(limit * page + i).equals(data)) {
									data.id = list.get(limit * page + i).id;
									dao.update(data);
									hasNewBoolean = true;
								}
							}
						}
						
						if (list.size() > limit * page + arr.length()&&arr.length()<limit) {
							for (int i = limit * page + arr.length(); i < list
									.size(); i++) {
								dao.delete(list.get(i));
								hasNewBoolean = true;
							}
						}
						
						if (arr.length()!=0&&list.size() >= limit*page ) {
							if (!hasNewBoolean&&page<=0) {
								result=0;
								list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							} else {
								result=1;
								list = dao.queryForEq("ColId", classid);
								list = list.subList(limit*page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
							}
						} else {
							if (page == 0){
								result=3;
							}else{
								result=2;
							}
						}
					}
					else
					{
						if (totalpages==0)
						{
							result=3;
						}
						else
						{
							result=2;
						}
					}
				}
			}else if (jsonString.equals("[]\n"))
			{
				result=2;
			}
			
		}
		sendMsgToAct(intent, result, error, list);
	}

	/**
	 * 获取猜你喜欢
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@Deprecated
	private void get_guess_u_like(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		
		// A plain GET with no parameters. Results are not cached except for tuji children. The
		// result depends only on list size: 1 if any item was parsed, else 3, even when the server
		// reported failure.
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_news_ulike&version=2.0";
		List<News_list> list = new ArrayList<News_list>();
		
			String jsonString=HttpUtil.doGetx(api_url);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj =new JSONObject(jsonString);
				if (obj.getInt("statecode")==0)
				{
					error=obj.getString("message");
				}
				else
				{
					JSONArray arr = obj.getJSONArray("data");
					for (int i=0;i<arr.length();i++)
					{
						obj =arr.getJSONObject(i);	 
							News_list data=new News_list();
							data.newsID = obj.getString("ID");
							data.Title = obj.getString("title");
							// ColId comes from each entry's own ClassID, since this list mixes
							// classes.
							data.ColId = obj.getString("ClassID");
							data.Other1 = obj.getString("absContent");
							data.CREATEDATE = TimeConvert.getStrTime(obj.getInt("PublishTime"), pattern);
							
							data.IsPic=Integer.parseInt(obj.getString("IsPic"));
							if (data.IsPic==1){
								data.SmallPicUrl = obj.getString("pic");
							}else{
								data.SmallPicUrl="";
							}
							data.IsAtlas=obj.getInt("IsAtlas");
							data.reply = String.valueOf(obj.getInt("reply"));
							data.Url = obj.getString("Url");
							if (data.IsAtlas==1){
								setTuji(obj.getJSONArray("tuji"), data.newsID);
							}
							
							list.add(data);
					}
				}

			}
			int result;
			// A failure reply leaves the list empty, so it ends as 3 with the server message in
			// the text slot.
			if (list.size()>0)
				result=1;
			else
				result=3;
			sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 添加爆料
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@Deprecated
	private void add_baoliao(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// title, tname, content and memo must be non-empty. Missing values reply -1 with a prompt
		// text and make no request. The other string extras are posted as given, possibly null.
		int result=-1;
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=set_boom_news";
		int baoliao_id = intent.getIntExtra("id", 0);
		int index = intent.getIntExtra("index", 0);
		String oauth_token = intent.getStringExtra("oauth_token");
		String title = intent.getStringExtra("title");
		String tname = intent.getStringExtra("tname");
		String content = intent.getStringExtra("content");
		String memo = intent.getStringExtra("memo");
		String xindex = intent.getStringExtra("xindex");
		String yindex = intent.getStringExtra("yindex");
		String area = intent.getStringExtra("area");
		String type=intent.getStringExtra("type");
		String [] imgs = intent.getStringArrayExtra("imgs");
		String error;
		if (title==null||"".equals(title)||tname==null||"".equals(tname)||content==null||"".equals(content)||memo==null||"".equals(memo)){
			error="请补全标题、内容、联系方式";
			sendMsgToAct(intent, result, error, null);
			return ;
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			post_name.add("title");
			post_data.add(title);
			post_name.add("tname");
			post_data.add(tname);
			post_name.add("content");
			post_data.add(content);
			post_name.add("memo");
			post_data.add(memo);
			post_name.add("xindex");
			post_data.add(xindex);
			post_name.add("yindex");
			post_data.add(yindex);
			post_name.add("area");
			post_data.add(area);
			post_name.add("type");
			post_data.add(type);
			// Image strings are posted as img1, img2 and so on, in array order.
			for (int i=0;i<imgs.length;i++)
			{
				post_name.add("img"+(i+1));
				post_data.add(imgs[i]);
			}
			RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper().get_baoliao_send_dao();
			// The Baoliao_send rows matching the id extra are loaded before the request. They are
			// returned unchanged with the reply whatever the outcome.
			List<Baoliao_send>  list = baoliao_dao.queryForEq("id", baoliao_id);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			
			
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
					result=-1;
					// The text slot is overwritten with the index extra in every outcome,
					// discarding the server message just read. The caller gets its index in obj
					// and success or failure in arg1.
					error=String.valueOf(index);
					}else{
						result=1;
						error=String.valueOf(index);
					}
			}
				else{
				result=-1;
				error=String.valueOf(index);
			}
				
			sendMsgToAct(intent, result, error, list);
		}
		
	}
	
	/**
	 * 登录
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void user_login(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// A missing username or password replies -1 with the generic text and no request.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/app_login.php";
		String username = intent.getStringExtra("username");
		String pwd = intent.getStringExtra("pwd");
		if(username == null || "".equals(username) ||pwd == null || "".equals(pwd))
		{
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("username");
		post_data.add(username);
		post_name.add("type");
		// type is sent as the fixed value "0" alongside the credentials.
		post_data.add("0");
		post_name.add("password");
		post_data.add(pwd);
		
		// userId and channelId are read from the push preferences and sent along; they are empty
		// strings when absent.
		SharedPreferences sp_push = getSharedPreferences("push", MODE_PRIVATE);
		post_name.add("userid");
		post_data.add(sp_push.getString("userId", ""));
		post_name.add("channelId");
		post_data.add(sp_push.getString("channelId", ""));
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0) {
				result=-1;
				error=obj.getString("message");
			}
			else
			{
				// On success the session is written to USERINFO. The reply's auth field is stored
				// under the key oauth_token, next to uid, username, mobile, photo and user_agent.
				SharedPreferences.Editor editor = getSharedPreferences("USERINFO", MODE_PRIVATE).edit();
				editor.putString("uid", obj.getString("uid"));
				editor.putString("username", obj.getString("username"));
				editor.putString("oauth_token", obj.getString("auth"));
				editor.putString("mobile", obj.getString("mobile"));
				editor.putString("photo", obj.getString("photo"));
				editor.putString("user_agent", obj.getString("user_agent"));
				// commit writes synchronously, so the values are stored before the dingyue sync
				// and the reply message.
				editor.commit();
				
				JSONArray arr = obj.getJSONArray("lanmu");
				
				RuntimeExceptionDao<Dingyue_list, Integer> dao = getHelper().get_dingyue_list_dao();
				List<Dingyue_list> dingyue_list = dao.queryForAll();
				boolean hasNew=false;
				// Local dingyue flags are aligned with the reply's lanmu list. Rows with flag 1
				// are skipped. The others get dingyue 1 if their classid appears in lanmu and 0
				// otherwise, and only rows whose value changes are written.
				for (int i = 0; i < dingyue_list.size(); i++)
				{
					Dingyue_list dingyue = dingyue_list.get(i);
					if (dingyue.flag==1)
						continue;
					boolean hasDingyue=false;
					for (int j = 0; j < arr.length(); j++)
					{
						obj = arr.getJSONObject(j);
						if (obj.getInt("classid")==dingyue.classid)
						{
							hasDingyue=true;
							break;
						}
					}
					if (hasDingyue){
						if (dingyue.dingyue!=1)
						{
							dingyue.dingyue=1;
							dao.update(dingyue);
							hasNew=true;
						}
					}
					else{
						if (dingyue.dingyue!=0)
						{
							dingyue.dingyue=0;
							dao.update(dingyue);
							hasNew=true;
						}
					}
				}
				// The result is 1 whenever the login succeeded. The text slot holds a change
				// notice only if some dingyue flag was rewritten; otherwise it keeps its initial
				// default text.
				result=1;
				if (hasNew){
					error="订阅有变更";
				}
			}
		}
		sendMsgToAct(intent, result, error, null);
	}
	
	/**
	 * 退出登录
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void user_loginout(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Only the server is told about the logout. No local preferences or tables are cleared
		// here.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/ajax_logout.php";
		String oauth_token = intent.getStringExtra("oauth_token");

		if(oauth_token == null || "".equals(oauth_token))
		{
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("oauth_token");
		post_data.add(oauth_token);

		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){
				result=-1;
				error=obj.getString("message");
			}else{
				result=1;
			}
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 注册
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void user_register(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// A missing username or password replies -1 with an error text before any request.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/ajax_register.php";
		String username = intent.getStringExtra("username");
		String pwd = intent.getStringExtra("pwd");

		if(username == null || "".equals(username) ||pwd == null || "".equals(pwd))
		{
			error="参数错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("username");
		post_data.add(username);
		post_name.add("password");
		post_data.add(pwd);
		post_name.add("mobile");
		// The username is sent a second time as the mobile field.
		post_data.add(username);

		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0) {
				result=-1;
				error=obj.getString("message");
			}
			else
			{
				// A success reply must contain a data object; without one getJSONObject throws and
				// the caller gets -99.
				obj = obj.getJSONObject("data");
				result=1;
			}
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 获取用户信息
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_user_data(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Reads the profile with the caller's token and rewrites the USERDATA preferences on
		// success. An empty or "[]\n" body gives -1 with a failure text.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/ajax_userinfo.php";
		String oauth_token = intent.getStringExtra("oauth_token");
		if(oauth_token == null || "".equals(oauth_token))
		{
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("oauth_token");
		post_data.add(oauth_token);

		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!jsonString.equals("[]\n")&&!jsonString.equals(""))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){
				result=-1;
				error=obj.getString("message");
			}else{
				obj = obj.getJSONObject("data");
				SharedPreferences sp = getSharedPreferences("USERDATA", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// clear() empties USERDATA before the new values are put, so keys from earlier
				// responses do not survive this write.
				editor.clear();

				editor.putString("photo", obj.getString("photo"));
				// The server's name field is stored under UName.
				editor.putString("UName", obj.getString("name"));
				editor.putString("uid", obj.getString("uid"));
				editor.putString("level", obj.getString("level"));
				editor.putString("usergroup", obj.getString("usergroup"));
				editor.commit();
				result=1;

			}
		}
		else
		{
			result=-1;
			error="获取失败！";
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 获取用户与其它平台的绑定关系
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	@Deprecated
	private void get_user_bind_data(Intent intent) throws ClientProtocolException, IOException {
		// A deprecated GET that appends the user extra to the query string as given. The raw body
		// is turned into a list of maps by Tools.ParseJson and returned with 1.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/Interface/IApp.ashx?type=ReturnMessage&pwd=&platform=&uid=&FORAPP=0";
		String user = intent.getStringExtra("user");
		if(user == null || "".equals(user))
		{
			error="参数错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		// The value is concatenated directly onto the base query, after the fields already fixed
		// in it.
		api_url+="&username="+user;
		List<HashMap<String, String>> list=null;
		String jsonString=HttpUtil.doGetx(api_url);
		if(jsonString!=null&&!jsonString.equals("[]\n")&&!jsonString.equals(""))
		{
			// Any non-empty body counts as success; the parsed maps are passed back without
			// further checks.
			list=Tools.ParseJson(jsonString);
			result=1;
		}
		else
		{
			result=-1;
			error="获取失败！";
		}
		sendMsgToAct(intent, result, error, list);
	}

	/**
	 * 判断是否绑定
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	@Deprecated
	private void get_isbind_data(Intent intent) throws ClientProtocolException, IOException {
		// A deprecated GET where platform and uid are both required. Both are appended to the
		// query, and the parsed body is returned as a list of maps.
		int result=-1;
		String error="出错了";
		String api_url="http://api.portal.example/Interface/IApp.ashx?type=ReturnMessage&username=&pwd=&FORAPP=0";
		String platform = intent.getStringExtra("platform");
		String uid = intent.getStringExtra("uid");
		if(platform == null || "".equals(platform)||uid==null||"".equals(uid))
		{
			error="参数错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		// platform and uid are concatenated onto the base query as given.
		api_url+="&platform="+platform+"&uid="+uid;
		List<HashMap<String, String>> list=null;
		String jsonString=HttpUtil.doGetx(api_url);
		if(jsonString!=null&&!jsonString.equals("[]\n")&&!jsonString.equals(""))
		{
			list=Tools.ParseJson(jsonString);
			result=1;
		}
		else
		{
			result=-1;
			error="获取失败！";
		}
		sendMsgToAct(intent, result, error, list);
	}

	/**
	 * 修改用户信息
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@Deprecated
	private void modify_user_data(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// All four extras are required. They are URL-encoded as UTF-8 into a GET query. This
		// endpoint answers with state and msg fields instead of statecode.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://test.portal.example/Interface_Test/IModifyUserInfo.ashx?action=modifyuserInfo";
		String email = intent.getStringExtra("email");
		String phone = intent.getStringExtra("phone");
		String uname = intent.getStringExtra("uname");
		String username = intent.getStringExtra("username");
		if(email == null || "".equals(email) ||phone == null || "".equals(phone)||uname == null || "".equals(uname)||username == null || "".equals(username))
		{
			error="参数错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		// Each value is encoded separately, so characters such as spaces or ampersands in the name
		// cannot break the query.
		api_url+="&email="+URLEncoder.encode(email, "UTF-8")+"&phone="+URLEncoder.encode(phone, "UTF-8")+"&uname="+URLEncoder.encode(uname, "UTF-8")+"&username="+URLEncoder.encode(username, "UTF-8");

		String jsonString=HttpUtil.doGetx(api_url);
		if(jsonString!=null&&!jsonString.equals("[]\n")&&!jsonString.equals(""))
		{
			
			JSONObject obj= new JSONObject(jsonString);
			String state = obj.getString("state");
			String msg = obj.getString("msg");
			if("success".equals(state))
			{
				SharedPreferences sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
				// On success only the nickname is stored locally, under Nick in USERINFO.
				editor.putString("Nick", uname);
				editor.commit();
				result=1;
			}
			else
			{
				result=-1;
				error=msg;
			}
		}
		else
		{
			result=-1;
			error="获取失败！";
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 修改用户密码
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void modify_user_pwd(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Token, old password and new password are all required. A missing one replies -1 with an
		// error text and makes no request.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/bbsapi/ajax_changepwd.php";
		String oauth_token = intent.getStringExtra("oauth_token");
		String pwdold = intent.getStringExtra("pwdold");
		String pwdnew = intent.getStringExtra("pwdnew");
		if(oauth_token == null || "".equals(oauth_token)||pwdold == null || "".equals(pwdold)||pwdnew == null || "".equals(pwdnew))
		{
			error="参数错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}

		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("oauth_token");post_data.add(oauth_token);
		post_name.add("pwdold");post_data.add(pwdold);
		post_name.add("pwdnew");post_data.add(pwdnew);

		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);

		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){
				error=obj.getString("message");
				}else{
					// Any nonzero statecode counts as success and gets a fixed success text.
					result=1;error="修改成功!";
				}
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 反馈
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	private void feedback(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Only content and phone are checked. The username extra is posted as tname and may be
		// null.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?version=2.0&action=feedback";
		// The extra named username becomes the tname field of the post.
		String tname = intent.getStringExtra("username");
		String content = intent.getStringExtra("content");
		String phone = intent.getStringExtra("phone");
		if(content == null || "".equals(content) ||phone == null || "".equals(phone))
		{
			error="请将数据填写完整!";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("tname");
		post_data.add(tname);
		post_name.add("content");
		post_data.add(content);
		post_name.add("phone");
		post_data.add(phone);

		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){
				error=obj.getString("message");
			}else{
				result=1;
				error="反馈成功！我们会努力做得更好，谢谢！";
			}
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 搜索
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 */

	@Deprecated
	private void search(Intent intent) throws ClientProtocolException, IOException {
		// A deprecated search whose endpoint is chosen by type. A missing type (default -1)
		// replies -1 with an error text.
		int result=-1;
		String error="抱歉，出错了...";
		int type=intent.getIntExtra("type", -1);
		String key=intent.getStringExtra("key");
		if(type==-1 )
		{
			error="搜索类型错误";
			sendMsgToAct(intent, result, error, null);
			return ;
		}
		String api_url="";
		List<HashMap<String, String>> list=null;
		// Types 0 and 1 use the tag search with a fixed count of 100 and pass type on as
		// searchType. Type 2 searches channels by name.
		if(type==0||type==1){
			// key is URL-encoded as UTF-8. A null key makes URLEncoder throw NullPointerException,
			// which the generic catch reports as -99.
			api_url="http://cms.portal.example/Interface/GetInfo.ashx?type=search"+"&Getnum="+100+"&ForApp="+0+"&tag="+URLEncoder.encode(key, "UTF-8")+"&searchType="+type;
		}
		else if(type==2){
			api_url="http://cms.portal.example/Interface/GetInfo.ashx?type=SeachChannels&Name="+URLEncoder.encode(key, "UTF-8");
		}
		String jsonString=HttpUtil.doGetx(api_url);
			if(jsonString!=null&&!"".equals(jsonString))
			{
					    list=Tools.ParseJson(jsonString);								
						// Success needs a non-null, non-empty parsed list; anything else is
						// reported as a failed search with -1.
						if(list!=null&&list.size()>0){
							result=1;
						}else{
							result=-1;
							error="搜索失败!";
						}
			   }
			else{
				result=-1;
				error="搜索失败!";
				
			}
			sendMsgToAct(intent, result, error, list);
	}

	/**
	 * 获取定阅列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_dingyue_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// Posts with no parameters and merges the lanmu list into Dingyue_list keyed by classid,
		// keeping each row's dingyue value. Local rows the server no longer lists are then
		// deleted. The result is 3, 0 or 1, and the reply list is sorted by orders.
		int result=-1;
		List<Dingyue_list> lists = null;
		String error="";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_dingyue_list&version=2.0";
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")!=0)
			{
				// The stored column version is compared with the reply's version, which is 0 when
				// absent. Only a strictly higher version sets if_lanmu_change. That lets defult be
				// copied into noLogin, and the new version is saved afterwards.
				int old_version = Tools.getLanmuVersion(this);
				int version = 0;
				if (obj.has("version")) {
					version = Integer.parseInt(obj.getString("version"));
				}
				boolean if_lanmu_change;
				if (version > old_version) {
					if_lanmu_change = true;
				} else {
					if_lanmu_change = false;
				}
				
				JSONArray arr = obj.getJSONArray("lanmu");	
				RuntimeExceptionDao<Dingyue_list, Integer> dao = getHelper().get_dingyue_list_dao();
				boolean hasNew = false;	
				for (int i=0;i<arr.length();i++)
				{
					obj =arr.getJSONObject(i);
					Dingyue_list data=new Dingyue_list() ;
					// JSON errors are caught per item, so one bad entry does not stop the loop.
					// The entry is still looked up and written with whichever fields were filled
					// before the error.
					try {
						data.classid=obj.getInt("classid");
						data.title=obj.getString("title");
						data.lbo=obj.getString("lbo");
						data.orders=obj.getInt("orders");
						data.flag =obj.getInt("flag");
						if (obj.has("defult")&&if_lanmu_change){
							data.noLogin = obj.getInt("defult");
						}
						
					} catch (JSONException e) {
						error="网络不稳定，请稍后重试";
						e.printStackTrace();
					}
					// The lookup uses classid as the primary key; an unknown classid is created as
					// a new row.
					Dingyue_list old=dao.queryForId(data.classid);
					if (old==null){
						dao.create(data);
						hasNew=true;
					}else{
						if (!old.equals(data))
						{
							// When an existing row differs, its dingyue value is copied across
							// before the update, so refreshed server data does not reset it. Other
							// local fields are not copied.
							data.dingyue=old.dingyue;
							dao.update(data);
							hasNew=true;
						}
					}
				}
				// The version is saved only after the merge. An exception in the loop above skips
				// this step, so the next run sees the old version and applies the defult values
				// again.
				if (if_lanmu_change) {
					Tools.setLanmuVersion(this, version);
				}

				List<Dingyue_list> list = dao.queryForAll();
				// Removal pass: each stored row is kept if any server entry has its classid, and a
				// JSON error while checking also keeps it. Example: stored 1, 2, 3 with server 1,
				// 3 deletes row 2 and sets hasNew.
				for (int i = 0; i < list.size(); i++)
				{
					boolean hasRemove=true;
					Dingyue_list dy_old=list.get(i);
					for (int j = 0; j < arr.length(); j++)
					{
						try {
							if (arr.getJSONObject(j).getInt("classid")==dy_old.classid){
								hasRemove=false;
							}
						} catch (JSONException e) {
							hasRemove=false;
							error="网络不稳定，请稍后重试";
							e.printStackTrace();
						}
					}
					if (hasRemove){
						dao.delete(dy_old);
						hasNew=true;
					}
				}
				
				// An empty lanmu array gives 3. By this point the removal pass has already deleted
				// every stored row.
				if(arr.length()==0)
				{						
					result=3;	
				}
				else
				{
					if (hasNew){
						result=1;
						// The reply list comes from a query ordered by orders ascending. With
						// result 0 no list is sent.
						lists = dao.queryBuilder().orderBy("orders", true).query();
					}
					else{
						result=0;
					}
				}
			}
			else
			{
				result=-1;
				error=obj.getString("message");
			}
		}
		sendMsgToAct(intent, result, error, lists);
	}
	
	/**
	 * 添加订阅
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void add_dingyue(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// idstr is a comma-separated classid list that may be empty but not null. With a stored
		// token the server is updated first and local dingyue flags follow. Without a token only
		// local noLogin flags change. A null idstr replies -1.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?action=set_news_dingyue&version=2.0";
		// The token comes from stored user info, not from the intent.
		String oauth_token = Tools.getUserInfo(this, "oauth_token");
		String idstr = intent.getStringExtra("idstr");
		
		if (oauth_token!=null&&!"".equals(oauth_token)&&idstr!=null){
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			post_name.add("oauth_token");
			post_data.add(oauth_token);
			post_name.add("idstr");
			post_data.add(idstr);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
					}else{
						// Split on commas, with empty pieces skipped below, so "3,,7" selects 3
						// and 7. A non-numeric piece throws NumberFormatException and the reply
						// becomes -99.
						String[] ids = idstr.split("\\,");
							RuntimeExceptionDao<Dingyue_list, Integer> dao = getHelper().get_dingyue_list_dao();
							List<Dingyue_list> dingyue_list = dao.queryForAll();
							boolean hasNew=false;
							for (int i = 0; i < dingyue_list.size(); i++)
							{
								boolean hasDingyue=false;
								Dingyue_list dingyue = dingyue_list.get(i);
								// Rows with flag 1 are never changed by this handler.
								if (dingyue.flag==1)
									continue;
								for (int j = 0; j < ids.length; j++)
								{
									if (!"".equals(ids[j])&&Integer.parseInt( ids[j])==dingyue.classid)
									{
										hasDingyue=true;
										break;
									}
								}
								if (hasDingyue){
									if (dingyue.dingyue!=1)
									{
										dingyue.dingyue=1;
										dao.update(dingyue);
										hasNew=true;
									}
								}
								else{
									if (dingyue.dingyue!=0)
									{
										dingyue.dingyue=0;
										dao.update(dingyue);
										hasNew=true;
									}
								}
							}
							// The result is 1 once the server accepted the change. The text slot
							// holds a change notice only when some flag was written; otherwise it
							// keeps the default text.
							result=1;
							if (hasNew){
								error="订阅有变更";
							}
					}			
			}
		}else if((oauth_token==null||"".equals(oauth_token)) && idstr!=null){
			// 未登录时只更新本地订阅状态
			String[] ids = idstr.split("\\,");
			// The logged-out path writes noLogin instead of dingyue, keeping the two states apart,
			// and makes no request. The same matching rules apply.
			RuntimeExceptionDao<Dingyue_list, Integer> dao = getHelper().get_dingyue_list_dao();
			List<Dingyue_list> dingyue_list = dao.queryForAll();
			boolean hasNew=false;
			for (int i = 0; i < dingyue_list.size(); i++)
			{
				boolean hasDingyue=false;
				Dingyue_list dingyue = dingyue_list.get(i);
				if (dingyue.flag==1)
					continue;
				for (int j = 0; j < ids.length; j++)
				{
					if (!"".equals(ids[j])&&Integer.parseInt( ids[j])==dingyue.classid)
					{
						hasDingyue=true;
						break;
					}
				}
				if (hasDingyue){
					if (dingyue.noLogin!=1)
					{
						dingyue.noLogin=1;
						dao.update(dingyue);
						hasNew=true;
					}
				}
				else{
					if (dingyue.noLogin!=0)
					{
						dingyue.noLogin=0;
						dao.update(dingyue);
						hasNew=true;
					}
				}
			}
			result=1;
			if (hasNew){
				error="订阅有变更";
			}
		}else{
			// Only a null idstr reaches this branch.
			error="保存失败!";
		}
		sendMsgToAct(intent, result, error, null);
	}

	/**
	 * 获取投诉列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_tousu_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Uses a separate endpoint whose action is picked by the act and op fields. The cache is
		// the whole Tousu_list table, and positions are mapped as in get_news_list.
		int result=-1;
		List<Tousu_list> list = null;
		String error="抱歉，出错了...";
		String api_url="http://ts.portal.example/api.php";
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("act");
		post_data.add("wxhn");
		post_name.add("op");
		post_data.add("list");
		post_name.add("limit");
		post_data.add(String.valueOf(limit));
		post_name.add("page");
		post_data.add(String.valueOf(page));
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj = new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){error=obj.getString("message");}
			else
			{
				obj = obj.getJSONObject("data");
				// In this reply the page count key is totalPages, with a capital P.
				int totalpages = obj.getInt("totalPages");
				RuntimeExceptionDao<Tousu_list, Integer> dao = getHelper().get_tousu_list_dao();
				list = dao.queryForAll();
				if (page < totalpages)
				{
					Boolean hasNewBoolean=false;
					JSONArray arr = obj.getJSONArray("value");
					for (int i = 0; i < arr.length(); i++)
					{
						obj = arr.getJSONObject(i);
						Tousu_list data = new Tousu_list();
						data.title=obj.getString("title");
						data.tousuID=obj.getInt("id");
						// publishTime is formatted with the hour-minute pattern.
						data.publishTime=TimeConvert.getStrTime(obj.getInt("publishTime"), pattern_tousu);
						data.isPic=obj.getInt("isPic");
						data.reply=String.valueOf(obj.getInt("reply"));
						
						if (data.isPic==1){
							data.pic = obj.getString("pic");
						}else{
							data.pic="";
						}
						
						// Worked example: limit 10, page 1, i 2 targets cache index 12. It is
						// created when 12 or fewer rows exist, otherwise compared with row 12 and
						// rewritten with its id when different.
						if (list.size() <= limit * page + i)
						{
							dao.create(data);
							hasNewBoolean=true;
						}
						else
						{
							if (!list.get(limit * page + i).equals(data))
							{
								data.id=list.get(limit * page + i).id;
								dao.update(data);
								hasNewBoolean = true;
							}
						}
					}
					
					// Trailing rows are deleted only after a short page, as in the other paged
					// lists.
					if (list.size()>limit*page+arr.length() && arr.length()<limit)
					{
						for (int i=limit*page+arr.length();i<list.size();i++)
						{
							dao.delete(list.get(i));
							hasNewBoolean=true;
						}
					}
					
					// There is no empty-page check here. A cache shorter than limit*page gives 2.
					// Otherwise page 0 with no writes gives 0 and anything else gives 1. Example:
					// page 0 with no items and an empty cache returns 0 with an empty slice.
					if (list.size() < limit*page){
						result=2;
					}else if (!hasNewBoolean && page<=0){
						result=0;
						list = list.subList(limit * page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
					}else{
						result=1;
						list = dao.queryForAll();
						list = list.subList(limit * page, (page+1)*limit>list.size()?list.size():(page+1)*limit);
					}
				}else{
					if (totalpages==0){
						result=3;
					}
					else{
						result=2;
					}
				}
			}
		}else if (jsonString.equals("[]\n"))
		{
			result=2;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取投诉详情
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_tousu_detail(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Fetches one Tousu entry by id and merges its detail fields into the Tousu_list row with
		// the same tousuID, creating that row when none exists.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://ts.portal.example/api.php";
		String id = intent.getStringExtra("id");
		List<Tousu_list> list=null;
		if (id==null||"".equals(id))
		{
			error="参数错误！";
		}
		else
		{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			post_name.add("act");
			post_data.add("wxhn");
			post_name.add("op");
			post_data.add("view");
			post_name.add("id");
			post_data.add(String.valueOf(id));
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj =new JSONObject(jsonString);
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
				}else{
					
					RuntimeExceptionDao<Tousu_list, Integer> dao = getHelper().get_tousu_list_dao();
					Map<String, Object> map = new HashMap<String, Object>();
					// The tousuID column is filtered with the id string as its value.
					map.put("tousuID", id);
					List<Tousu_list> old= dao.queryForFieldValues(map);
					obj = obj.getJSONObject("data");
					
					Tousu_list data = null;
					// When a cached row exists it becomes the object to fill. old is then queried
					// again, so the comparison below is made against a freshly loaded row rather
					// than the instance being modified.
					if(old.size()!=0){
						data=old.get(0);
						old=dao.queryForFieldValues(map);
					}else
					 data= new Tousu_list();
					
					//投诉内容  发布人  url  时间
					data.tousuID = Integer.parseInt(id);
					data.title = obj.getString("title");
					data.publishTime = TimeConvert.getStrTime(obj.getInt("publishTime"), pattern_tousu);
					data.content = obj.getString("content");
					data.tName = obj.getString("tName");
					data.url=obj.getString("url");
					if (obj.has("img")){
						data.img=obj.getString("img");
					}
					boolean hasNewBoolean;
					if (old.size()==0)
					{
						dao.create(data);
						hasNewBoolean=true;
					}
					else
					{
						// update writes through data, which carries the cached row's own id, so
						// that row is overwritten in place.
						if (!old.get(0).equals(data)){
							dao.update(data);
							hasNewBoolean=true;
						}else{
							hasNewBoolean=false;
						}
					}
					
					if (hasNewBoolean)
					{
						result=1;
						// On a change the reply holds the rows reloaded by tousuID. With 0 no list
						// is sent.
						list = dao.queryForFieldValues(map);
					}
					else
					{
						result=0;
					}
				}
			}
			else if(jsonString.equals("[]\n")){
				error="加载失败！";
			}
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取投诉主题
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_tousu_zhuti(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Fetches the Tousu_zhuti list with op types. The reply's time field acts as a stamp: if
		// the first cached row carries the same time, nothing is parsed and 0 is returned without
		// a list.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://ts.portal.example/api.php";
		List<Tousu_zhuti> list=null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("act");post_data.add("wxhn");
		post_name.add("op");post_data.add("types");
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);

		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){error=obj.getString("message");}
			else
			{
				RuntimeExceptionDao<Tousu_zhuti, Integer> dao = getHelper().get_tousu_zhuti_dao();
				List<Tousu_zhuti> old = dao.queryForAll(); 
				
				// time must be present even when the stamp matches; a reply without it throws and
				// ends as -99.
				String time = obj.getString("time");
				if (old.size()>0&&old.get(0).time.equals(time)){
					result=0;
				}
				else if (obj.has("data"))
				{
					boolean hasNew = false;
					JSONArray arr = obj.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++)
					{
						obj = arr.getJSONObject(i);
						
						Tousu_zhuti data = new Tousu_zhuti();
						data.id = obj.getInt("id");
						data.name = obj.getString("name");
						data.time=time;
					
						// Positional sync without deletion. Items beyond the cache are created,
						// and differing items go through createOrUpdate keyed by the server id.
						// Cached rows past the end of the array are kept.
						if (old.size()<i+1){
							dao.create(data);
							hasNew=true;
						}else{
							if (!old.get(i).equals(data)){
								hasNew=true;
								dao.createOrUpdate(data);
							}
						}
					}	
					// An empty data array gives 3. With items, the full table is returned only
					// when something was written.
					if (arr.length()==0)
					{			
						result=3;
					}
					else
					{
						if (hasNew){
							result=1;
							list = dao.queryForAll();
						}
						else{
							result=0;
						}
					}
				}else {
					result=3;
				}
			}
		}else {
			// An empty or "[]\n" body gives 3.
			result=3;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取投诉地区
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_tousu_area(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Same time-stamped sync as get_tousu_zhuti, using op areas and Tousu_area rows.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://ts.portal.example/api.php";
		List<Tousu_area> list=null;
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("act");post_data.add("wxhn");
		post_name.add("op");post_data.add("areas");
		
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);

		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj =new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){error=obj.getString("message");}
			else
			{
				RuntimeExceptionDao<Tousu_area, Integer> dao = getHelper().get_tousu_area_dao();
				List<Tousu_area> old =  dao.queryForAll();
				
				String time = obj.getString("time");
				if (old.size()>0&&old.get(0).time.equals(time)){
					result=0;
				}
				else if (obj.has("data"))
				{
					boolean hasNew = false;
					JSONArray arr = obj.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						obj = arr.getJSONObject(i);
						
						Tousu_area data = new Tousu_area();
						data.id = obj.getInt("id");
						data.name=obj.getString("name");
						// subs is stored as the raw string from the reply, not parsed further.
						data.subs = obj.getString("subs");
						data.time=time;
						// Items beyond the cache are created, and differing ones go through
						// createOrUpdate keyed by the server id. Cached rows past the array end
						// are left in place.
						if (old.size()<i+1){
							dao.create(data);
							hasNew=true;
						}else{
							if (!old.get(i).equals(data)){
								hasNew=true;
								dao.createOrUpdate(data);
							}
						}
					}
					if (arr.length()==0)
					{			
						result=3;
					}
					else
					{
						if (hasNew){
							result=1;
							list = dao.queryForAll();
						}
						else{
							result=0;
						}
					}
				}else {
					result=3;
				}
			}
		}else {
			result=3;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 添加投诉
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void add_tousu(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception {
		// title, tname, content and memo must be non-empty. Missing values reply -1 with a prompt
		// text and make no request.
		int result=-1;
		String api_url="http://ts.portal.example/api.php";
		int baoliao_id = intent.getIntExtra("id", 0);
		int index = intent.getIntExtra("index", 0);
		// type defaults to 1 and category to 101 when the extras are absent. Both are posted as
		// strings.
		int type = intent.getIntExtra("type", 1);
		int category = intent.getIntExtra("category", 101);
		String title = intent.getStringExtra("title");
		String tname = intent.getStringExtra("tname");
		String content = intent.getStringExtra("content");
		String memo = intent.getStringExtra("memo");
		String xindex = intent.getStringExtra("xindex");
		String yindex = intent.getStringExtra("yindex");
		String [] imgs = intent.getStringArrayExtra("imgs");
		String error;
		if (title==null||"".equals(title)||tname==null||"".equals(tname)||content==null||"".equals(content)||memo==null||"".equals(memo)){
			error="请补全标题、内容、联系方式";
			sendMsgToAct(intent, result, error, null);
			return ;
		}else{
			ArrayList<String> post_name = new ArrayList<String>();
			ArrayList<String> post_data = new ArrayList<String>();
			post_name.add("act");post_data.add("wxhn");
			post_name.add("op");post_data.add("addts");
			post_name.add("type");post_data.add(String.valueOf(type));
			post_name.add("category");post_data.add(String.valueOf(category));
			post_name.add("title");post_data.add(title);
			post_name.add("tname");post_data.add(tname);
			post_name.add("content");post_data.add(content);
			post_name.add("memo");post_data.add(memo);
			post_name.add("xindex");post_data.add(xindex);
			post_name.add("yindex");post_data.add(yindex);
			for (int i=0;i<imgs.length;i++)
			{
				post_name.add("img"+(i+1));
				post_data.add(imgs[i]);
			}
			// The Baoliao_send rows for the id extra are loaded and returned with the reply
			// whatever the outcome.
			RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper().get_baoliao_send_dao();
			List<Baoliao_send>  list = baoliao_dao.queryForEq("id", baoliao_id);
			
			String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
			
			
			if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
			{
				JSONObject obj = new JSONObject(jsonString);
				
				if (obj.getInt("statecode")==0){
					error=obj.getString("message");
					result=-1;
					// In every outcome the text slot ends up holding the index extra, while arg1
					// tells success (1) from failure (-1).
					error=String.valueOf(index);
					}else{
						result=1;
						error=String.valueOf(index);
					}
			}
				else{
				result=-1;
				error=String.valueOf(index);
			}
				
			sendMsgToAct(intent, result, error, list);
		}
		
	}

	/**
	 * 获取推送列表
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_push_list(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// A paged push list read from the server without caching, apart from tuji children of
		// atlas entries. The user id comes from stored push info.
		List<Push_list> list= null;
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="http://cms.portal.example/cgi/app/mobile/apppush.php?action=get_push_list&version=2.0";
		int limit=intent.getIntExtra("limit", 10);
		int page = intent.getIntExtra("page", 0);
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("userid");
		// Tools.getPushInfo supplies the stored userId for the post.
		post_data.add(Tools.getPushInfo(this, "userId"));
		post_name.add("limit");
		post_data.add(String.valueOf(limit));
		post_name.add("page");
		post_data.add(String.valueOf(page));
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			JSONObject obj = new JSONObject(jsonString);
			if (obj.getInt("statecode")==0){
				error=obj.getString("message");
				result=-99;
			}
			else{
				obj = obj.getJSONObject("data");
				int totalpages = obj.getInt("totalpages");
				if (page<totalpages)
				{
					JSONArray arr=obj.getJSONArray("value");
					list = new ArrayList<Push_list>();
							
					for (int i = 0; i < arr.length(); i++) {
						obj = arr.getJSONObject(i);
						Push_list data =new Push_list();
						data.linkurl=obj.getString("linkurl");
						data.Title1=obj.getString("Title1");
						data.pushcontent=obj.getString("pushcontent");
						data.pushtime=TimeConvert.getStrTime(obj.getInt("pushtime"), pattern);
						// Entries with an empty linkurl also have ID, mtype, IsAtlas, Url and
						// IsPic parsed, plus ClassID when present, and tuji synced for IsAtlas 1.
						// Entries with a link keep only link, title, text and time.
						if ("".equals(data.linkurl)){
							data.ID=Integer.parseInt(obj.getString("ID"));
							if (obj.has("ClassID"))
								data.classid=obj.getString("ClassID");
							data.mtype=obj.getString("mtype");
							data.IsAtlas=Integer.parseInt(obj.getString("IsAtlas"));
							data.Url=obj.getString("Url");
							data.IsPic=Integer.parseInt(obj.getString("IsPic"));
							if (data.IsPic==1){
								data.pic = obj.getString("pic");
							}
							if (data.IsAtlas==1)
								setTuji(obj.getJSONArray("tuji"), String.valueOf(data.ID));
						}
						list.add(data);
					}
					if (arr.length()==0)
					{
						if (page==0){
							result=3;
						}
						else{
							result=2;
						}
					}
					else{
						result=1;
					}
				}
				else
				{
					if (totalpages==0)
					{
						result=3;
						error="没有推送消息!";
					}
					else
					{
						result=2;
					}
				}
			}
		}else if ("[]\n".equals(jsonString))
		{
			result=2;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 获取投票内容
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void get_votes_data(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Returns the whole parsed reply as the single list element, for the caller to read.
		// statecode is not checked. The result is 1 for any non-empty body and -1 otherwise.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?version=2.0&action=get_news_vote";
		String id=intent.getStringExtra("id");
		List<JSONObject> list = new ArrayList<JSONObject>();
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("id");post_data.add(id);
		// The token is added only while Global.isLoginSuccess is true; otherwise the request
		// carries just the id.
		if(Global.isLoginSuccess)
		{
			post_name.add("oauth_token");
			post_data.add(Tools.getUserInfo(this, "oauth_token"));
		}
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			// The reply object itself is the payload, so field access is left to the receiver.
			list.add(new JSONObject(jsonString));
			result=1;

		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 提交投票
	 * @param intent
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	private void set_votes(Intent intent) throws ClientProtocolException, IOException, JSONException, Exception
	{
		// Submits one choice and, like get_votes_data, returns the raw reply object as the single
		// list element without checking statecode.
		int result=-1;
		String error="抱歉，出错了...";
		String api_url="https://cms.portal.example/cgi/app/mobile/apppush.php?version=2.0&action=set_vote_up";
		String vid = intent.getStringExtra("vid");
		String oid = intent.getStringExtra("oid");
		String newsid = intent.getStringExtra("newsid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		ArrayList<String> post_name = new ArrayList<String>();
		ArrayList<String> post_data = new ArrayList<String>();
		post_name.add("id");post_data.add(vid);
		post_name.add("oid");post_data.add(oid);
		post_name.add("newsid");post_data.add(newsid);
		// The stored token is always added, whatever the login flag says.
		post_name.add("oauth_token");post_data.add(Tools.getUserInfo(this, "oauth_token"));
		String jsonString=HttpUtil.doPostx(api_url, post_name, post_data);
		if(jsonString!=null&&!"".equals(jsonString)&&!jsonString.equals("[]\n"))
		{
			list.add(new JSONObject(jsonString));
			result=1;
		}
		sendMsgToAct(intent, result, error, list);
	}
	
	/**
	 * 发消息到主界面
	 * @param intent
	 * @param result
	 * @param error
	 * @param lists
	 */
	private void sendMsgToAct(Intent intent, int result,String error, List lists)
	{
		// The messenger key is chosen from the same api extra that picked the handler. Each caller
		// places its Messenger under its own key, so a code with no case here, or a missing key,
		// means no message is sent.
		int api = intent.getIntExtra("api", 0);
		Bundle extras = intent.getExtras();
        // Without extras there is nowhere to reply, and the method returns silently.
        if (extras != null) {
        	Messenger mesenger=null;
        	switch (api) {
        	case 1:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.welcome.WelcomeActivity.EXTRA_MESSAGER");break;
        	case 2:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.main.MainActivity.EXTRA_MESSAGER");break;
        	case 3:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.video.VideoMainActivity.EXTRA_MESSAGER.ad");break;
        	case 4:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.video.VideoActivity.EXTRA_MESSAGER.tab");break;
        	case 5:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.video.VideoActivity.EXTRA_MESSAGER.list");break;
        	case 6:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.list");break;
        	case 8:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER");break;
        	case 9:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.pinglun.get");break;
        	case 10:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.pinglun.add");break;
        	case 11:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.zhuanti.MainActivity.EXTRA_MESSAGER");break;
        	case 12:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.movie.MovieMainActivity.EXTRA_MESSAGER");break;
        	case 13:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.video.VideoActivity.EXTRA_MESSAGER.detail");break;
        	case 16:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.guess.GuessActivity.EXTRA_MESSAGER");break;
        	case 17:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.xiaoqu.MainActivity.EXTRA_MESSAGER.one");break;
        	case 18:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.ad");break;
        	case 19:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.list");break;
        	case 20:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.detail");break;
        	case 23:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.framhouse.DetailActivity.EXTRA_MESSAGER.vote");break;
        	case 24:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.baoliao.BaoliaoWriteActivity.EXTRA_MESSAGER.add");break;
        	case 25:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.baoliao.BaoliaoGetActivity.EXTRA_MESSAGER.get");break;
        	case 26:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.baoliao.BaoliaoGetActivity.EXTRA_MESSAGER.hot");break;
        	case 27:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.baoliao.BaoliaoGetActivity.EXTRA_MESSAGER.detail.my");break;
        	case 28:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.baoliao.BaoliaoGetActivity.EXTRA_MESSAGER.detail.hot");break;
        	case 30:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.ad");break;
        	case 31:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.add");break;
        	case 33:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.del");break;
        	case 34:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.get");break;
        	case 35:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.tab");break;
        	case 90:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity.EXTRA_MESSAGER");break;
        	case 91:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.Register.EXTRA_MESSAGER");break;
        	case 92:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.data");break;
        	case 93:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.data.modify");break;
        	case 94:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.pwd.modify");break;
        	case 95:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.feedback.EXTRA_MESSAGER.feedback");break;
        	case 96:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.search.EXTRA_MESSAGER");break;
        	case 97:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.bind");break;
        	case 98:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.loginout");break;
        	case 100:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.isbind");break;
        	case 110:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.community.EXTRA_MESSAGER");break;
        	case 111:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.community.EXTRA_MESSAGER.one");break;
        	case 112:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.CommunityListActivity.EXTRA_MESSAGER.down");break;
        	case 113:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.CommunityListActivity.EXTRA_MESSAGER.up");break;
        	case 114:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.XiaoquNewsDetailActivity.EXTRA_MESSAGER");break;
        	case 200:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.index.HomeFragment.EXTRA_MESSAGER.DINGYUE");break;
        	case 201:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.index.HomeFragment.EXTRA_MESSAGER.DINGYUE.ADD");break;
        	case 202:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.tousu.TousuListFragment.EXTRA_MESSAGER.list");break;
        	case 203:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.tousu.TousuDetailFragment.EXTRA_MESSAGER.get");break;
        	case 204:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.tousu.write.EXTRA_MESSAGER.zhuti");break;
        	case 205:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.tousu.write.EXTRA_MESSAGER.area");break;
        	case 208:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.tousu.send.EXTRA_MESSAGER.add");break;
        	case 209:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.push.PushListActivity.EXTRA_MESSAGER");break;
        	case 210:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity.get.EXTRA_MESSAGER");break;
        	case 211:mesenger = (Messenger) extras.get("cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity.set.EXTRA_MESSAGER");break;
        	default:break;
        	}
            // A null messenger, from a missing key or an unknown code, also ends the method with
            // no message.
            if (mesenger != null)
            {
    			// Message.obtain takes a message from the shared pool. arg1 carries the result
    			// code and obj the text.
    			Message msg = Message.obtain();
    			msg.arg1 = result;
    			msg.obj=error;
    			// The list is wrapped as the single element of an outer ArrayList under the key
    			// list. Receivers must take element 0 of that array to reach the rows. A null list
    			// sends no Bundle at all.
    			if (lists!=null){
    				Bundle bundle=new Bundle();
    				ArrayList listx = new ArrayList();
    				listx.add(lists);
    				bundle.putParcelableArrayList("list", listx);
    				msg.setData(bundle);
    			}
    			
    			// A failed send, such as a receiver that has gone away, is logged as a warning and
    			// otherwise ignored. The handler's database writes stay in place.
    			try {   
    				mesenger.send(msg);   
                } catch (Exception e) { 
                	Log.w(this.getClass().getName(), "Exception Message: "+e.toString());
                }
            }
        }
	}

	/**
	 * 设置组图数据
	 * @param arr
	 * @param forID
	 */
	private boolean setTuji(JSONArray arr,String forID) {
		// Positional sync of Tuji child rows for one forID. Item i is compared with cached row i
		// and either created or updated in place, and cached rows past the end of the array are
		// deleted. Returns true if anything was written. Errors are caught and logged, so a
		// failure midway keeps the earlier writes and returns the flag gathered so far.
		JSONObject obj = null;
		boolean hasNew = false;
		try {
			RuntimeExceptionDao<Tuji, Integer> dao = getHelper().get_tuji_dao();
			// The cached children are loaded once; every index below refers to this snapshot.
			List<Tuji> list = dao.queryForEq("forID", forID);
			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);//组图对像 
				
				Tuji data = new Tuji();
				
				data.TujiID=obj.getString("ID");
				data.Title = obj.getString("Title");
				data.ImageUrl = obj.getString("ImageUrl");
				if (obj.has("Content"))
					data.Content=obj.getString("Content");
				data.forID = forID;
				
				// A cache with i or fewer rows gets the item appended. Example: 2 cached and 4
				// received updates indices 0 and 1 if they differ, then creates 2 and 3.
				if (list.size() <= i) {
					dao.create(data);
					hasNew=true;
				} else {
					if (!list.get(i).equals(data)) {
						// The new object takes the cached row's ID so update overwrites that row
						// instead of adding one.
						data.ID = list.get(i).ID;
						dao.update(data);
						hasNew=true;
					}
				}
			}
			// Example: 5 cached and 3 received deletes cached rows 3 and 4.
			if (list.size() > arr.length()) {
				for (int i = arr.length(); i < list.size(); i++) {
					dao.delete(list.get(i));
					hasNew=true;
				}
			}
		} catch (JSONException e) {
			// The object being parsed when the error occurred is logged; it is null if the first
			// getJSONObject call failed.
			Logcat.D(String.valueOf(obj));
			e.printStackTrace();
		} catch (Exception e) {e.printStackTrace();}
		return hasNew;
	}
	
	/**
	 * 设置图片数据
	 * @param arr
	 * @param forID
	 */
	private boolean setIMG(JSONArray arr,String forID) {
		// Same positional sync for IMG rows under forID. id, width, height, size, url, type and
		// ref are all required. A missing one stops the loop, keeps earlier writes and returns the
		// flag gathered so far.
		boolean hasNew = false;
		try{
			RuntimeExceptionDao<IMG, Integer> dao = getHelper().get_img_dao();
			List<IMG> list = dao.queryForEq("forID", forID);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					
					IMG data = new IMG();
					
					// The server's id goes into IMGID. ID stays the local key that is copied from
					// the cached row when updating.
					data.IMGID=obj.getInt("id");
					data.width=obj.getInt("width");
					data.height=obj.getInt("height");
					data.size=obj.getInt("size");
					data.url=obj.getString("url");
					data.type=obj.getString("type");
					data.ref=obj.getString("ref");
					data.forID = forID;
					
					if (list.size() <= i) {
						dao.create(data);
						hasNew=true;
					} else {
						if (!list.get(i).equals(data)) {
							data.ID = list.get(i).ID;
							dao.update(data);
							hasNew=true;
						}
					}
				}
				// Cached images beyond the new array length are deleted, and each deletion counts
				// as a change.
				if (list.size() > arr.length()) {
					for (int i = arr.length(); i < list.size(); i++) {
						dao.delete(list.get(i));
						hasNew=true;
					}
				}
				
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return hasNew;
			}

	/**
	 * Same positional sync for Related_news rows stored under the detail's ID. Returns true when
	 * any row was created, updated or deleted. Errors are caught here, so a bad entry does not
	 * fail the detail request.
	 */
	private boolean setRelatedNews(JSONArray arr, String forID) {
		boolean hasNew = false;
		try {
			RuntimeExceptionDao<Related_news, Integer> dao = getHelper().get_related_news_dao();
			List<Related_news> list = dao.queryForEq("forID", forID);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Related_news data = new Related_news();
				// ID, IsAtlas, title and Url are required for each entry. The server ID is kept as
				// newsID, apart from the local row key.
				data.newsID=obj.getString("ID");
				data.IsAtlas=obj.getInt("IsAtlas");
				data.title=obj.getString("title");
				data.Url=obj.getString("Url");
				data.forID = forID;
				
				if (list.size() <= i) {
					dao.create(data);
					hasNew=true;
				} else {
					if (!list.get(i).equals(data)) {
						data.ID = list.get(i).ID;
						dao.update(data);
						hasNew=true;
					}
				}
			}
			// Related rows past the new array length are deleted. Example: 4 cached and 1 received
			// removes cached rows 1 to 3.
			if (list.size() > arr.length()) {
				for (int i = arr.length(); i < list.size(); i++) {
					dao.delete(list.get(i));
					hasNew=true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNew;
	}
}
