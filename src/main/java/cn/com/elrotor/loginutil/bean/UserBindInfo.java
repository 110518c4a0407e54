/*
 * Mutable holder for a bound account's identifiers and profile text. Every field is public and can
 * also be reached through a getter and setter that read or write it directly, with no checks.
 */
package cn.com.elrotor.loginutil.bean;

public class UserBindInfo {

    /**
     * Fields start as empty strings so unset values read as "" rather than null; the setters still
     * accept null.
     */
    public String openId = "";
    public String userId = "";
    public String province = "";
    public String avatar = "";
    /**
     * City alone starts as null, so getCity returns null until it is set.
     */
    public String city;
    public String nickname = "";
    public String unionId = "";


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
