/*
 * Route path constants for the login and phone-binding pages under the "/user/" prefix.
 */
package cn.com.elrotor.mobile.base.router;

public final class UserRouter {
    private UserRouter(){}

    private static final String USER = "/user/";
    public static final String USER_LOGIN = USER + "login";
    public static final String USER_BANDLEPHONE = USER + "bandlephone";
}
