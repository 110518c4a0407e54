// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), not served here: only the members this app calls
package com.github.promeg.pinyinhelper;

import java.util.Set;

/** Words whose pinyin is given rather than read character by character. */
public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
