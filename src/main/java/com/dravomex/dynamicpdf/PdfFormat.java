/*
 * Maps PDF document format codes to shared PdfFormat constants and their display names. A static
 * initializer builds the names array once by cutting a packed string into segments and unmasking
 * each through decodeChars and then decrypt. getName picks an entry by the constant's numeric
 * value, and toString returns the same text.
 */
package com.dravomex.dynamicpdf;

/**
 * Specifies the type of PDF document. 
 */
public class PdfFormat extends Enums {
    
    public static final int VAR_SINGLEPASS = 0x0001;
    public static final int VAR_LINEARIZED = 0x0002;

    private static final String[] names;

    static {
        // Encoded names are stored as segments; the character after each segment gives the next one's length.
        String[] decoded = new String[2];
        int totalLength = "".length();
        int count = 0;
        char partLength = '\n';
        int end = -1;
        // Each pass starts one past the previous end, and the character at the new end gives the
        // next segment's length. With partLength 10, the first segment is characters 0 to 9, the
        // length sits at 10, and the next segment starts at 11.
        while (true) {
            int start = end + 1;
            end = partLength + start;
            decoded[count++] = decrypt(0x5b, decodeChars("".substring(start, end)));
            if (end >= totalLength) {
                break;
            }
            partLength = "".charAt(end);
        }
        names = decoded;
    }

    /**
     * Create a single pass PDF document.
     */
    public static final PdfFormat SINGLEPASS = new PdfFormat(VAR_SINGLEPASS);
    
    /**
     * Create a linearized PDF document.
     */
    public static final  PdfFormat LINEARIZED = new PdfFormat(VAR_LINEARIZED);

    /**
     * The constructor is private, so only SINGLEPASS and LINEARIZED are ever created.
     */
    private PdfFormat(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PdfFormat) && (((PdfFormat) obj).getValue() == getValue());
    }

    @Override
    public String getName() {
        String tmpName;

        // Value 1 selects names[0] and value 2 selects names[1]; any other value returns its
        // decimal digits, for example "7".
        switch (getValue()) {
            case VAR_SINGLEPASS:
                tmpName = names[0];
                break;
            case VAR_LINEARIZED:
                tmpName = names[1];
                break;
            default:
                tmpName = String.valueOf(getValue());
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
                    mask = 73;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 127;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 97;
                    break;
                default:
                    mask = 90;
                    break;
            }
            // Each character is XORed with its position's mask combined with key, and the masks
            // repeat every seven positions, so index 7 reuses the index 0 mask.
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-character segment gets an extra XOR with 90 before decrypt applies its position
        // masks.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 90);
        }
        return charArray;
    }
}
