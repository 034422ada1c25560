package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelPosition extends Enums {
    private static final String[] names;
    public static final DataLabelPosition LEFT;
    public static final DataLabelPosition RIGHT;
    public static final DataLabelPosition ABOVE;
    public static final DataLabelPosition BELOW;
    public static final DataLabelPosition CENTER;
    public static final DataLabelPosition AUTO;
    public static final int VAR_LEFT = 0;
    public static final int VAR_RIGHT = 1;
    public static final int VAR_ABOVE = 2;
    public static final int VAR_BELOW = 3;
    public static final int VAR_CENTER = 4;
    public static final int VAR_AUTO = 5;

    // Unpacks the masked names; each chunk after the first is preceded by its length
    static {
        String[] decoded = new String[6];
        int count = 0;
        int firstLength = "".length();
        int firstEnd = -1;
        char firstChunk = '\u0005';
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstChunk + start;
            decoded[count++] = decode(58, toChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstChunk = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        int secondEnd = -1;
        char secondChunk = '\u0005';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondChunk + start;
            decoded[count++] = decode(13, toChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondChunk = "".charAt(secondEnd);
        }
        names = decoded;
        LEFT = new DataLabelPosition(0);
        RIGHT = new DataLabelPosition(1);
        ABOVE = new DataLabelPosition(2);
        BELOW = new DataLabelPosition(3);
        CENTER = new DataLabelPosition(4);
        AUTO = new DataLabelPosition(5);
    }

    private DataLabelPosition(int iValue) {
        super(iValue);
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            char c = chars[index];
            switch (index % 7) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 26;
                    break;
                case 5:
                    mask = 100;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ '^');
        }
        return chars;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DataLabelPosition) && ((DataLabelPosition) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case 0:
                return names[2];
            case 1:
                return names[4];
            case 2:
                return names[1];
            case 3:
                return names[0];
            case 4:
                return names[5];
            case 5:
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
