// Stand-in for QuickTracking (com.quick.qt), not served here: how timed events count time spent
// in the background.
package com.quick.qt.analytics.timeevent;

public enum BGDurationMode {
    Automatic
}
