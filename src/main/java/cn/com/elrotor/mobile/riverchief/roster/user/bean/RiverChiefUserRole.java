/*
 * Plain role record holding a numeric role id and name.
 */
package cn.com.elrotor.mobile.riverchief.roster.user.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;

/**
 * 用户角色信息
 */
@NotProguard
public class RiverChiefUserRole{

    public int Sys_RoleId;
    public String RoleName;

}
