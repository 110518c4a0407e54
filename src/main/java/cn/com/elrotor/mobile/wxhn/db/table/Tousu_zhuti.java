/*
 * ORMLite row keyed by a supplied id, with name and time strings and an equals over all three
 * fields.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Tousu_zhuti implements Serializable {
    private static final long serialVersionUID = -1308611031075803980L;

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String time = "";

    /**
     * Strings default to empty, so only ones later set to null throw.
     */
    public boolean equals(Tousu_zhuti video) {
        return this.id == video.id && this.name.equals(video.name) && this.time.equals(video.time);
    }

}
