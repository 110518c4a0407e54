/*
 * ORMLite row for one list entry, with its own tousuID, title, content, time, name, picture and
 * URL strings and a picture flag, compared by content.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Tousu_list implements Serializable {
    private static final long serialVersionUID = -3127011827697341037L;

    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Defaults to -1, so an object whose tousuID was never set differs from one set to 0.
     */
    @DatabaseField
    public int tousuID = -1;
    @DatabaseField
    public String title = "";
    @DatabaseField
    public String content = "";
    @DatabaseField
    public String publishTime = "";
    @DatabaseField
    public String tName = "";

    @DatabaseField
    public int isPic = 0;
    @DatabaseField
    public String img = "";
    @DatabaseField
    public String pic = "";
    @DatabaseField
    public String url = "";
    @DatabaseField
    public String reply = "0";

    /**
     * Compares every column except the generated id. Strings default to empty, so only those later
     * set to null can throw.
     */
    public boolean equals(Tousu_list video) {
        return this.tousuID == video.tousuID && this.title.equals(video.title)
                && this.content.equals(video.content) && this.publishTime.equals(video.publishTime)
                && this.tName.equals(video.tName) && this.pic.equals(video.pic)
                && this.url.equals(video.url) && this.img.equals(video.img)
                && this.reply.equals(video.reply) && this.isPic == video.isPic;
    }

}
