/*
 * Holds the submit route nested under the witness group, giving "/video/witness/submit".
 */
package cn.com.elrotor.mobile.base.router;

public final class VideoRouter {

    private VideoRouter(){
    }

    private static final String VIDEO = "/video/";

    private static final String WITNESS = VIDEO + "witness/";
    public static final String WITNESS_SUBMIT = WITNESS + "submit";
}
