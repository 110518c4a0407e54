/*
 * Response wrapper for area requests. It adds to the BaseBean status either a list of areas in
 * allList or a single area in data. The constructor passes an existing BaseBean to the parent.
 */
package cn.com.elrotor.mobile.riverchief.roster.area.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;

import java.util.List;

@NotProguard
public class RiverChiefAreaPackage extends BaseBean{
    public List<RiverChiefArea> allList;
    public RiverChiefArea data;

    public RiverChiefAreaPackage(BaseBean baseBean) {
        super(baseBean);
    }
}
