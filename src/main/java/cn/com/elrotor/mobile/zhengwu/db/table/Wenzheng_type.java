package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A complaint type (问政类别) as the server lists it; type_id "0" is the "all" option. */
@NotProguard
public class Wenzheng_type implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String type_id;
    @DatabaseField
    private String name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
