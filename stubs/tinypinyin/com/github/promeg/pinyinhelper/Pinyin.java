// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), not served here: only the members this app calls
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Uppercase pinyin without tones (ü as V). A single character is read by the platform's ICU "Han-Latin"
 * transliteration (Robolectric's ICU has it too); a text first takes the longest words of the
 * dictionaries given to init, then reads the rest character by character.
 */
public final class Pinyin {

    private static Transliterator hanToLatin;
    private static List<PinyinDict> dicts = new ArrayList<>();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Sets the dictionaries for every later call in the process. */
    public static void init(Config config) {
        dicts = new ArrayList<>(config.dicts);
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin of a Chinese character, else the character itself. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String latin;
        synchronized (Pinyin.class) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin");
            }
            latin = hanToLatin.transliterate(String.valueOf(c));
        }
        // tones dropped, ü written V (LV, NVE)
        String decomposed = Normalizer.normalize(latin, Normalizer.Form.NFD).replace("u\u0308", "v");
        return decomposed.replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }

    /** The pinyin of each character of the text, joined by the separator. */
    public static String toPinyin(String str, String separator) {
        List<PinyinDict> current = dicts;
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            String[] wordPinyin = null;
            for (PinyinDict dict : current) {
                for (String w : dict.words()) {
                    if (str.startsWith(w, i) && (word == null || w.length() > word.length())
                            && dict.toPinyin(w) != null) {
                        word = w;
                        wordPinyin = dict.toPinyin(w);
                    }
                }
            }
            String[] parts = word != null ? wordPinyin : new String[]{toPinyin(str.charAt(i))};
            for (String part : parts) {
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(part);
            }
            i += word != null ? word.length() : 1;
        }
        return result.toString();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
