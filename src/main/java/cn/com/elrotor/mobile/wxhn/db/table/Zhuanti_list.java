/*
 * ORMLite row for one list entry, with an int zhuantiID separate from the generated id, title,
 * picture, class, time and URL strings and two int flags. It is compared by content.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Zhuanti_list implements Serializable {
    private static final long serialVersionUID = 7566196152109996249L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int zhuantiID;
    @DatabaseField
    public String title = "";
    @DatabaseField
    public String pic = "";
    @DatabaseField
    public String ClassID = "";
    @DatabaseField
    public String PublishTime = "";
    @DatabaseField
    public String Url = "";
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public int IsAtlas = 0;

    /**
     * Covers every column except the generated id. Strings default to empty, so only ones later
     * set to null throw. zhuantiID is compared as an int.
     */
    public boolean equals(Zhuanti_list data) {
        return this.zhuantiID == data.zhuantiID
                && this.title.equals(data.title)
                && this.pic.equals(data.pic)
                && this.ClassID.equals(data.ClassID)
                && this.PublishTime.equals(data.PublishTime)
                && this.Url.equals(data.Url)
                && this.IsPic == data.IsPic
                && this.IsAtlas == data.IsAtlas;

    }
}
