// Stand-in for SimplifySpan (cn.iwgang:simplifyspan), not served here: only the members this app calls
package cn.iwgang.simplifyspan.other;

/** Where a special unit sits in the height of its line. */
public final class SpecialGravity {
    public static final int TOP = 1;
    public static final int CENTER = 2;
    public static final int BOTTOM = 3;

    private SpecialGravity() {
    }
}
