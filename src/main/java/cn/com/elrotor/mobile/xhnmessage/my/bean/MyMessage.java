package cn.com.elrotor.mobile.xhnmessage.my.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One message of "my messages", as the server sends it and as the message database keeps it.
 * IsRead 1 is read; Type 2 is a reply to the user's comment PostID on article NewsID.
 */
@DatabaseTable(tableName = "my_message")
public class MyMessage {
    @DatabaseField(id = true)
    public String ID;
    @DatabaseField
    public String Title;
    @DatabaseField
    public String Content;
    @DatabaseField
    public long Addtime;
    @DatabaseField
    public int IsRead;
    @DatabaseField
    public int Type;
    @DatabaseField
    public int NewsID;
    @DatabaseField
    public int PostID;
}
