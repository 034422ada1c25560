package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelLocation extends Enums {
    private static final String[] names;
    public static final DataLabelLocation END;
    public static final DataLabelLocation MIDDLE;
    public static final DataLabelLocation BASE;
    public static final DataLabelLocation DEFAULT;
    public static final int VAR_END = 0;
    public static final int VAR_MIDDLE = 1;
    public static final int VAR_BASE = 2;
    public static final int VAR_DEFAULT = 3;

    // Unpacks the masked names; each chunk after the first is preceded by its length
    static {
        String[] decoded = new String[4];
        int count = 0;
        int firstLength = "".length();
        int firstEnd = -1;
        char firstChunk = '\u0004';
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstChunk + start;
            decoded[count++] = decode(59, toChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstChunk = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        int secondEnd = -1;
        char secondChunk = '\u0003';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondChunk + start;
            decoded[count++] = decode(81, toChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondChunk = "".charAt(secondEnd);
        }
        names = decoded;
        END = new DataLabelLocation(0);
        MIDDLE = new DataLabelLocation(1);
        BASE = new DataLabelLocation(2);
        DEFAULT = new DataLabelLocation(3);
    }

    private DataLabelLocation(int iValue) {
        super(iValue);
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            char c = chars[index];
            switch (index % 7) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 19;
                    break;
                case 4:
                    mask = 50;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 54;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ '6');
        }
        return chars;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DataLabelLocation) && ((DataLabelLocation) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case 0:
                return names[2];
            case 1:
                return names[1];
            case 2:
                return names[0];
            case 3:
                return names[3];
            default:
                return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
