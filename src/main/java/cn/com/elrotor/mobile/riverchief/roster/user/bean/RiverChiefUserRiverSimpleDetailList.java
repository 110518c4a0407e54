/*
 * Plain record of one river or lake: numeric id, name and code.
 */
package cn.com.elrotor.mobile.riverchief.roster.user.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;

/**
 * 河湖简要信息
 */
@NotProguard
public class RiverChiefUserRiverSimpleDetailList {

    public int RiverId;
    public String RiverName;
    public String RiverCode;
}
