/*
 * Caches one government department as an ORMLite row; id is the database's own generated key,
 * separate from gov_id, which is kept as text beside gov_name.
 */
package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A cached government department. */
@NotProguard
public class Wenzheng_department implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String gov_id;
    @DatabaseField
    public String gov_name;
}
