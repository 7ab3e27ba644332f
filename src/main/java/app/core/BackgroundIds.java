package app.core;

import com.chat.mask.kantik.R;

/**
 * Drawable resource ids of the selected / unselected list backgrounds.
 */
public final class BackgroundIds {

    public static final int selectedBackground = R.drawable.selected_background;
    public static final int unselectedBackground = R.drawable.unselected_background;
    public static final int selectedRowBackground = R.drawable.selected_row_background;
    public static final int unselectedRowBackground = R.drawable.unselected_row_background;
}
