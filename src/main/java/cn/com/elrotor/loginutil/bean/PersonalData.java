package cn.com.elrotor.loginutil.bean;

/**
 * The header of a user's home page: avatar, nickname, a line of info and the signature.
 */
public class PersonalData {
    public String uid;
    public String avatar;
    public String nickname;
    public String info;
    public String signature;
}
