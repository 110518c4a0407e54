/*
 * ORMLite row keyed by a supplied ID, with Nick, UName, Email, mobile and six Bind strings. It has
 * no equals, so comparisons fall back to identity.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = -6169714062363851311L;
    @DatabaseField(id = true)
    public int ID;
    @DatabaseField
    public String Nick;
    @DatabaseField
    public String UName;
    @DatabaseField
    public String Email;
    @DatabaseField
    public String mobile;

    /**
     * These are six separate columns rather than a list, so adding a seventh needs a new field and
     * a schema change.
     */
    @DatabaseField
    public String Bind1;
    @DatabaseField
    public String Bind2;
    @DatabaseField
    public String Bind3;
    @DatabaseField
    public String Bind4;
    @DatabaseField
    public String Bind5;
    @DatabaseField
    public String Bind6;

}
