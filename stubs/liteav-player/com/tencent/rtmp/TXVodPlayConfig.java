// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not served here: the settings of on-demand
// playing (the defaults are used).
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
