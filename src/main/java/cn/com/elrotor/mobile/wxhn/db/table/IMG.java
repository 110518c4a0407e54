/*
 * ORMLite row for one picture: its ref in the body, url, width, height, size, type and forID,
 * keyed by a database-generated ID that equals leaves out.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A picture of an article: where it sits in the body (ref), its url and size. */
public class IMG implements Serializable {
    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public int IMGID;
    @DatabaseField
    public int width;
    @DatabaseField
    public int height;
    @DatabaseField
    public int size;
    @DatabaseField
    public String url = "";
    @DatabaseField
    public String type = "";
    @DatabaseField
    public String ref = "";
    @DatabaseField
    public String forID;

    /**
     * Compares content only. forID goes through String.valueOf, so two null values match without a
     * null check; data itself must not be null.
     */
    public boolean equals(IMG data) {
        return IMGID == data.IMGID && width == data.width && height == data.height && size == data.size
                && url.equals(data.url) && type.equals(data.type) && ref.equals(data.ref)
                && String.valueOf(forID).equals(String.valueOf(data.forID));
    }
}
