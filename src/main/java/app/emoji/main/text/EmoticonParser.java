package app.emoji.main.text;

import java.text.BreakIterator;

/**
 * Emoji-aware text editing: an emoji made of several chars (a surrogate pair, or a sequence
 * joined by zero-width joiners or variation selectors) is treated as one character.
 */
public final class EmoticonParser {
    public static final EmoticonParser INSTANCE = new EmoticonParser();

    /**
     * Returns the 1-based position where the last character of text starts, so that cutting the
     * text at this value minus one removes that whole character: "ab" gives 2, "a" followed by a
     * two-char emoji gives 2 as well.
     */
    public int findDeleteEnd(String text) {
        if (text == null || text.isEmpty()) return 0;
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int start = iterator.preceding(text.length());
        if (start == BreakIterator.DONE) start = 0;
        return start + 1;
    }

    /**
     * The chars of text from start up to end; positions are clamped to the text.
     */
    public CharSequence subText(String text, int start, int end) {
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }
}
