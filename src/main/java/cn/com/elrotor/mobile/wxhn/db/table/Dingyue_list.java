/*
 * ORMLite row keyed by classid, with a title, ordering and flag values, plus an equals that
 * compares a chosen subset of fields.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Dingyue_list implements Serializable {
    private static final long serialVersionUID = 5854697860793117923L;

    /**
     * The key is supplied, not generated, so createOrUpdate on an existing classid replaces that
     * row.
     */
    @DatabaseField(id = true)
    public int classid;
    @DatabaseField
    public String title = "";
    @DatabaseField
    public int noLogin = 0;
    @DatabaseField
    public int orders = 99;
    @DatabaseField
    public int flag = 0;
    @DatabaseField
    public int dingyue = 0;
    @DatabaseField
    public String lbo = "";

    /**
     * Ignores classid, noLogin and dingyue. Because it overloads Object.equals, it runs only when
     * the argument's static type is Dingyue_list.
     */
    public boolean equals(Dingyue_list obj) {
        return this.title.equals(obj.title) && this.orders == obj.orders && this.flag == obj.flag && this.lbo.equals(obj.lbo);
    }
}
