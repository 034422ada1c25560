/*
 * Defines five ResourceType instances whose codes are 0, 32, 64, 96 and 112, each with a VAR_
 * constant of equal value and a label decoded once at class load. loadLabels reads two packed
 * strings into one five-slot array, toChars and decodeLabel turn each entry into text, and getName
 * selects a slot by code. equals compares codes, and toString returns the label.
 */
package com.dravomex.dynamicpdf;

public class ResourceType extends Enums {
    public static final ResourceType PAGECONTENTS = new ResourceType(0);
    
    public static final ResourceType ANNOTATION = new ResourceType(32);
    
    public static final ResourceType DEFAULT = new ResourceType(64);
    
    public static final ResourceType XOBJECT = new ResourceType(96);
    
    public static final ResourceType FONT = new ResourceType(112);
    
    public static final int VAR_PAGECONTENTS = 0;
    
    public static final int VAR_ANNOTATION = 32;
    
    public static final int VAR_DEFAULT = 64;
    
    public static final int VAR_XOBJECT = 96;
    
    public static final int VAR_FONT = 112;
    
    /**
     * Initialized after the instances, so the constructors see it as null.
     */
    private static final String[] labels = loadLabels();
    
    private ResourceType(int value) {
        super(value);
    }
    
    @Override
    public boolean equals(Object o) {
        return ((o instanceof ResourceType) && (((ResourceType) o).getValue() == getValue()));
    }
    
    @Override
    public String getName() {
        // Codes are spaced out rather than consecutive, so the switch uses literal values instead
        // of indexing. 96 maps to slot 0, 64 to 1, 0 to 2, 32 to 3 and 112 to 4. Anything else
        // returns its decimal text, for example 16 gives "16".
        switch (getValue()) {
            case 0:
                return labels[2];
            case 32:
                return labels[3];
            case 64:
                return labels[1];
            case 96:
                return labels[0];
            case 112:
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
        // The first pass starts with a seven-char entry under mask 96. The second starts with ten
        // chars under mask 31.
        int len = 7;
        while (true) {
            int start = end + 1;
            end = start + len;
            words[index++] = decodeLabel(96, toChars(labels.substring(start, end)));
            // Stops when the entry just read ends at or past the string's length, so no marker
            // follows the final entry.
            if (end >= length) {
                break;
            }
            // The char right after an entry gives the next entry's length as a number. The next
            // start adds one to skip it.
            len = labels.charAt(end);
        }
        // The second string reuses the same variables, with end reset to -1 so its first entry
        // starts at 0, while index keeps counting into the shared array.
        labels = "";
        length = labels.length();
        end = -1;
        len = 10;
        while (true) {
            int start = end + 1;
            end = start + len;
            words[index++] = decodeLabel(31, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            len = labels.charAt(end);
        }
        return words;
    }
    
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Extra XOR applied only when an entry is a single char.
            chars[0] ^= 0x15;
        }
        return chars;
    }
    
    private static String decodeLabel(int mask, char[] chars) {
        int digit = 0;
        int len = chars.length;
        while (digit < len) {
            int key;
            char c = chars[digit];
            // Remainders 0 to 5 have their own cases, so default handles remainder 6, for example
            // positions 6 and 13.
            switch (digit % 7) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 37;
                    break;
                case 5:
                    key = 95;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 27;
                    break;
                case 4:
                    key = 52;
                    break;
                default:
                    key = 21;
                    break;
            }
            // XORing the table key with the pass mask gives a different key per pass for the same
            // position.
            key ^= mask;
            c ^= key;
            chars[digit] = c;
            digit++;
        }
        // The decoded text is interned, so getName hands out pooled instances.
        return new String(chars).intern();
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
