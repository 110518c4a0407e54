/*
 * Wraps a list's toString text in a prefix and suffix, e.g. "(" + [a, b] + ")" gives "([a, b])".
 */
package cn.com.elrotor.loginutil.bean;

import java.util.List;

public final class TextJoiner {
    public static String join(final String prefix, final List strings, final String suffix) {
        return new StringBuilder(prefix).append(strings).append(suffix).toString();
    }
}
