/*
 * Creates and opens the SQLite file "evnedor_bus.db", which holds one table of saved bus entries
 * that Tb_GongJiaoSCDAO reads and writes.
 */
package cn.com.elrotor.mobile.wxhn.activity.bus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "evnedor_bus.db";
	private static final int VERSION = 1;
	// gongjiao of table name
	private static final String t_gongjiao_ShouCangMain = "t_gongjiao_ShouCangMain";

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is an auto-incremented key, and the four other columns are free text.
		String sql = "create table "
				+ t_gongjiao_ShouCangMain
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserName varchar(500),Type varchar(500),KeyWord varchar(500),Other varchar(500))";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and rebuilds it empty, so raising VERSION discards
		// every saved row.
		String sql = "DROP TABLE IF EXISTS " + t_gongjiao_ShouCangMain;
		db.execSQL(sql);
		onCreate(db);
	}

}
