// Stand-in for the Baidu Location SDK (com.baidu.location), not served here: hears each position fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
