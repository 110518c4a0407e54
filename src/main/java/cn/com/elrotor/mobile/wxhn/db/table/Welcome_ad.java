/*
 * ORMLite row keyed by a supplied ID, holding two picture URL strings and compared by those
 * strings only.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Welcome_ad implements Serializable {
    private static final long serialVersionUID = -1974012425456565059L;
    @DatabaseField(id = true)
    public int ID;
    @DatabaseField
    public String PicUrl = "";
    @DatabaseField
    public String PicUrlFull = "";

    /**
     * Leaves out ID, so two rows with different keys but the same URLs match.
     */
    public boolean equals(Welcome_ad obj) {
        return this.PicUrl.equals(obj.PicUrl)
                && this.PicUrlFull.equals(obj.PicUrlFull);
    }
}
