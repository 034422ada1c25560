/*
 * Defines four RubyPosition instances with codes 0 to 3 and equal VAR_ constants, each labeled by
 * text decoded once during class initialization. loadLabels reads two packed strings into a
 * four-slot array, with mask 99 for the first and 106 for the second, and getName returns the slot
 * for a code. toString returns that label, and equals compares codes.
 */
package com.dravomex.dynamicpdf;

public class RubyPosition extends Enums
{
    public static final RubyPosition BEFORE = new RubyPosition(0);
    public static final RubyPosition AFTER = new RubyPosition(1);
    public static final RubyPosition WARICHU = new RubyPosition(2);
    public static final RubyPosition INLINE = new RubyPosition(3);

    public static final int VAR_BEFORE = 0;
    public static final int VAR_AFTER = 1;
    public static final int VAR_WARICHU = 2;
    public static final int VAR_INLINE = 3;

    /**
     * Assigned after the instance fields, so the constructor runs before it holds anything.
     */
    private static final String[] labels = loadLabels();

    private RubyPosition(int value)
    {
        super(value);
    }

    public boolean equals(Object o)
    {
        return ((o instanceof RubyPosition) && (((RubyPosition) o).getValue() == getValue()));
    }

    public String getName()
    {
        // Here the slots follow code order, 0 to slot 0 through 3 to slot 3. Unknown codes fall
        // out of the switch to the decimal return.
        switch (getValue()) {
        case VAR_AFTER:
            return labels[1];
        case VAR_BEFORE:
            return labels[0];
        case VAR_INLINE:
            return labels[3];
        case VAR_WARICHU:
            return labels[2];
        }

        return String.valueOf(getValue());
    }

    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels()
    {
        String labels = "";

        int length = labels.length();
        int index = 0;
        int end = -1;
        // The first string's first entry is six chars long, and the second string's first entry is
        // seven.
        int step = 6;
        String[] words = new String[4];
        while (true) {
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(99, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            // The marker char's numeric value sets the next entry's length. The next start then
            // skips the marker.
            step = labels.charAt(end);
        }

        // end is reset to -1 for the new string, while index keeps counting, so both strings
        // together must give at most four entries.
        labels = "";

        length = labels.length();
        end = -1;
        step = 7;
        while (true) {
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(106, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            step = labels.charAt(end);
        }

        return words;
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Extra XOR for entries of exactly one char.
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    private static String decodeLabel(int key, char[] chars)
    {
        int index = 0;
        int length = chars.length;
        while (index < length)
        {
            char c = chars[index];
            int mask;
            // Remainders 0 through 5 are listed, so default applies only at positions 6, 13, and
            // so on.
            switch (index % 7) {
            case 0:
                mask = 89;
                break;
            case 1:
                mask = 16;
                break;
            case 2:
                mask = 79;
                break;
            case 3:
                mask = 3;
                break;
            case 4:
                mask = 38;
                break;
            case 5:
                mask = 26;
                break;
            default:
                mask = 108;
                break;
            }
            // Combining with the pass value lets the same table serve both strings with different
            // results.
            mask ^= key;
            c ^= mask;
            chars[index] = c;
            index++;
        }
        // Returns the pooled copy of the decoded text.
        return new String(chars).intern();
    }

    public String toString()
    {
        return getName();
    }
}
