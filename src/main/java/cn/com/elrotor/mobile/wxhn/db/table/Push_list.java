/*
 * ORMLite row keyed by a supplied ID, with title, content, type, URL, time and picture strings and
 * two int flags. Every field has a default, so no column starts null.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Push_list implements Serializable {
    private static final long serialVersionUID = -8738534200000182321L;
    /**
     * Supplied, not generated, so any row whose ID is left unset shares the key 0.
     */
    @DatabaseField(id = true)
    public int ID;
    @DatabaseField
    public String classid = "";
    @DatabaseField
    public String Title1 = "";
    @DatabaseField
    public String pushcontent = "";
    @DatabaseField
    public String mtype = "";
    @DatabaseField
    public String Url = "";
    @DatabaseField
    public String linkurl = "";
    @DatabaseField
    public String pushtime = "";
    @DatabaseField
    public int IsAtlas = 0;
    @DatabaseField
    public int IsPic = 0;
    @DatabaseField
    public String pic = "";

}
