package app.core;

/**
 * Holds a color id as a plain int constant, read by callers as it stands.
 */
public final class ColorIds {

    public static final int colorOne = 2130969483;
}
