/*
 * ORMLite row keyed by a supplied ID, holding coordinates, score, range, address, telephone, text,
 * image and video strings. Its equals compares every one of its nineteen columns.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Framhouse_detail implements Serializable {
    private static final long serialVersionUID = -7829934249470057440L;
    /**
     * Supplied key, so createOrUpdate with an existing ID overwrites that row instead of adding
     * one.
     */
    @DatabaseField(id = true)
    public int ID;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public String Url;
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public String pic;
    @DatabaseField
    public double Longitude;
    @DatabaseField
    public double Latitude;
    @DatabaseField
    public double score;
    @DatabaseField
    public String Telephone;
    @DatabaseField
    public double range;
    @DatabaseField
    public String Addr;
    @DatabaseField
    public String title;
    @DatabaseField
    public String PublishTime;
    @DatabaseField
    public String absContent;
    @DatabaseField
    public String IMG;
    /**
     * Kept as a string that defaults to "0".
     */
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public int isStore;
    @DatabaseField
    public String videourl;
    @DatabaseField
    public int isp;

    /**
     * Telephone is the only string compared null-safely, so every other string on this object must
     * be non-null. Doubles are compared with ==, so a NaN coordinate never matches, while 0.0 and
     * -0.0 do.
     */
    public boolean equals(Framhouse_detail data) {
        return this.ID == data.ID
                && this.IMG.equals(data.IMG)
                && this.ClassID.equals(data.ClassID)
                && this.Url.equals(data.Url)
                && this.IsPic == data.IsPic
                && this.pic.equals(data.pic)
                && this.title.equals(data.title)
                && this.PublishTime.equals(data.PublishTime)
                && this.reply.equals(data.reply)
                && this.absContent.equals(data.absContent)
                && this.isStore == data.isStore
                && this.videourl.equals(data.videourl)
                && this.Longitude == data.Longitude
                && this.Latitude == data.Latitude
                && this.range == data.range
                && this.Addr.equals(data.Addr)
                && (this.Telephone == null ? data.Telephone == null : this.Telephone.equals(data.Telephone))
                && this.score == data.score
                && this.isp == data.isp;
    }
}
