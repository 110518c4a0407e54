/*
 * Stores one record as an ORMLite row keyed by a string id. Its text fields, a data string, a
 * banner string and an int from are the columns. tagList and bannerList stay in memory only. They
 * use the Zhuanti_tag and Zhuanti_banner types from the db.tables package, written out in full so
 * those are chosen over the same-package Zhuanti_tag and the imported beans Zhuanti_banner.
 */
package cn.com.elrotor.mobile.common.beans.zhuanti;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.common.beans.Zhuanti_banner;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class Zhuanti implements Serializable {
    @DatabaseField(id = true)
    public String id;
    private static final long serialVersionUID = -421452643192877466L;

    @DatabaseField
    public String title = "";

    @DatabaseField
    public String picurl = "";

    @DatabaseField
    public String descriptions = "";

    @DatabaseField
    public String url = "";

    @DatabaseField
    public String tag = "";

    @DatabaseField
    public String data = "";

    @DatabaseField
    public String banner = "";

    @DatabaseField
    public int from;

    public List<cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag> tagList = new ArrayList<>();

    public List<cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner> bannerList = new ArrayList<>();


    /**
     * Overloads Object.equals and compares id and the seven strings. from and both lists are
     * ignored. A null id on this throws NullPointerException.
     */
    public boolean equals(Zhuanti zhuanti) {
        if (!this.id.equals(zhuanti.id)) {
            return false;
        }
        if (!this.title.equals(zhuanti.title)) {
            return false;
        }
        if (!this.picurl.equals(zhuanti.picurl)) {
            return false;
        }
        if (!this.descriptions.equals(zhuanti.descriptions)) {
            return false;
        }
        if (!this.url.equals(zhuanti.url)) {
            return false;
        }
        if (!this.tag.equals(zhuanti.tag)) {
            return false;
        }
        if (!this.data.equals(zhuanti.data)) {
            return false;
        }
        if (!this.banner.equals(zhuanti.banner)) {
            return false;
        }
        return true;
    }


}
