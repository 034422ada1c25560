/*
 * Decodes a packed character sequence into two strings when the class loads, and serves them to
 * other classes in the package along with three integer tables and several fixed codes. The static
 * initializer splits the data into length-prefixed chunks, passes each through toChars and then
 * decrypt, and stores the results in strings, which getFirstString and getSecondString read by
 * index.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class BarcodeStrings
{
    private static final String[] strings;
    static final int[] firstTable;
    static final int[] secondTable;
    static final int[] thirdTable;
    
    static {
        // The array has two slots, so the data may hold at most two chunks; a third chunk would
        // write past the end of s.
        final String[] s = new String[2];
        final int length = "".length();
        int index = 0;
        char chunkLength = '\b';
        int start = -1;
        // Each chunk is preceded by a char holding the length of the next chunk
        while (true) {
            // This step skips the length char. The first chunk starts at 0 and spans 8 chars (0 to
            // 7), the next chunk's length sits at 8, and the next pass starts reading at 9.
            start++;
            final int end = chunkLength + start;
            final String value = decrypt(59, toChars("".substring(start, end)));
            final int next = index + 1;
            s[index] = value;
            // The loop stops once a chunk reaches the end of the data, so no length char is read
            // beyond it.
            if (end >= length) {
                break;
            }
            final char nextLength = "".charAt(end);
            start = end;
            chunkLength = nextLength;
            index = next;
        }
        strings = s;
        firstTable = new int[0];
        secondTable = new int[0];
        thirdTable = new int[0];
    }
    
    static String getFirstString() {
        return BarcodeStrings.strings[0];
    }
    
    static String getEmptyString() {
        return "";
    }
    
    static String lookupValue(final int n, final int n2) {
        final int i;
        // Maps n2 to a table. 1, 4 and 7 give 0 (firstTable); 5 gives (4%3)*3=3 (secondTable); 3
        // and 6 give 6 (thirdTable). Java's signed remainder makes n2=0 give -3, which falls to
        // null.
        switch ((n2 - 1) % 3 * 3) {
            case 0: {
                i = BarcodeStrings.firstTable[n];
                break;
            }
            case 3: {
                i = BarcodeStrings.secondTable[n];
                break;
            }
            case 6: {
                i = BarcodeStrings.thirdTable[n];
                break;
            }
            default: {
                return null;
            }
        }
        return String.valueOf(i);
    }
    
    // XORs each char with a rotating mask combined with the given key
    private static String decrypt(final int key, final char[] chars) {
        final int length = chars.length;
        for (int i = 0; length > i; i++) {
            final char c = chars[i];
            int mask;
            switch (i % 7) {
                case 0: {
                    mask = 2;
                    break;
                }
                case 1: {
                    mask = 121;
                    break;
                }
                case 2: {
                    mask = 101;
                    break;
                }
                case 3: {
                    mask = 102;
                    break;
                }
                case 4: {
                    mask = 124;
                    break;
                }
                case 5: {
                    mask = 62;
                    break;
                }
                default: {
                    mask = 114;
                    break;
                }
            }
            // The mask and key are combined before the XOR. At i=8 the mask is 121, so the char is
            // XORed with 121^59=66. Applying the same XOR again restores the input.
            chars[i] = (char)(c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }
    
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        // Only one-char chunks get this extra XOR, and it stacks with the mask decrypt applies at
        // position 0.
        if (chars.length < 2) {
            chars[0] ^= 0x72;
        }
        return chars;
    }
    
    static int getCode901() {
        return 901;
    }
    
    static int getCode900() {
        return 900;
    }
    
    static int getCode913() {
        return 913;
    }
    
    static int getCode924() {
        return 924;
    }
    
    static int getCode902() {
        return 902;
    }
    
    static String getSecondString() {
        return BarcodeStrings.strings[1];
    }
}
