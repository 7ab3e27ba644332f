/*
 * Exposes thirteen int values as one public static array that every caller shares, read straight
 * from the field with no accessor.
 */
package app.attr;

public final class AttrIds {
    public static final int[] attrIds = {
            2130969055,
            2130969056,
            2130969674,
            2130969675,
            2130969676,
            2130969712,
            2130969731,
            2130969858,
            2130969859,
            2130969860,
            2130969921,
            2130969922,
            2130969923,
    };
}
