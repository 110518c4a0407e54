// Stand-in for DslTabLayout (com.github.angcyo.DslTablayout:TabLayout, JitPack), not served here: only the members this app calls
package com.angcyo.tablayout

import android.graphics.drawable.Drawable

/** The bar drawn under the selected tab: a drawable if set, else a filled bar of indicatorColor. */
class DslTabIndicator {
    var indicatorColor: Int = 0xFF2196F3.toInt()
    var indicatorHeight: Int = -1
    var indicatorDrawable: Drawable? = null
}
