package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelAlign extends Enums {
    private static final String[] names;
    public static final DataLabelAlign LEFT;
    public static final DataLabelAlign CENTER;
    public static final DataLabelAlign RIGHT;
    public static final DataLabelAlign JUSTIFY;
    public static final DataLabelAlign AUTO;
    public static final int VAR_LEFT = 1;
    public static final int VAR_CENTER = 2;
    public static final int VAR_RIGHT = 3;
    public static final int VAR_JUSTIFY = 4;
    public static final int VAR_AUTO = 5;

    // Unpacks the masked names; each chunk after the first is preceded by its length
    static {
        String[] decoded = new String[5];
        int count = 0;
        int firstLength = "".length();
        int firstEnd = -1;
        char firstChunk = '\u0004';
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstChunk + start;
            decoded[count++] = decode(75, toChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstChunk = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        int secondEnd = -1;
        char secondChunk = '\u0007';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondChunk + start;
            decoded[count++] = decode(66, toChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondChunk = "".charAt(secondEnd);
        }
        names = decoded;
        LEFT = new DataLabelAlign(1);
        CENTER = new DataLabelAlign(2);
        RIGHT = new DataLabelAlign(3);
        JUSTIFY = new DataLabelAlign(4);
        AUTO = new DataLabelAlign(5);
    }

    private DataLabelAlign(int iValue) {
        super(iValue);
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            char c = chars[index];
            switch (index % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 110;
                    break;
                case 4:
                    mask = 43;
                    break;
                case 5:
                    mask = 100;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 106);
        }
        return chars;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DataLabelAlign) && ((DataLabelAlign) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case 1:
                return names[0];
            case 2:
                return names[4];
            case 3:
                return names[2];
            case 4:
                return names[3];
            case 5:
                return names[1];
            default:
                return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
