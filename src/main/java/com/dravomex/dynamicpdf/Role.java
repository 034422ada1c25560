/*
 * Defines four Role instances with codes 0 to 3, matching VAR_ constants, and a label for each,
 * decoded when the class initializes. loadLabels fills a four-slot array from two packed strings,
 * using mask 104 for the first and 112 for the second, and getName maps a code to a slot. equals
 * compares only codes, and toString returns the label.
 */
package com.dravomex.dynamicpdf;

public class Role extends Enums {
    public static final Role RB = new Role(0);
    
    public static final Role CB = new Role(1);
    
    public static final Role PB = new Role(2);
    
    public static final Role TV = new Role(3);
    
    public static final int VAR_RB = 0;
    
    public static final int VAR_CB = 1;
    
    public static final int VAR_PB = 2;
    
    public static final int VAR_TV = 3;
    
    /**
     * Assigned after the four instances exist, so it cannot be used from the constructor.
     */
    private static final String[] labels = loadLabels();
    
    private Role(int value) {
        super(value);
    }
    
    @Override
    public boolean equals(Object o) {
        return ((o instanceof Role) && (((Role) o).getValue() == getValue()));
    }
    
    @Override
    public String getName() {
        // Slot order is 0 to slot 0, 3 to slot 1, 2 to slot 2 and 1 to slot 3. Other codes return
        // their decimal text, so 4 gives "4".
        switch (getValue()) {
            case 0:
                return labels[0];
            case 1:
                return labels[3];
            case 2:
                return labels[2];
            case 3:
                return labels[1];
            default:
                return String.valueOf(getValue());
        }
    }
    
    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels() {
        int step = 2;
        String labels = "";
        int length = labels.length();
        int end = -1;
        int index = 0;
        String[] words = new String[4];
        while (true) {
            int start = end + 1;
            // With step 2 and end -1, the first entry covers chars 0 and 1, and its marker sits at
            // index 2.
            end = start + step;
            words[index++] = decodeLabel(104, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            // The marker's char value becomes the next entry's length, and the following start
            // skips the marker itself.
            step = labels.charAt(end);
        }
        labels = "";
        length = labels.length();
        end = -1;
        // The first pass may have changed step, so it is reset here so that the second string's
        // first entry is read as two chars.
        step = 2;
        while (true) {
            int start = end + 1;
            end = start + step;
            // index continues from the first pass, so both passes together must produce at most
            // four entries.
            words[index++] = decodeLabel(112, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            step = labels.charAt(end);
        }
        return words;
    }
    
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Single-char entries get one more XOR before decodeLabel.
            chars[0] ^= 0x14;
        }
        return chars;
    }
    
    private static String decodeLabel(int mask, char[] chars) {
        int digit = 0;
        int len = chars.length;
        while (digit < len) {
            int key;
            char c = chars[digit];
            // Only remainder 6 reaches default, and the cycle restarts at position 7.
            switch (digit % 7) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 114;
                    break;
                case 3:
                    key = 7;
                    break;
                case 5:
                    key = 60;
                    break;
                case 2:
                    key = 64;
                    break;
                case 4:
                    key = 55;
                    break;
                default:
                    key = 20;
                    break;
            }
            // The pass mask is folded into the cycle key before each char is changed, and the
            // result is written back into the same array.
            key ^= mask;
            c ^= key;
            chars[digit] = c;
            digit++;
        }
        return new String(chars).intern();
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
