/*
 * ORMLite row for one ad entry, with an int ClassID, name, link, image, reply and type strings,
 * and a field-by-field equals.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Home_ad implements Serializable {
    private static final long serialVersionUID = -1648912209611287827L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int ClassID;
    @DatabaseField
    public String ADName = "";
    @DatabaseField
    public int adID;
    @DatabaseField
    public String LinkUrl = "";
    @DatabaseField
    public String ImgUrl = "";
    @DatabaseField
    public String reply = "0";
    /**
     * Unlike the other strings it has no default, so it stays null until set, and equals on this
     * object then throws NullPointerException.
     */
    @DatabaseField
    public String ADType;

    /**
     * Skips the generated id, so matching depends on content alone.
     */
    public boolean equals(Home_ad data) {
        return this.adID == data.adID
                && this.ClassID == data.ClassID
                && this.ADName.equals(data.ADName)
                && this.ImgUrl.equals(data.ImgUrl)
                && this.LinkUrl.equals(data.LinkUrl)
                && this.reply.equals(data.reply)
                && this.ADType.equals(data.ADType);
    }
}
