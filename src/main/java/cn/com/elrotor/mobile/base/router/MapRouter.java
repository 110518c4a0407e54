/*
 * Holds the route path for the location-choice page, built from literal segments.
 */
package cn.com.elrotor.mobile.base.router;

public class MapRouter {
    private MapRouter() {
    }

    private static final String MAP = "/map/";
    public static final String CHOICE_LOCATION = "/map/" + "/" + "choicelocation";
}
