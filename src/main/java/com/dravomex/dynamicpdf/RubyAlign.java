/*
 * Defines five RubyAlign instances with codes 0 to 4 and equal VAR_ constants, each given a label
 * decoded once at class load. loadLabels unpacks two packed strings into one five-slot array, with
 * mask 123 for the first and 71 for the second, through toChars and decodeLabel. getName turns a
 * code into its label, toString returns it, and equals compares codes.
 */
package com.dravomex.dynamicpdf;

public class RubyAlign extends Enums
{
    public static final RubyAlign START = new RubyAlign(0);
    public static final RubyAlign CENTER = new RubyAlign(1);
    public static final RubyAlign END = new RubyAlign(2);
    public static final RubyAlign JUSTIFY = new RubyAlign(3);
    public static final RubyAlign DISTRIBUTE = new RubyAlign(4);

    public static final int VAR_START = 0;
    public static final int VAR_CENTER = 1;
    public static final int VAR_END = 2;
    public static final int VAR_JUSTIFY = 3;
    public static final int VAR_DISTRIBUTE = 4;

    /**
     * Filled after the instances are created, so it is null during their construction.
     */
    private static final String[] labels = loadLabels();

    private RubyAlign(int value)
    {
        super(value);
    }

    public boolean equals(Object o)
    {
        return ((o instanceof RubyAlign) && (((RubyAlign) o).getValue() == getValue()));
    }

    public String getName()
    {
        // The order is END to slot 0, CENTER to 1, START to 2, JUSTIFY to 3 and DISTRIBUTE to 4.
        // Each case returns directly, so there is no fall-through.
        switch (getValue()) {
        case VAR_CENTER:
            return labels[1];
        case VAR_DISTRIBUTE:
            return labels[4];
        case VAR_END:
            return labels[0];
        case VAR_JUSTIFY:
            return labels[3];
        case VAR_START:
            return labels[2];
        }

        // Reached only for codes outside 0 to 4, which yield their decimal text, for example 7
        // gives "7".
        return String.valueOf(getValue());
    }

    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels()
    {
        String labels = "";

        int length = labels.length();
        int end = -1;
        int index = 0;
        // First entry length for the first string. The second string starts with length 7.
        int step = 3;
        String[] words = new String[5];
        while (true) {
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(123, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            step = labels.charAt(end);
        }

        // end is reset so the second string is read from index 0, while index keeps filling the
        // same words array.
        labels = "";

        length = labels.length();
        end = -1;
        step = 7;
        while (true) {
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(71, toChars(labels.substring(start, end)));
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
        // A one-char entry is XORed with an extra constant before the per-position pass.
        if (chars.length < 2) {
            chars[0] ^= 0x27;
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
            // Cycles every seven chars, so position 8 uses the same value as position 1.
            switch (index % 7) {
            case 0:
                mask = 104;
                break;
            case 1:
                mask = 58;
                break;
            case 2:
                mask = 112;
                break;
            case 3:
                mask = 100;
                break;
            case 4:
                mask = 31;
                break;
            case 5:
                mask = 71;
                break;
            default:
                mask = 39;
                break;
            }
            // Here the parameter is named key and the cycle value mask, the reverse of the earlier
            // files, but the math is the same: the pass value is XORed into the cycle value, and
            // then into the char.
            mask ^= key;
            c ^= mask;
            chars[index] = c;
            index++;
        }
        // Interned, so each label is the pooled String instance.
        return new String(chars).intern();
    }

    public String toString()
    {
        return getName();
    }
}
