package model.services;

import cn.com.elrotor.mobile.base.util.NotProguard;

import java.io.Serializable;

/**
 * One service of the grid: type 0 opens url in the in-app web page, type 1 the POI search.
 */
@NotProguard
public class ServiceItem implements Serializable {
    public int ID;
    public String title = "";
    public String url = "";
    public String icon = "";
    public String pic = "";
    public int type;

    /** The same service when the ids match, or, without ids, the same title and url. */
    public boolean isSameService(ServiceItem other) {
        if (other == null) {
            return false;
        }
        if (ID != 0 || other.ID != 0) {
            return ID == other.ID;
        }
        return String.valueOf(title).equals(other.title) && String.valueOf(url).equals(other.url);
    }
}
