/*
 * Holds the river-chief area route, "/riverchief/area", which IntentUtil opens for isAtlas 18.
 */
package cn.com.elrotor.mobile.base.router;

public final class RiverChiefRouter {

    private RiverChiefRouter(){}

    private static final String RIVERCHIEF = "/riverchief/";
    public static final String RIVERCHIEF_AREA = RIVERCHIEF + "area";

}
