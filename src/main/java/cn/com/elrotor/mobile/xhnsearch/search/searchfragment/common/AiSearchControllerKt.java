/*
 * Holds a shared timeout constant of 10000 milliseconds, which is ten seconds.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common;

public final class AiSearchControllerKt {
   public static final long TIMEOUT_MILLIS = 10000L;
}
