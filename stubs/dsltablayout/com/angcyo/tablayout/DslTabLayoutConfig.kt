// Stand-in for DslTabLayout (com.github.angcyo.DslTablayout:TabLayout, JitPack), not served here: only the members this app calls
package com.angcyo.tablayout

/** What happens on a selection, and the text colours of the selected and the other tabs. */
class DslTabLayoutConfig {
    /** (fromIndex, selectIndexList, reselect, fromUser) */
    var onSelectIndexChange: (Int, List<Int>, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
    var tabSelectColor: Int? = null
    var tabDeselectColor: Int? = null
}
