package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public final class SecurityInfo extends Enums {

    public static final int VAR_RC440 = 0;
    public static final int VAR_RC4128 = 1;
    public static final int VAR_AES128 = 2;
    public static final int VAR_AES256 = 3;
    public static final int VAR_NONE = 4;

    private static final String[] names;

    public static final SecurityInfo RC440 = new SecurityInfo(VAR_RC440);
    public static final SecurityInfo RC4128 = new SecurityInfo(VAR_RC4128);
    public static final SecurityInfo Aes128 = new SecurityInfo(VAR_AES128);
    public static final SecurityInfo Aes256 = new SecurityInfo(VAR_AES256);
    public static final SecurityInfo None = new SecurityInfo(VAR_NONE);

    private SecurityInfo(int value) {
        super(value);
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case VAR_RC440:
                return names[3];
            case VAR_RC4128:
                return names[1];
            case VAR_AES128:
                return names[2];
            case VAR_AES256:
                return names[4];
            case VAR_NONE:
                return names[0];
            default:
                return String.valueOf(getValue());
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SecurityInfo)) {
            return false;
        }
        return ((SecurityInfo) obj).getValue() == getValue();
    }

    private static String decodeString(int xorKey, char[] chars) {
        int length = (chars).length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char)(chars[i] ^ (xorKey ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 15 : 46) : 29) : 80) : 86 ) : 110) : 104)));
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 15;
        }
        return chars;
    }

    // Builds the name table returned by getName().
    static {
        String[] decoded = new String[5];
        int index = 0;
        {
            int upperBound = "".length();
            int position = -1;
            char offset = '\u0004';
            while (true) {
                int begin = position + 1;
                position = offset + begin;
                decoded[index++] = decodeString(41, toXorChars("".substring(begin, position)));
                if (position >= upperBound) {
                    break;
                }
                offset = "".charAt(position);
            }
        }
        {
            int upperBound = "".length();
            int position = -1;
            char offset = '\u0005';
            while (true) {
                int begin = position + 1;
                position = offset + begin;
                decoded[index++] = decodeString(90, toXorChars("".substring(begin, position)));
                if (position >= upperBound) {
                    break;
                }
                offset = "".charAt(position);
            }
        }
        names = decoded;

    }

}
