/*
 * Response wrapper for the user list query. It adds the page of users in data, which
 * RiverChiefUserModel treats alike when null or empty.
 */
package cn.com.elrotor.mobile.riverchief.roster.user.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

@NotProguard
public class RiverChiefUserPackage extends BaseBean {

    public List<RiverChiefUser> data;

    public RiverChiefUserPackage(BaseBean baseBean) {
        super(baseBean);
    }

}
