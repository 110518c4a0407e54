/*
 * Maps an ANSI element to a code, returning -1 for every input.
 */
package console.ansi;

import cn.hutool.core.lang.ansi.AnsiElement;

public final class AnsiUtil {
    public static int resolveCode(AnsiElement start) {
        return -1;
    }
}
