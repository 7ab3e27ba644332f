package app.chat.core.base;

import com.chat.mask.kantik.R;

/**
 * Drawable resource ids of the avatar frames.
 */
public final class ImageRes {

    public static final int avatar_frame_01 = R.drawable.avatar_frame_01;
    public static final int avatar_frame_02 = R.drawable.avatar_frame_02;
    public static final int avatar_frame_03 = R.drawable.avatar_frame_03;
    public static final int avatar_frame_04 = R.drawable.avatar_frame_04;
    public static final int avatar_frame_05 = R.drawable.avatar_frame_05;
    public static final int avatar_frame_06 = R.drawable.avatar_frame_06;
    public static final int avatar_frame_07 = R.drawable.avatar_frame_07;
}
