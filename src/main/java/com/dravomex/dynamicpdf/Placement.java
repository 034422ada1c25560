/*
 * Defines five Placement instances with codes 0 to 4 and matching VAR_ constants, each paired with
 * a label built once during class initialization. loadLabels unpacks two packed strings in turn
 * into one five-slot array, each pass with its own mask and first entry length. getName maps a
 * code to a slot of that array, toString returns that label, and equals compares codes only.
 */
package com.dravomex.dynamicpdf;

public class Placement extends Enums {
    public static final Placement BLOCK = new Placement(0);
    
    public static final Placement INLINE = new Placement(1);
    
    public static final Placement BEFORE = new Placement(2);
    
    public static final Placement START = new Placement(3);
    
    public static final Placement END = new Placement(4);
    
    public static final int VAR_BLOCK = 0;
    
    public static final int VAR_INLINE = 1;
    
    public static final int VAR_BEFORE = 2;
    
    public static final int VAR_START = 3;
    
    public static final int VAR_END = 4;
    
    /**
     * Set after the five instances are built, so it is null while their constructors run.
     */
    private static final String[] labels = loadLabels();
    
    private Placement(int value) {
        super(value);
    }
    
    @Override
    public boolean equals(Object o) {
        return ((o instanceof Placement) && (((Placement) o).getValue() == getValue()));
    }
    
    @Override
    public String getName() {
        // The code-to-slot order is 3 to slot 0, 1 to 1, 0 to 2, 2 to 3 and 4 to 4. Codes outside
        // 0 to 4 return their decimal text.
        switch (getValue()) {
            case 1:
                return labels[1];
            case 2:
                return labels[3];
            case 3:
                return labels[0];
            case 0:
                return labels[2];
            case 4:
                return labels[4];
            default:
                return String.valueOf(getValue());
        }
    }
    
    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels() {
        String labels = "";
        int length = labels.length();
        int end = -1;
        int index = 0;
        String[] words = new String[5];
        // Length of the first entry only. Each later length comes from the marker char that
        // follows the previous entry.
        int len = 5;
        while (true) {
            int start = end + 1;
            end = start + len;
            words[index++] = decodeLabel(123, toChars(labels.substring(start, end)));
            // The loop ends once an entry reaches the end of the string, so the last entry has no
            // marker after it.
            if (end >= length) {
                break;
            }
            len = labels.charAt(end);
        }
        // index carries on from the first pass, so these entries fill the remaining slots. Both
        // passes together must yield at most five entries, or the store into words throws
        // ArrayIndexOutOfBoundsException.
        labels = "";
        length = labels.length();
        end = -1;
        len = 6;
        while (true) {
            int start = end + 1;
            end = start + len;
            // Mask 37 differs from the first pass's 123, so identical chars decode differently in
            // the two passes.
            words[index++] = decodeLabel(37, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            len = labels.charAt(end);
        }
        return words;
    }
    
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // A one-char entry is XORed once more here before the per-position keys apply.
        if (chars.length < 2) {
            chars[0] ^= 0x2a;
        }
        return chars;
    }
    
    private static String decodeLabel(int mask, char[] chars) {
        int digit = 0;
        int len = chars.length;
        while (digit < len) {
            int key;
            char c = chars[digit];
            // For example, an eight-char entry uses the remainder-0 key at positions 0 and 7.
            // Default covers only remainder 6.
            switch (digit % 7) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 114;
                    break;
                case 5:
                    key = 7;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 93;
                    break;
                case 4:
                    key = 104;
                    break;
                default:
                    key = 42;
                    break;
            }
            // The cycle key is combined with the pass mask first, so each position's final key
            // depends on both.
            key ^= mask;
            c ^= key;
            chars[digit] = c;
            digit++;
        }
        // Interned so repeated labels resolve to one shared String.
        return new String(chars).intern();
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
