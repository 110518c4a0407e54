/*
 * ORMLite-mapped city name with latitude and longitude. It has no id field, so ORMLite cannot
 * update or delete rows by id.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Location implements Serializable {
    private static final long serialVersionUID = 3298354598503265793L;
    @DatabaseField
    public String city;

    @DatabaseField
    public double lat;

    @DatabaseField
    public double lon;
}
