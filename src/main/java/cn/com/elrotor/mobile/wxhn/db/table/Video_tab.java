/*
 * ORMLite row pairing a classid with a title under a generated ID, compared with the ID included.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Video_tab implements Serializable {
    private static final long serialVersionUID = 3901788849009646370L;

    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public String classid;
    @DatabaseField
    public String title;

    /**
     * Because ID is compared, an unsaved object with ID 0 never equals a saved row that has the
     * same strings.
     */
    public boolean equals(Video_tab obj) {
        return this.ID == obj.ID && this.classid.equals(obj.classid)
                && this.title.equals(obj.title);
    }
}
