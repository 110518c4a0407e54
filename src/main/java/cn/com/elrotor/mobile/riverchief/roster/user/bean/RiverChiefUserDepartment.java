/*
 * Plain department record: numeric id, name, and district level kept as a string.
 */
package cn.com.elrotor.mobile.riverchief.roster.user.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;

/**
 * 所在部门信息
 */
@NotProguard
public class RiverChiefUserDepartment {

    public int Sys_DepartmentId;
    public String DepartmentName;

    public String DepartmentDistrictLevel;

}
