/*
 * An ORMLite-persisted, serializable row whose only field is the generated key dbid.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 点赞
 */
public class XW_zan implements Serializable {
	@DatabaseField(generatedId = true)
	private int dbid;
}
