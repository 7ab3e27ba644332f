package app.core;

/**
 * Holds drawable ids as plain int constants; a value here must match the id the resources expect.
 */
public final class DrawableIds {

    public static final int drawableOne = 2130903047;
    public static final int drawableTwo = 2130903048;
}
