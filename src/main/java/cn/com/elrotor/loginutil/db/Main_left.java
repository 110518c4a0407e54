/*
 * Holds one stored ORMLite row: a database-assigned integer key, plus name, type, icon, url, desc
 * and a top flag. The strings start empty and type starts at -1. isSameContent compares every
 * stored field except id, so two rows can match on content even when their keys differ.
 */
package cn.com.elrotor.loginutil.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Main_left implements Serializable {
    public static final long serialVersionUID = -8691285895663829638L;

    /**
     * generatedId makes the database assign this key on insert, so it stays 0 on an object that
     * has not been saved yet.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name = "";
    @DatabaseField
    public int type = -1;
    @DatabaseField
    public String icon = "";
    @DatabaseField
    public String url = "";
    @DatabaseField
    public String desc = "";
    @DatabaseField
    public boolean isTop = false;

    // 检查两个对象内容是否相同
    public boolean isSameContent(Main_left another) {
        // Calls equals on this object's strings, so this object's string fields must be non-null
        // and another must be non-null, or a NullPointerException is thrown.
        return name.equals(another.name) &&
                type == another.type &&
                icon.equals(another.icon) &&
                url.equals(another.url) &&
                desc.equals(another.desc) &&
                isTop == another.isTop;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
