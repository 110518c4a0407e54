/*
 * One ORMLite row with text fields, x/y index strings, a token, two counters, a type code and an
 * upload flag. Equality and hashing both use only the generated id.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Baoliao_send implements Serializable {
    private static final long serialVersionUID = -9004098225763689262L;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String createdate;
    @DatabaseField
    public String title;
    @DatabaseField
    public String tname;
    @DatabaseField
    public String xindex;
    @DatabaseField
    public String yindex;
    @DatabaseField
    public String content;
    @DatabaseField
    public String memo;
    @DatabaseField
    public String oauth_token;

    /**
     * Both counters start at 0. They are long, so values past Integer.MAX_VALUE still fit.
     */
    @DatabaseField
    public long length = 0;
    @DatabaseField
    public long lengthUp = 0;

    @DatabaseField
    public String tousu_type = "";
    @DatabaseField
    public String category = "";

    //文件是否正在上传
    @DatabaseField
    public boolean isUping = false;

    @DatabaseField
    public int type = 0;  //文件类型 图片 0 视频 1


    /**
     * Every unsaved row has id 0 until ORMLite writes the generated key back on create, so such
     * rows are equal to one another. The argument must be a non-null Baoliao_send.
     */
    @Override
    public boolean equals(Object o) {
        Baoliao_send data = (Baoliao_send) o;
        return id == data.id;
    }

    /**
     * Returns the id itself, which keeps it consistent with equals in hashed collections.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
