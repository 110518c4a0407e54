/*
 * ORMLite row pairing a classid with a title, compared by those two strings.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_tab implements Serializable {
    private static final long serialVersionUID = 2711980367342060085L;

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String classid;
    @DatabaseField
    public String title;

    /**
     * Ignores the generated id. Both strings on this object must be non-null.
     */
    public boolean equals(News_tab obj) {
        return this.classid.equals(obj.classid) && this.title.equals(obj.title);
    }

}
