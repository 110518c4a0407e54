package cn.com.elrotor.mobile.wxhn.activity.bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes saved bus entries in the table created by DBOpenHelper; the city name is stored
 * in the Other column, as the keyword lookup and delete show. Every method gets a database from
 * the helper and keeps it in the shared db field, which CloseDB closes.
 */
public class Tb_GongJiaoSCDAO {

	/**
	 * Holds whichever database the last call opened. Only the two single-row lookups close it, and
	 * only when a row is found.
	 */
	private SQLiteDatabase db; // 声明一个SQLiteDatabase对象
	private DBOpenHelper helper; // 声明一个DBOpenHelper对象

	public Tb_GongJiaoSCDAO(Context context) {
		helper = new DBOpenHelper(context);

	}

	public void CloseDB() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public Tb_GongJiaoSC getByID(String ParaID) {
		db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select _id,UserName,Type,KeyWord,Other from t_gongjiao_ShouCangMain where _id=?",
						new String[] { ParaID });

		Tb_GongJiaoSC rev = null;
		if (cursor.moveToNext()) {

			rev = new Tb_GongJiaoSC(cursor.getString(cursor
					.getColumnIndex("_id")), cursor.getString(cursor
					.getColumnIndex("UserName")), cursor.getString(cursor
					.getColumnIndex("Type")), cursor.getString(cursor
					.getColumnIndex("KeyWord")), cursor.getString(cursor
					.getColumnIndex("Other")));
			cursor.close();
			db.close();

		} else {
			cursor.close();
		}

		return rev;
	}

	/**
	 * 
	 * 查询线路
	 * 
	 * @param KeyWord
	 * @param CityName
	 * @return
	 */
	public Tb_GongJiaoSC getByKeyWord(String KeyWord, String CityName) {
		db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select _id,UserName,Type,KeyWord,Other from t_gongjiao_ShouCangMain where KeyWord=? and Other=?",
						new String[] { KeyWord, CityName });

		Tb_GongJiaoSC rev = null;
		// If several rows share the keyword and city, only the first is returned.
		if (cursor.moveToNext()) {

			rev = new Tb_GongJiaoSC(cursor.getString(cursor
					.getColumnIndex("_id")), cursor.getString(cursor
					.getColumnIndex("UserName")), cursor.getString(cursor
					.getColumnIndex("Type")), cursor.getString(cursor
					.getColumnIndex("KeyWord")), cursor.getString(cursor
					.getColumnIndex("Other")));
			cursor.close();
			db.close();

		} else {
			cursor.close();
		}

		return rev;
	}

	/**
	 * 
	 * 得到所有线路
	 * 
	 * @return
	 */
	public Cursor getAll() {
		// The cursor is returned open over the still-open database, newest _id first, and the
		// caller must close it. It is null if opening or querying threw.
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.query("t_gongjiao_ShouCangMain", new String[] { "_id",
					"UserName", "Type", "KeyWord", "Other" }, null, null, null,
					null, "_id desc");
		} catch (Exception e) {

			e.printStackTrace();

		}

		return cursor;
	}

	/**
	 * Builds one placeholder per id, so three ids give "_id in (?,?,?)" with the ids bound as
	 * arguments. An empty array returns false without touching the database; otherwise the result
	 * is true however many rows were removed.
	 */
	public boolean detele(String[] sids) {
		boolean flag = false;
		if (sids.length > 0) {
			StringBuffer sb = new StringBuffer();
			String strPid[] = new String[sids.length];
			for (int i = 0; i < sids.length; i++) {
				sb.append('?').append(',');
				strPid[i] = sids[i];
			}
			// Drops the trailing comma left by the loop.
			sb.deleteCharAt(sb.length() - 1);
			db = helper.getWritableDatabase();
			db.delete(t_gongjiao_ShouCangMain, "_id in (" + sb + ")", strPid);
			return true;
		} else {
			return flag;
		}
	}

	/**
	 * 删除线路
	 * 
	 * @param keyword
	 *            线路关键字
	 * @param cityName
	 *            城市名
	 * @return
	 */
	public boolean deleteBykeyWordandCity(String keyword, String cityName) {
		boolean isDelete = false;
		db = helper.getWritableDatabase();
		int raw = db.delete(t_gongjiao_ShouCangMain, "KeyWord=? and Other=?",
				new String[] { keyword, cityName });
		// True only when at least one row matched both keyword and city.
		if (raw > 0) {
			isDelete = true;
		}
		return isDelete;
	}

	/**
	 * 收藏线路
	 * 
	 * @param Item
	 * @return
	 */
	public long add(Tb_GongJiaoSC Item) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("UserName", Item.getUsername());
		values.put("Type", Item.getType());
		values.put("KeyWord", Item.getKeyword());
		values.put("Other", Item.getOther());

		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		long Rowid = db.insert(t_gongjiao_ShouCangMain, null, values);
		return Rowid;

	}

	/**
	 * Matches on param's ID and always returns true, whether or not a row was changed.
	 */
	public boolean update(Tb_GongJiaoSC param) {
		db = helper.getWritableDatabase();
		db.execSQL(
				"update t_gongjiao_ShouCangMain set UserName = ?,Type = ?,KeyWord =? ,Other =?  where _id = ?",
				new Object[] { param.getUsername(), param.getType(),
						param.getKeyword(), param.getOther(), param.getID() });
		return true;
	}

	private static final String t_gongjiao_ShouCangMain = "t_gongjiao_ShouCangMain";

}
