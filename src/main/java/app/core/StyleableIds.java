package app.core;

/**
 * Index constants and attribute arrays for reading styled attributes.
 */
public final class StyleableIds {

    /**
     * The single-letter style constants are indexes into the arrays below, so each must stay
     * smaller than the length of the array it is used with.
     */
    public static final int modeCenter = 2;
    public static final int typeNone = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int styleB = 1;
    public static final int styleC = 3;
    public static final int styleD = 5;
    public static final int styleF = 0;
    public static final int styleG = 1;
    public static final int styleH = 2;
    public static final int styleI = 3;
    public static final int styleK = 0;
    public static final int styleL = 3;
    public static final int styleM = 8;
    public static final int styleN = 11;
    public static final int styleO = 13;
    public static final int styleP = 14;
    public static final int styleQ = 15;
    public static final int styleR = 17;
    public static final int styleS = 18;
    public static final int styleT = 19;
    public static final int styleV = 0;
    public static final int styleW = 1;
    public static final int styleY = 0;
    public static final int styleZ = 1;
    /**
     * Order matters: a style index picks an entry by position, so reordering an array changes
     * which attribute each index reads.
     */
    public static final int[] attrsPrimary = {2130968790, 2130969196, 2130969282, 2130969738, 2130969783,
            2130969784};
    public static final int[] attrsSecondary = {2130969650, 2130969651, 2130969652, 2130969653};
    /**
     * Twenty entries, so indexes up to styleT (19) are in range here and no further.
     */
    public static final int[] attrsTertiary = {2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308};
    public static final int[] attrsQuaternary = {2130969247, 2130969248};
    public static final int[] attrsQuinary = {2130969634, 2130969635, 2130969636};
    public static final int[] attrsSenary = {2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
            2130969703, 2130969704, 2130969705};
}
