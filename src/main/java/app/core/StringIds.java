package app.core;

/**
 * Holds string ids as plain int constants; the four values follow one another in order.
 */
public final class StringIds {

    public static final int stringOne = 2131886358;
    public static final int stringTwo = 2131886359;
    public static final int stringThree = 2131886360;
    public static final int stringFour = 2131886361;
}
