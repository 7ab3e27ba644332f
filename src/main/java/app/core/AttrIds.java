package app.core;

/**
 * Holds attribute ids as plain int constants, so callers compare against these exact values.
 */
public final class AttrIds {

    public static final int attrOne = 2130772020;
    public static final int attrTwo = 2130772024;
    public static final int attrThree = 2130772025;
}
