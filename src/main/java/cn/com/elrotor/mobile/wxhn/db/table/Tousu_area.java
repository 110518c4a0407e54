/*
 * ORMLite row keyed by a supplied id, with name, subs and time strings, compared field by field.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Tousu_area implements Serializable {
    private static final long serialVersionUID = -7122922138715568221L;

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String subs = "";
    @DatabaseField
    public String time = "";

    /**
     * Includes id. All strings default to empty, so only fields later set to null can throw.
     */
    public boolean equals(Tousu_area video) {
        return this.id == video.id && this.name.equals(video.name)
                && this.subs.equals(video.subs) && this.time.equals(video.time);
    }

}
