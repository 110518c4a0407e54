/*
 * Holds the favourites action route, "/shoucang/act", as a constant.
 */
package cn.com.elrotor.mobile.base.router;

public final class FavouriteRouter {
    private FavouriteRouter() {
    }

    private static final String FAVORITE = "/shoucang/";

    public static final String FAVORITE_ACT = FAVORITE + "act";
}
