package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The lines a text is broken into to fit a width: it splits at line breaks, then at spaces wherever a line
 * would be wider than the width. Lines are the leading (1.2 times the font size) apart.
 */
public class TextLineList extends ArrayList<String> {
    private final float leading;

    public TextLineList(String text, Font font, float size, float width) {
        Font.Standard metrics = (Font.Standard) font;
        // The -1 limit keeps trailing empty parts, so empty text, or text ending in a line break,
        // still yields an empty line.
        for (String paragraph : text.split("\r?\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ", -1)) {
                if (line == null) {
                    line = word;
                } else if (metrics.getTextWidth(line + " " + word, size) <= width) {
                    line = line + " " + word;
                } else {
                    add(line);
                    line = word;
                }
            }
            add(line);
        }
        // For example, size 10 gives a leading of 12 points.
        leading = size * 1.2f;
    }

    public float getLeading() {
        return leading;
    }
}
