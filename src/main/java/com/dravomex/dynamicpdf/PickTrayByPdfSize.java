/*
 * Defines three PickTrayByPdfSize instances, each tied to an int code with a matching VAR_
 * constant, and gives each a readable label unpacked once while the class initializes. loadLabels
 * splits a packed string into entries, toChars and decodeLabel turn each entry into text, and
 * getName picks the label for an instance's code. equals and toString build on the same code and
 * label. Because labels is declared after the instances, it is still null while their constructors
 * run, so the constructor must not touch it.
 */
package com.dravomex.dynamicpdf;

public class PickTrayByPdfSize extends Enums {
    public static final PickTrayByPdfSize VIEWERDEFAULT = new PickTrayByPdfSize(1);
    
    public static final PickTrayByPdfSize YES = new PickTrayByPdfSize(2);
    
    public static final PickTrayByPdfSize NO = new PickTrayByPdfSize(3);
    /**
     * Each VAR_ value equals the code given to the instance of the same name, so these constants
     * can serve as case labels when switching on getValue().
     */
    public static final int VAR_VIEWERDEFAULT = 1;
    public static final int VAR_YES = 2;
    public static final int VAR_NO = 3;
    
    private static final String[] labels = loadLabels();
    
    private PickTrayByPdfSize(int value) {
        super(value);
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality depends on the code alone, so two objects holding the same code compare equal.
        return o instanceof PickTrayByPdfSize && ((PickTrayByPdfSize) o).getValue() == getValue();
    }
    
    @Override
    public String getName() {
        // Slots are not in code order: NO (3) reads slot 2, VIEWERDEFAULT (1) reads slot 1 and YES
        // (2) reads slot 0. Any other code returns its decimal text, so 9 gives "9".
        switch (getValue()) {
            case VAR_NO:
                return labels[2];
            case VAR_VIEWERDEFAULT:
                return labels[1];
            case VAR_YES:
                return labels[0];
            default:
                return String.valueOf(getValue());
        }
    }
    
    // Each packed entry is followed by the length of the next one.
    private static String[] loadLabels() {
        int step = 3;
        String labels = "";
        int length = labels.length();
        String[] words = new String[3];
        int index = 0;
        int end = -1;
        while (true) {
            // start steps over the one-char length marker at the previous end. On the first pass
            // end is -1, so start is 0.
            int start = end + 1;
            end = start + step;
            words[index++] = decodeLabel(38, toChars(labels.substring(start, end)));
            if (end >= length) {
                break;
            }
            // The marker char is used as a number, so a marker whose value is 5 makes the next
            // substring five chars long.
            step = labels.charAt(end);
        }
        
        return words;
    }
    
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only one-char entries get this extra XOR before decodeLabel.
        if (chars.length < 2) {
            chars[0] ^= 0x52;
        }
        return chars;
    }
    
    private static String decodeLabel(int mask, char[] chars) {
        int digit = 0;
        int max = chars.length;
        for (;digit < max; ++digit) {
            char c = chars[digit];
            int key;
            // The key repeats every seven positions, so position 7 uses position 0's key.
            // Remainders 2 and 5 share a key, and default is reached only for remainder 6.
            switch (digit % 7) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                case 5:
                    key = 118;
                    break;
                case 3:
                    key = 10;
                    break;
                case 4:
                    key = 87;
                    break;
                default:
                    key = 82;
                    break;
            }
            key ^= mask;
            // Compound XOR narrows back to char. Since XOR undoes itself, running the same mask
            // and key over the output gives back the input.
            c ^= key;
            chars[digit] = c;
        }
        
        // intern returns the pooled String, so equal labels share one object.
        return new String(chars).intern();
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
