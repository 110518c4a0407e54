/*
 * Stores one filter area as an ORMLite row: id is a key generated by the database, area_id the
 * area's own id kept as text, and title its label.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A top-level area of the complaint filter; area_id "0" is the "all" option. */
@NotProguard
public class Area implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String area_id;
    @DatabaseField
    private String title;
    /**
     * Saved with the row, but this class gives it no getter or setter.
     */
    @DatabaseField
    private int sort;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
