/*
 * ORMLite row for one saved entry, with text, picture, time, coordinate, credit, distance and
 * score fields. Its equals covers the core display fields.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Shoucang implements Serializable {
    private static final long serialVersionUID = -1313494212201795653L;
    /**
     * Generated on insert, so an object that has not been created yet keeps 0.
     */
    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public String classId = "";
    @DatabaseField
    public String title;
    @DatabaseField
    public String ClassCn = "";
    @DatabaseField
    public int zt;
    @DatabaseField
    public String Url;
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public String pic;
    @DatabaseField
    public String PublishTime;
    @DatabaseField
    public String absContent;
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public double Longitude;
    @DatabaseField
    public double Latitude;
    @DatabaseField
    public String Actor;
    @DatabaseField
    public String UpDate;
    /**
     * Kept as a string that defaults to "0", while score is a double that defaults to 0.0.
     */
    @DatabaseField
    public String distance = "0";
    @DatabaseField
    public double score = 0.0;

    /**
     * Unlike most equals methods here, it includes the generated ID, so two saved copies of the
     * same content differ. classId, the coordinates, Actor, UpDate, distance and score are left
     * out.
     */
    public boolean equals(Shoucang data) {
        return this.ID == data.ID
                && this.title.equals(data.title)
                && this.ClassCn.equals(data.ClassCn)
                && this.zt == data.zt
                && this.Url.equals(data.Url)
                && this.IsPic == data.IsPic
                && this.IsAtlas == data.IsAtlas
                && this.pic.equals(data.pic)
                && this.PublishTime.equals(data.PublishTime)
                && this.absContent.equals(data.absContent)
                && this.reply.equals(data.reply);
    }
}
