// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): the region whose
// upload hosts a file goes to.
package com.qiniu.android.common;

import java.util.List;

public abstract class Zone {

    /** The upload addresses: a host, or a full URL such as the stand-in server's upload endpoint. */
    public abstract List<String> upHosts();
}
