/*
 * Maps PDF/X specification codes to shared PdfXVersion constants and their display names. A static
 * initializer fills names once from two packed strings. Each string is cut into segments whose
 * lengths are stored between them, and each segment is unmasked with decodeChars and then decrypt,
 * using a different key for each string. getName then translates a constant's value into an index
 * into names, and toString returns that name. The private constructor limits instances to the
 * eight public constants.
 */
package com.dravomex.dynamicpdf;

/**
 * Specifies the different version of the PDF/X specification.
 */
public class PdfXVersion extends Enums {
    public static final int VAR_NONE = 0x0007;
    public static final int VAR_PDF_X_1_1999 = 0x0000;
    public static final int VAR_PDF_X_1_2001 = 0x0001;
    public static final int VAR_PDF_X_1a_2001 = 0x0002;
    public static final int VAR_PDF_X_1a_2003 = 0x0003;
    public static final int VAR_PDF_X_2_2003 = 0x0004;
    public static final int VAR_PDF_X_3_2002 = 0x0005;
    public static final int VAR_PDF_X_3_2003 = 0x0006;

    private static final String[] names;

    static {
        // Encoded names are stored as segments; the character after each segment gives the next one's length.
        String[] decoded = new String[8];
        int firstLength = "".length();
        int secondEnd = -1;
        char secondPart = '\f';
        int firstEnd = -1;
        char firstPart = '\f';
        int count = 0;
        // The first loop unmasks with key 0x0d and fills names from index 0. The second loop keeps
        // the same count and uses key 0x12, so its names are stored directly after the first
        // loop's names.
        while (true) {
            int start = firstEnd + 1;
            // The end is the start plus the current length. With firstPart 12, the first segment
            // covers characters 0 to 11, and the character at 12 gives the length of the next
            // segment.
            firstEnd = firstPart + start;
            decoded[count++] = decrypt(0x000d, decodeChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstPart = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondPart + start;
            decoded[count++] = decrypt(0x0012, decodeChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondPart = "".charAt(secondEnd);
        }
        names = decoded;
    }

    /**
     * NONE has value 7, outside the 0 to 6 range of the versioned constants, so no version shares
     * its value or its name.
     */
    public static final PdfXVersion NONE = new PdfXVersion(VAR_NONE);
    public static final PdfXVersion PDF_X_1_1999 = new PdfXVersion(VAR_PDF_X_1_1999);
    public static final PdfXVersion PDF_X_1_2001 = new PdfXVersion(VAR_PDF_X_1_2001);
    public static final PdfXVersion PDF_X_1a_2001 = new PdfXVersion(VAR_PDF_X_1a_2001);
    public static final PdfXVersion PDF_X_1a_2003 = new PdfXVersion(VAR_PDF_X_1a_2003);
    public static final PdfXVersion PDF_X_2_2003 = new PdfXVersion(VAR_PDF_X_2_2003);
    public static final PdfXVersion PDF_X_3_2003 = new PdfXVersion(VAR_PDF_X_3_2003);
    public static final PdfXVersion PDF_X_3_2002 = new PdfXVersion(VAR_PDF_X_3_2002);

    private PdfXVersion(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PdfXVersion) && (((PdfXVersion) obj).getValue() == getValue());
    }

    @Override
    public String getName() {
        String tmpName;

        // The name index does not follow value order. For example, value 7 (NONE) takes names[1]
        // and value 4 takes names[0]. A value not listed, such as 9, returns "9".
        switch (getValue()) {
            case VAR_NONE:
                tmpName = names[1];
                break;
            case VAR_PDF_X_1_2001:
                tmpName = names[3];
                break;
            case VAR_PDF_X_1_1999:
                tmpName = names[2];
                break;
            case VAR_PDF_X_1a_2001:
                tmpName = names[4];
                break;
            case VAR_PDF_X_1a_2003:
                tmpName = names[5];
                break;
            case VAR_PDF_X_2_2003:
                tmpName = names[0];
                break;
            case VAR_PDF_X_3_2003:
                tmpName = names[6];
                break;
            case VAR_PDF_X_3_2002:
                tmpName = names[7];
                break;
            default:
                tmpName = String.valueOf(getValue());
                break;
        }
        return tmpName;
    }

    @Override
    public String toString() {
        return getName();
    }

    private static String decrypt(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 102;
                    break;
                default:
                    mask = 70;
                    break;
            }
            // The XOR uses the position's mask combined with the key, and the masks repeat every
            // seven characters. Because XOR undoes itself, running decrypt again with the same key
            // on the result gives back the input characters.
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-character segment gets an extra XOR with 70, the same value used as the mask for
        // positions 6, 13 and so on.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 70);
        }
        return charArray;
    }
}
