// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): a region given by its
// upload hosts.
package com.qiniu.android.common;

import java.util.Arrays;
import java.util.List;

public class FixedZone extends Zone {

    private final List<String> upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = Arrays.asList(upDomains);
    }

    @Override
    public List<String> upHosts() {
        return upDomains;
    }
}
