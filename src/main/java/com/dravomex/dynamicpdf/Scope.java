/*
 * Defines three Scope instances with codes 0 to 2 and matching VAR_ constants, each given a label
 * decoded once when the class loads. loadLabels reads a single packed string under mask 95 into a
 * three-slot array, toChars and decodeLabel produce each label, and getName maps codes to slots.
 * equals compares codes, and toString returns the label.
 */
package com.dravomex.dynamicpdf;

public class Scope extends Enums
{
    public static final Scope ROW = new Scope(0);
    public static final Scope COLUMN = new Scope(1);
    public static final Scope BOTH = new Scope(2);

    public static final int VAR_ROW = 0;
    public static final int VAR_COLUMN = 1;
    public static final int VAR_BOTH = 2;

    /**
     * Initialized after the instances, so it is null inside their constructor.
     */
    private static final String[] labels = loadLabels();

    private Scope(int value)
    {
        super(value);
    }

    public boolean equals(Object o)
    {
        return ((o instanceof Scope) && (((Scope) o).getValue() == getValue()));
    }

    public String getName()
    {
        // Slots run in reverse code order: BOTH (2) to slot 0, COLUMN (1) to slot 1 and ROW (0) to
        // slot 2. Other codes return their decimal text.
        switch (getValue()) {
        case VAR_BOTH:
            return labels[0];
        case VAR_COLUMN:
            return labels[1];
        case VAR_ROW:
            return labels[2];
        }

        return String.valueOf(getValue());
    }

    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels()
    {
        // The first entry is four chars. Later lengths come from the marker char after each entry.
        int step = 4;
        String labels = "";

        int length = labels.length();
        int index = 0;
        int end = -1;
        String[] words = new String[3];
        while (true) {
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(95, toChars(labels.substring(start, end)));
            // At most three entries fit in words, so a fourth would throw
            // ArrayIndexOutOfBoundsException.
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
        // Only single-char entries get this extra XOR.
        if (chars.length < 2) {
            chars[0] ^= 0x77;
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
            // Positions with remainder 0 and 3 share the same value, and default covers remainder
            // 6.
            switch (index % 7) {
            case 0:
                mask = 10;
                break;
            case 1:
                mask = 45;
                break;
            case 2:
                mask = 23;
                break;
            case 3:
                mask = 10;
                break;
            case 4:
                mask = 48;
                break;
            case 5:
                mask = 4;
                break;
            default:
                mask = 119;
                break;
            }
            // The pass mask is XORed into the cycle value before it changes the char, and the
            // result is written back into the same array.
            mask ^= key;
            c ^= mask;
            chars[index] = c;
            index++;
        }
        return new String(chars).intern();
    }

    public String toString()
    {
        return getName();
    }
}
