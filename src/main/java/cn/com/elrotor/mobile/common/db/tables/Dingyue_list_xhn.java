package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 本地栏目表：服务端菜单写入的栏目与用户的订阅状态、顺序（NewsSubscribeModel 维护）。 */
@DatabaseTable(tableName = "dingyue_list_xhn")
public class Dingyue_list_xhn extends Dingyue_list_base {
    /** 1: a channel the menu added since the user last opened the channel editor (shown with a badge). */
    @DatabaseField
    private int isNew;

    public int getIsNew() { return isNew; }
    public void setIsNew(int isNew) { this.isNew = isNew; }
}
