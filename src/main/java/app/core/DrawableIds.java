package app.core;

import com.chat.mask.kantik.R;

/**
 * Holds drawable ids as plain int constants; a value here must match the id the resources expect.
 */
public final class DrawableIds {

    public static final int drawableOne = 2130903047;
    public static final int drawableTwo = 2130903048;
    // string arrays, as the callers name them
    public static final int country_names = R.array.country_names;
    public static final int violationReasons = R.array.violationReasons;
}
