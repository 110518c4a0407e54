/*
 * ORMLite row keyed by a supplied ID, holding one record's text, credits, category, image, video,
 * reply and stored-flag fields. Its equals compares most of them.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_detail implements Serializable {
    private static final long serialVersionUID = -262062079452387606L;
    /**
     * Supplied key, so createOrUpdate with an existing ID replaces the stored row.
     */
    @DatabaseField(id = true)
    public int ID;
    @DatabaseField
    public int ClassID;
    @DatabaseField
    public String title;
    @DatabaseField
    public String Content;
    @DatabaseField
    public String Editor;
    @DatabaseField
    public String Author;
    @DatabaseField
    public String Source;
    @DatabaseField
    public String PublishTime;
    @DatabaseField
    public String ClassCn;
    @DatabaseField
    public String Url;
    @DatabaseField
    public int IsPic;
    /**
     * pic and videourl default to empty strings. The other compared strings stay null until set,
     * and equals needs them non-null.
     */
    @DatabaseField
    public String pic = "";
    @DatabaseField
    public String absContent;
    @DatabaseField
    public int zt;
    @DatabaseField
    public String reply = "0";
    @DatabaseField
    public int isStore;
    @DatabaseField
    public String videourl = "";

    /**
     * Leaves out videourl, so records that differ only in that field match. ID and ClassID are
     * compared as ints.
     */
    public boolean equals(News_detail data) {
        return this.ID == data.ID
                && this.ClassID == data.ClassID
                && this.title.equals(data.title)
                && this.Content.equals(data.Content)
                && this.Editor.equals(data.Editor)
                && this.Author.equals(data.Author)
                && this.Source.equals(data.Source)
                && this.PublishTime.equals(data.PublishTime)
                && this.ClassCn.equals(data.ClassCn)
                && this.absContent.equals(data.absContent)
                && this.reply.equals(data.reply)
                && this.isStore == data.isStore
                && this.IsPic == data.IsPic
                && this.zt == data.zt
                && this.pic.equals(data.pic)
                && this.Url.equals(data.Url);
    }
}
