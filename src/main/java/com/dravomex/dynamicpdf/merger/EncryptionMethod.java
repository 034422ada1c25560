package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

final class EncryptionMethod extends Enums {

    public static final int VAR_RC440 = 0;

    public static final int VAR_RC4128 = 1;

    public static final int VAR_AES128 = 2;

    public static final int VAR_AES256 = 3;

    public static final int VAR_NONE = 4;

    private static final String[] names;

    public static final EncryptionMethod RC440 = new EncryptionMethod(VAR_RC440);

    public static final EncryptionMethod RC4128 = new EncryptionMethod(VAR_RC4128);

    public static final EncryptionMethod Aes128 = new EncryptionMethod(VAR_AES128);

    public static final EncryptionMethod Aes256 = new EncryptionMethod(VAR_AES256);

    public static final EncryptionMethod None = new EncryptionMethod(VAR_NONE);

    private EncryptionMethod(int value) {
        super(value);
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case VAR_RC440:
                return names[2];
            case VAR_RC4128:
                return names[4];
            case VAR_AES128:
                return names[1];
            case VAR_AES256:
                return names[0];
            case VAR_NONE:
                return names[3];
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
        if (!(obj instanceof EncryptionMethod)) {
            return false;
        }
        return ((EncryptionMethod) obj).getValue() == getValue();
    }

    private static String decodeString(int xorKey, char[] chars) {
        int length = (chars).length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char)(chars[i] ^ (xorKey ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 76 : 22) : 46) : 9) : 120 ) : 76) : 86)));
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 76;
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
            char offset = '\u0007';
            while (true) {
                int begin = position + 1;
                position = offset + begin;
                decoded[index++] = decodeString(21, toXorChars("".substring(begin, position)));
                if (position >= upperBound) {
                    break;
                }
                offset = "".charAt(position);
            }
        }
        {
            int upperBound = "".length();
            int position = -1;
            char offset = '\u0006';
            while (true) {
                int begin = position + 1;
                position = offset + begin;
                decoded[index++] = decodeString(38, toXorChars("".substring(begin, position)));
                if (position >= upperBound) {
                    break;
                }
                offset = "".charAt(position);
            }
        }
        names = decoded;

    }

}
