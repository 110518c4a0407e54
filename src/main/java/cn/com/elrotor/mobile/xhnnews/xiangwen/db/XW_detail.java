/*
 * An ORMLite-persisted, serializable row whose only field is the generated key dbid.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 乡闻详情
 */
public class XW_detail implements Serializable {
	@DatabaseField(generatedId = true)
	private int dbid;
}
