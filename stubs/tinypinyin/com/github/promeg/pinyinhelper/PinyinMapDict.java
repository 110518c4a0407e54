// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), not served here: only the members this app calls
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

/** A PinyinDict given as one map from word to the pinyin of each of its characters. */
public abstract class PinyinMapDict implements PinyinDict {

    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        return mapping().keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping().get(word);
    }
}
