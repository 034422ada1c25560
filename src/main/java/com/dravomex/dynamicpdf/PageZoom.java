package com.dravomex.dynamicpdf;

/**
 * Specifies the type of zoom applied to a PDF document.
 */
public final class PageZoom extends Enums {
    public static final int VAR_RETAIN = 0x0000;
    public static final int VAR_FIT_PAGE = 0x0001;
    public static final int VAR_FIT_WIDTH = 0x0002;
    public static final int VAR_FIT_HEIGHT = 0x0003;
    public static final int VAR_FIT_BOX = 0x0004;
    public static final int VAR_NONE = 0x0005;

    private static final String[] names;

    static {
        // Encoded names are stored as segments; the character after each segment gives the next one's length.
        char secondPart = '\u0006';
        String[] decoded = new String[6];
        int firstLength = "".length();
        int secondEnd = -1;
        char firstPart = '\b';
        int firstEnd = -1;
        int count = 0;
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstPart + start;
            decoded[count++] = decrypt(0x0006, decodeChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstPart = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondPart + start;
            decoded[count++] = decrypt(0x0009, decodeChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondPart = "".charAt(secondEnd);
        }
        names = decoded;
    }

    public static final PageZoom RETAIN = new PageZoom(VAR_RETAIN);
    public static final PageZoom FIT_PAGE = new PageZoom(VAR_FIT_PAGE);
    public static final PageZoom FIT_WIDTH = new PageZoom(VAR_FIT_WIDTH);
    public static final PageZoom FIT_HEIGHT = new PageZoom(VAR_FIT_HEIGHT);
    public static final PageZoom FIT_BOX = new PageZoom(VAR_FIT_BOX);
    public static final PageZoom NONE = new PageZoom(VAR_NONE);

    private PageZoom(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PageZoom) && (((PageZoom) obj).getValue() == getValue());
    }

    @Override
    public String getName() {
        String tmpName;

        switch (getValue()) {
            case VAR_RETAIN:
                tmpName = names[4];
                break;
            case VAR_FIT_PAGE:
                tmpName = names[5];
                break;
            case VAR_FIT_WIDTH:
                tmpName = names[0];
                break;
            case VAR_FIT_HEIGHT:
                tmpName = names[1];
                break;
            case VAR_FIT_BOX:
                tmpName = names[2];
                break;
            case VAR_NONE:
                tmpName = names[3];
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
                    mask = 106;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 114;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 73);
        }
        return charArray;
    }
}
