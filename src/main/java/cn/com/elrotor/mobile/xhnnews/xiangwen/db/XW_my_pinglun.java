/*
 * An ORMLite-persisted, serializable row whose only field is the generated key dbid.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 我的评论
 */
public class XW_my_pinglun implements Serializable {
	@DatabaseField(generatedId = true)
	private int dbid;
}
