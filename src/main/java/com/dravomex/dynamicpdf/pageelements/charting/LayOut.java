/*
 * Defines a closed two-value layout type that holds integer codes 0 and 1. Its names are unpacked
 * once in the static initializer before the constants are built, and getName then looks them up by
 * code. Equality compares codes only.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class LayOut extends Enums {
    private static final String[] names;
    public static final LayOut HORIZONTAL;
    public static final LayOut VERTICAL;
    public static final int VAR_HORIZONTAL = 0;
    public static final int VAR_VERTICAL = 1;

    // Unpacks the masked names; each chunk after the first is preceded by its length
    static {
        // The packed text is a run of chunks; the first chunk's length is the constant below, and
        // each later chunk is preceded by a length character. The loop stops once a chunk ends at
        // or past the text's length.
        String[] decoded = new String[2];
        int count = 0;
        int packedLength = "".length();
        int end = -1;
        char chunkLength = '\b';
        while (true) {
            int start = end + 1;
            end = chunkLength + start;
            decoded[count++] = decode(18, toChars("".substring(start, end)));
            if (end >= packedLength) {
                break;
            }
            chunkLength = "".charAt(end);
        }
        names = decoded;
        HORIZONTAL = new LayOut(0);
        VERTICAL = new LayOut(1);
    }

    private LayOut(int iValue) {
        super(iValue);
    }

    /**
     * The mask cycles every seven characters and is XORed with the key before it is applied. For
     * example, index 3 uses 69 ^ 18 = 87, and index 7 reuses the mask of index 0. The chars array
     * is changed in place.
     */
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            char c = chars[index];
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 69;
                    break;
                case 4:
                    mask = 23;
                    break;
                case 5:
                    mask = 53;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    /**
     * A one-character chunk gets one more XOR before decode, so short and long chunks are decoded
     * differently.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ '#');
        }
        return chars;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof LayOut) && ((LayOut) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        // Decoded names are stored in a different order from the codes, so code 0 reads names[1].
        // Any other code falls back to its decimal text.
        switch (getValue()) {
            case 0:
                return names[1];
            case 1:
                return names[0];
            default:
                return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
