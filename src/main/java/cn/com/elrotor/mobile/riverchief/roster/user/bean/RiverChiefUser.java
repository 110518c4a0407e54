/*
 * Plain river-chief record from the user list. UserTel and RiverNames default to empty strings
 * rather than null.
 */
package cn.com.elrotor.mobile.riverchief.roster.user.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;

/**
 * 河长信息
 */
@NotProguard
public class RiverChiefUser {

    public int Sys_UserId;
    public String UserName;
    public String UserDuty;
    public String UserTel = "";
    public String RiverNames = "";
    public int UserDistrictLevel;
    public String CityName;

}
