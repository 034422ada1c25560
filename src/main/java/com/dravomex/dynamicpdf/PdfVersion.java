package com.dravomex.dynamicpdf;

/**
 * Specifies the different version of PDF.
 */
public final class PdfVersion extends Enums {
    public static final int VAR_v1_3 = 0x000D;
    public static final int VAR_v1_4 = 0x000E;
    public static final int VAR_v1_5 = 0x000F;
    public static final int VAR_v1_6 = 0x0010;
    public static final int VAR_v1_7 = 0x0011;

    private static final String[] names;

    static {
        // Encoded names are stored as segments; the character after each segment gives the next one's length.
        String[] decoded = new String[5];
        int firstLength = "".length();
        int secondStart = -1;
        char secondPart = '\u0004';
        int count = 0;
        int firstStart = -1;
        char firstPart = '\u0004';
        while (true) {
            firstStart++;
            int end = firstPart + firstStart;
            decoded[count++] = decrypt(0x003d, decodeChars("".substring(firstStart, end)));
            if (end >= firstLength) {
                break;
            }
            firstPart = "".charAt(end);
            firstStart = end;
        }
        int secondLength = "".length();
        while (true) {
            secondStart++;
            int end = secondPart + secondStart;
            decoded[count++] = decrypt(0x000e, decodeChars("".substring(secondStart, end)));
            if (end >= secondLength) {
                break;
            }
            secondPart = "".charAt(end);
            secondStart = end;
        }
        names = decoded;
    }

    public static final PdfVersion v1_3 = new PdfVersion(VAR_v1_3);
    public static final PdfVersion v1_4 = new PdfVersion(VAR_v1_4);
    public static final PdfVersion v1_5 = new PdfVersion(VAR_v1_5);
    public static final PdfVersion v1_6 = new PdfVersion(VAR_v1_6);
    public static final PdfVersion v1_7 = new PdfVersion(VAR_v1_7);

    private PdfVersion(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PdfVersion) && (((PdfVersion) obj).getValue() == getValue());
    }

    @Override
    public String getName() {
        String tmpName;

        switch (getValue()) {
            case VAR_v1_3:
                tmpName = names[3];
                break;
            case VAR_v1_4:
                tmpName = names[0];
                break;
            case VAR_v1_5:
                tmpName = names[4];
                break;
            case VAR_v1_6:
                tmpName = names[2];
                break;
            case VAR_v1_7:
                tmpName = names[1];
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
                    mask = 118;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 44;
                    break;
                case 4:
                    mask = 123;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 97);
        }
        return charArray;
    }
}
