/*
 * Turns a Unicode code point into its string form and lists the 80 emoticon-block code points,
 * 0x1F600 through 0x1F64F, in ascending order.
 */
package app.ui.emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {

    public static String toEmoji(int codepoint) {
        return new String(Character.toChars(codepoint));
    }

    public static List<Integer> emojiCodePoints() {
        List<Integer> emojis = new ArrayList<>();

        // Unicode emoticons block
        for (int i = 0x1F600; i <= 0x1F64F; i++) {
            emojis.add(i);
        }

        return emojis;
    }
}
