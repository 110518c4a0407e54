/*
 * ORMLite row holding a forID string together with a newsID, URL, title and atlas flag, plus an
 * equals that compares content.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Related_news implements Serializable {
    private static final long serialVersionUID = -1295377746168317698L;
    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public String newsID = "";
    @DatabaseField
    public String Url = "";
    @DatabaseField
    public int IsAtlas = 0;
    @DatabaseField
    public String title = "";
    @DatabaseField
    public String forID = "";

    /**
     * Ignores the generated ID. All compared strings default to empty, so only fields later set to
     * null can throw.
     */
    public boolean equals(Related_news data) {
        return this.newsID.equals(data.newsID)
                && this.Url.equals(data.Url)
                && this.title.equals(data.title)
                && this.IsAtlas == data.IsAtlas
                && this.forID.equals(data.forID);
    }
}
