package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public class DateTimeType extends Enums {
    private static final String[] names;
    public static final DateTimeType YEAR;
    public static final DateTimeType MONTH;
    public static final DateTimeType DAY;
    public static final DateTimeType HOUR;
    public static final DateTimeType MINUTE;
    public static final DateTimeType SECOND;
    public static final DateTimeType UNDEFINED;
    public static final int VAR_YEAR = 0;
    public static final int VAR_MONTH = 1;
    public static final int VAR_DAY = 2;
    public static final int VAR_HOUR = 3;
    public static final int VAR_MINUTE = 4;
    public static final int VAR_SECOND = 5;
    public static final int VAR_UNDEFINED = 6;

    // Unpacks the masked names; each chunk after the first is preceded by its length
    static {
        String[] decoded = new String[7];
        int count = 0;
        int firstLength = "".length();
        int firstEnd = -1;
        char firstChunk = '\u0005';
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstChunk + start;
            decoded[count++] = decode(79, toChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstChunk = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        int secondEnd = -1;
        char secondChunk = '\t';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondChunk + start;
            decoded[count++] = decode(69, toChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondChunk = "".charAt(secondEnd);
        }
        names = decoded;
        YEAR = new DateTimeType(0);
        MONTH = new DateTimeType(1);
        DAY = new DateTimeType(2);
        HOUR = new DateTimeType(3);
        MINUTE = new DateTimeType(4);
        SECOND = new DateTimeType(5);
        UNDEFINED = new DateTimeType(6);
    }

    private DateTimeType(int iValue) {
        super(iValue);
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int mask;
            char c = chars[index];
            switch (index % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 101;
                    break;
                case 4:
                    mask = 28;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 107;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 107);
        }
        return chars;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DateTimeType) && ((DateTimeType) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case 0:
                return names[1];
            case 1:
                return names[0];
            case 2:
                return names[4];
            case 3:
                return names[2];
            case 4:
                return names[6];
            case 5:
                return names[3];
            case 6:
                return names[5];
            default:
                return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
