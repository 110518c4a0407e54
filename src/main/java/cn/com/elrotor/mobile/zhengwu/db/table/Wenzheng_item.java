/*
 * Caches one 问政 list row in ORMLite; id is generated by the database and is separate from wid,
 * which is stored as text beside the title.
 */
package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A cached 问政 list row. */
@NotProguard
public class Wenzheng_item implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String wid;
    @DatabaseField
    public String title;
}
