/*
 * An ORMLite-persisted, serializable row whose only field is the generated key dbid.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * jzxd 表
 */
public class XW_jzxd implements Serializable {
	@DatabaseField(generatedId = true)
	private int dbid;
}
