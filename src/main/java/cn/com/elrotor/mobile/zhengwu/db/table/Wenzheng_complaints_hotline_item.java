/*
 * Stores one complaint hotline as an ORMLite row: the key is generated by the database, and name
 * and tel have getters but no setters, so only ORMLite or reflection fills them.
 */
package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** One complaint hotline: the office's name and its telephone number. */
@NotProguard
public class Wenzheng_complaints_hotline_item implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
