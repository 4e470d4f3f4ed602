/*
 * Holds two constant tables of attribute resource ids, seven primary and five secondary, exposed
 * as public static arrays.
 */
package app.ui.activity;

public final class ThemeAttrs {
    public static final int[] primaryAttrIds = {
            2130968696,
            2130968911,
            2130968927,
            2130969108,
            2130969363,
            2130969462,
            2130969723
    };
    public static final int[] secondaryAttrIds = {
            2130969072,
            2130969073,
            2130969477,
            2130969478,
            2130969490
    };
}
