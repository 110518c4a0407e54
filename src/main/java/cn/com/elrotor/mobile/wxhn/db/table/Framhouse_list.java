/*
 * ORMLite row for one list entry, with a framhouseID string separate from the generated id,
 * coordinates, a distance string, area, score, text and image fields and an order value. Its
 * equals compares content only.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Framhouse_list implements Serializable {
    private static final long serialVersionUID = -6884607468559886686L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public String framhouseID;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public String Url;
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public double Longitude;
    @DatabaseField
    public double Latitude;
    /**
     * Kept as text while Longitude and Latitude are doubles, so equals compares it as a string:
     * "1.0" and "1" differ.
     */
    @DatabaseField
    public String distance;
    @DatabaseField
    public String Addr;
    @DatabaseField
    public String area;
    @DatabaseField
    public double score;
    @DatabaseField
    public String pic;
    @DatabaseField
    public String title;
    @DatabaseField
    public String PublishTime;
    @DatabaseField
    public String absContent;
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public int order;

    /**
     * Covers every column except the generated id, so the same entry saved twice still matches
     * itself. All string fields on this object must be non-null, and doubles are compared with ==.
     */
    public boolean equals(Framhouse_list data) {
        return this.framhouseID.equals(data.framhouseID)
                && this.ClassID.equals(data.ClassID)
                && this.Url.equals(data.Url)
                && this.IsPic == data.IsPic
                && this.IsAtlas == data.IsAtlas
                && this.Longitude == data.Longitude
                && this.Latitude == data.Latitude
                && this.distance.equals(data.distance)
                && this.Addr.equals(data.Addr)
                && this.area.equals(data.area)
                && this.score == data.score
                && this.pic.equals(data.pic)
                && this.title.equals(data.title)
                && this.PublishTime.equals(data.PublishTime)
                && this.absContent.equals(data.absContent)
                && this.reply.equals(data.reply)
                && this.order == data.order;
    }

}
