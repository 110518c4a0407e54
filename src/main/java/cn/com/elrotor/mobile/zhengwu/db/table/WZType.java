package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A 微政务 group (tab of the complaint lists): its server id and title. */
@NotProguard
public class WZType implements Serializable {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
