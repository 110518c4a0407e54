/*
 * ORMLite row for one ad entry, with name, image, link and reply strings, compared field by field
 * by its own equals.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Framhouse_ad implements Serializable {
    private static final long serialVersionUID = -3156049480158326256L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String mid;
    @DatabaseField
    public String ADName;
    @DatabaseField
    public String ImgUrl;
    @DatabaseField
    public String LinkUrl;
    /**
     * Stored as a string that defaults to "0", not as an int.
     */
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public int adID;

    /**
     * Skips the generated id, so rows saved by different inserts can still match. mid, ADName,
     * ImgUrl, LinkUrl and reply must be non-null on this object, or it throws
     * NullPointerException.
     */
    public boolean equals(Framhouse_ad data) {
        return this.adID == data.adID
                && this.mid.equals(data.mid)
                && this.ADName.equals(data.ADName)
                && this.ImgUrl.equals(data.ImgUrl)
                && this.LinkUrl.equals(data.LinkUrl)
                && this.reply.equals(data.reply);
    }
}
