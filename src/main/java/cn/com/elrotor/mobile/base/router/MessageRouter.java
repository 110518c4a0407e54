/*
 * Holds the main message route, "/xhnmessage/main", as a constant.
 */
package cn.com.elrotor.mobile.base.router;

public final class MessageRouter {

    private MessageRouter(){
    }

    private static final String XHN_MESSAGE = "/xhnmessage/";
    public static final String XHN_MESSAGE_MAIN = XHN_MESSAGE + "main";

}
