/*
 * Administrative area row mapped by ORMLite, with a generated id, code, name, node id, child count
 * and parent id. Children holds sub-areas in memory only, because it has no @DatabaseField.
 */
package cn.com.elrotor.mobile.riverchief.roster.area.table;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划
 */
@NotProguard
public class RiverChiefArea implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String AreaCode;
    @DatabaseField
    public String AreaName;
    @DatabaseField
    public int AreaNodeId;
    @DatabaseField
    public int SonCount;
    @DatabaseField
    public String parent; // 父id
    public List<RiverChiefArea> Children = new ArrayList<>(); // 子分类

    public RiverChiefArea() {
    }

    /**
     * Compares every stored column except the generated id. AreaCode, AreaName and parent of this
     * object are dereferenced, so they must be non-null.
     */
    public boolean equals(RiverChiefArea area) {
        return AreaCode.equals(area.AreaCode) && AreaName.equals(area.AreaName)
                && AreaNodeId == area.AreaNodeId && SonCount == area.SonCount
                && parent.equals(area.parent);
    }

}
