package cn.com.elrotor.mobile.wxhn.util;

/** Finds emoji (characters outside the basic plane, and the symbol blocks) in typed text. */
public class EmojiFilter {
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
