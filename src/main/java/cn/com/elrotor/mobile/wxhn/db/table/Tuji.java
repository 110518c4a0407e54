/*
 * ORMLite row holding a TujiID, a forID string, a title, an image URL and content under a
 * generated ID, plus an equals that compares content.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Tuji implements Serializable {
    private static final long serialVersionUID = -1295377746168317698L;
    @DatabaseField(generatedId = true)
    public int ID;
    /**
     * TujiID and forID have no default, so they stay null until set, and equals on this object
     * then throws NullPointerException.
     */
    @DatabaseField
    public String TujiID;
    @DatabaseField
    public String Title = "";
    @DatabaseField
    public String ImageUrl = "";
    @DatabaseField
    public String Content = "";
    @DatabaseField
    public String forID;


    public boolean equals(Tuji data) {
        return this.Title.equals(data.Title)
                && this.ImageUrl.equals(data.ImageUrl)
                && this.Content.equals(data.Content)
                && this.forID.equals(data.forID)
                && this.TujiID.equals(data.TujiID);
    }
}
