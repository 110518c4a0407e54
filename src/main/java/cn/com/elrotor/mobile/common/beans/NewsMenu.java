/*
 * Menu entry stored as an ORMLite row, with empty-string defaults for its text columns and IsAtlas
 * starting at 15. toRouter copies the entry into a BaseRouter for navigation.
 */
package cn.com.elrotor.mobile.common.beans;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class NewsMenu implements Serializable {
    @DatabaseField(generatedId = true)
    public int dbId;

    @DatabaseField
    public String ID = "";

    @DatabaseField
    public int IsAtlas = 15;

    @DatabaseField
    public String Url = "";

    @DatabaseField
    public String Title = "";

    @DatabaseField
    public String pic = "";

    @DatabaseField
    public String toppic = "";

    @DatabaseField
    public String ClassID = "";

    @DatabaseField
    public String ColumnID = "";

    public BaseRouter toRouter() {
        BaseRouter s = new BaseRouter();
        s.isAtlas = IsAtlas;
        s.newsId = ID;
        s.classId = ClassID;
        // An empty ColumnID leaves the router's columnId unset. Any text that is not an integer
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(ColumnID)) {
            s.columnId = Integer.parseInt(ColumnID);
        }
        s.url = Url;
        s.title = Title;
        s.toppic = toppic;
        return s;
    }
}
