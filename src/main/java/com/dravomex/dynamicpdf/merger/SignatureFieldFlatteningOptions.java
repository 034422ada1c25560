package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public class SignatureFieldFlatteningOptions extends Enums {

    public static final int VAR_FLATTEN = 0;

    public static final int VAR_REMOVE = 1;

    public static final int VAR_RETAIN = 2;

    private static final String[] names;

    public static final SignatureFieldFlatteningOptions FLATTEN = new SignatureFieldFlatteningOptions(VAR_FLATTEN);

    public static final SignatureFieldFlatteningOptions REMOVE = new SignatureFieldFlatteningOptions(VAR_REMOVE);

    public static final SignatureFieldFlatteningOptions RETAIN = new SignatureFieldFlatteningOptions(VAR_RETAIN);

    private SignatureFieldFlatteningOptions(int value) {
        super(value);
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case VAR_FLATTEN:
                return names[1];
            case VAR_REMOVE:
                return names[2];
            case VAR_RETAIN:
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
        if (!(obj instanceof SignatureFieldFlatteningOptions)) {
            return false;
        }
        return ((SignatureFieldFlatteningOptions) obj).getValue() == getValue();
    }

    private static String decodeString(int xorKey, char[] chars) {
        int length = (chars).length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char)(chars[i] ^ (xorKey ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 98 : 62) : 23) : 18) : 50 ) : 117) : 108)));
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 98;
        }
        return chars;
    }

    // Builds the name table returned by getName().
    static {
        String[] decoded = new String[3];
        int index = 0;
        {
            int upperBound = "".length();
            int position = -1;
            char offset = '\u0006';
            while (true) {
                int begin = position + 1;
                position = offset + begin;
                decoded[index++] = decodeString(100, toXorChars("".substring(begin, position)));
                if (position >= upperBound) {
                    break;
                }
                offset = "".charAt(position);
            }
        }
        names = decoded;

    }

}
