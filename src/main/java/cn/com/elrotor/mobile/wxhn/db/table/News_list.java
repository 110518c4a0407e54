/*
 * ORMLite row for one list item, with a newsID string separate from the generated id, title,
 * column, date, picture and URL strings, two int flags and an isShow flag. Its equals compares
 * content only.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_list implements Serializable {
    private static final long serialVersionUID = -262062079452387606L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String newsID = "";
    @DatabaseField
    public String Title = "";
    @DatabaseField
    public String ColId = "";
    @DatabaseField
    public String Other1 = "";
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public String CREATEDATE = "";
    @DatabaseField
    public String SmallPicUrl = "";
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public String Url = "";
    @DatabaseField
    public String hcity = "";
    @DatabaseField
    public String biaoqian = "";
    /**
     * Defaults to true and is left out of equals, so toggling it alone does not make two items
     * differ.
     */
    @DatabaseField
    public boolean isShow = true;

    /**
     * Excludes the generated id, so the same item saved twice still matches. Every string defaults
     * to empty, so only fields later set to null can throw.
     */
    public boolean equals(News_list data) {
        return this.newsID.equals(data.newsID)
                && this.Title.equals(data.Title)
                && this.ColId.equals(data.ColId)
                && this.Other1.equals(data.Other1)
                && this.reply.equals(data.reply)
                && this.CREATEDATE.equals(data.CREATEDATE)
                && this.SmallPicUrl.equals(data.SmallPicUrl)
                && this.IsPic == data.IsPic
                && this.IsAtlas == data.IsAtlas
                && this.Url.equals(data.Url)
                && this.hcity.equals(data.hcity)
                && this.biaoqian.equals(data.biaoqian);
    }
}
