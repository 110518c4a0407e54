/*
 * ORMLite row holding tid, author, authorid, dateline, content and avatar strings under a
 * generated ID. It defines no equals, so comparisons fall back to identity.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Pinglun implements Serializable {
    private static final long serialVersionUID = -2580903332162922144L;

    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public String tid;
    @DatabaseField
    public String author;
    @DatabaseField
    public String authorid;
    @DatabaseField
    public String dateline;
    @DatabaseField
    public String content;
    @DatabaseField
    public String avatar;

}
