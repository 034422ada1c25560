package com.dravomex.dynamicpdf;

/**
 * Represents a size of a PDF document page.
 */
public final class PageSize extends Enums {
    public static final int VAR_A3 = 0x0000;
    public static final int VAR_A4 = 0x0001;
    public static final int VAR_A5 = 0x0002;
    public static final int VAR_A6 = 0x0003;
    public static final int VAR_B3 = 0x0004;
    public static final int VAR_B4 = 0x0005;
    public static final int VAR_B5 = 0x0006;
    public static final int VAR_B5JIS = 0x0007;
    public static final int VAR_DOUBLE_POSTCARD = 0x0008;
    public static final int VAR_ENVELOPE_10 = 0x0009;
    public static final int VAR_ENVELOPE_C5 = 0x000B;
    public static final int VAR_ENVELOPE_DL = 0x000A;
    public static final int VAR_ENVELOPE_B5 = 0x000C;
    public static final int VAR_ENVELOPE_MONARCH = 0x000D;
    public static final int VAR_EXECUTIVE = 0x000E;
    public static final int VAR_LEGAL = 0x000F;
    public static final int VAR_FOLIO = 0x0010;
    public static final int VAR_LETTER = 0x0011;
    public static final int VAR_POSTCARD = 0x0012;
    public static final int VAR_PRC16K = 0x0013;
    public static final int VAR_PRC32K = 0x0014;
    public static final int VAR_QUATRO = 0x0015;
    public static final int VAR_STATEMENT = 0x0016;
    public static final int VAR_TABLOID = 0x0017;

    private static final String[] names;

    static {
        // Encoded names are stored as segments; the character after each segment gives the next one's length.
        String[] decoded = new String[24];
        int firstLength = "".length();
        int secondEnd = -1;
        int firstEnd = -1;
        char firstPart = '\b';
        int count = 0;
        while (true) {
            int start = firstEnd + 1;
            firstEnd = firstPart + start;
            decoded[count++] = decrypt(0x7e, decodeChars("".substring(start, firstEnd)));
            if (firstEnd >= firstLength) {
                break;
            }
            firstPart = "".charAt(firstEnd);
        }
        int secondLength = "".length();
        char secondPart = '\u0005';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondPart + start;
            decoded[count++] = decrypt(92, decodeChars("".substring(start, secondEnd)));
            if (secondEnd >= secondLength) {
                break;
            }
            secondPart = "".charAt(secondEnd);
        }
        names = decoded;
    }

    public static final PageSize A3 = new PageSize(VAR_A3);
    public static final PageSize A4 = new PageSize(VAR_A4);
    public static final PageSize A5 = new PageSize(VAR_A5);
    public static final PageSize A6 = new PageSize(VAR_A6);
    public static final PageSize B3 = new PageSize(VAR_B3);
    public static final PageSize B4 = new PageSize(VAR_B4);
    public static final PageSize B5 = new PageSize(VAR_B5);
    public static final PageSize B5JIS = new PageSize(VAR_B5JIS);
    public static final PageSize DOUBLE_POSTCARD = new PageSize(VAR_DOUBLE_POSTCARD);
    public static final PageSize ENVELOPE_10 = new PageSize(VAR_ENVELOPE_10);
    public static final PageSize ENVELOPE_DL = new PageSize(VAR_ENVELOPE_DL);
    public static final PageSize ENVELOPE_C5 = new PageSize(VAR_ENVELOPE_C5);
    public static final PageSize ENVELOPE_B5 = new PageSize(VAR_ENVELOPE_B5);
    public static final PageSize ENVELOPE_MONARCH = new PageSize(VAR_ENVELOPE_MONARCH);
    public static final PageSize EXECUTIVE = new PageSize(VAR_EXECUTIVE);
    public static final PageSize LEGAL = new PageSize(VAR_LEGAL);
    public static final PageSize FOLIO = new PageSize(VAR_FOLIO);
    public static final PageSize LETTER = new PageSize(VAR_LETTER);
    public static final PageSize POSTCARD = new PageSize(VAR_POSTCARD);
    public static final PageSize PRC16K = new PageSize(VAR_PRC16K);
    public static final PageSize PRC32K = new PageSize(VAR_PRC32K);
    public static final PageSize QUATRO = new PageSize(VAR_QUATRO);
    public static final PageSize STATEMENT = new PageSize(VAR_STATEMENT);
    public static final PageSize TABLOID = new PageSize(VAR_TABLOID);

    private PageSize(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PageSize) && (((PageSize) obj).getValue() == getValue());
    }

    @Override
    public String getName() {
        String tmpName;

        switch (getValue()) {
            case VAR_A3:
                tmpName = names[16];
                break;
            case VAR_A4:
                tmpName = names[19];
                break;
            case VAR_A5:
                tmpName = names[1];
                break;
            case VAR_A6:
                tmpName = names[11];
                break;
            case VAR_B3:
                tmpName = names[15];
                break;
            case VAR_B4:
                tmpName = names[18];
                break;
            case VAR_B5:
                tmpName = names[2];
                break;
            case VAR_B5JIS:
                tmpName = names[13];
                break;

            case VAR_DOUBLE_POSTCARD:
                tmpName = names[23];
                break;
            case VAR_ENVELOPE_10:
                tmpName = names[17];
                break;
            case VAR_ENVELOPE_C5:
                tmpName = names[3];
                break;
            case VAR_ENVELOPE_B5:
                tmpName = names[10];
                break;

            case VAR_ENVELOPE_MONARCH:
                tmpName = names[9];
                break;
            case VAR_ENVELOPE_DL:
                tmpName = names[14];
                break;
            case VAR_EXECUTIVE:
                tmpName = names[5];
                break;
            case VAR_LEGAL:
                tmpName = names[22];
                break;
            case VAR_FOLIO:
                tmpName = names[7];
                break;
            case VAR_LETTER:
                tmpName = names[20];
                break;
            case VAR_POSTCARD:
                tmpName = names[0];
                break;
            case VAR_PRC16K:
                tmpName = names[12];
                break;
            case VAR_PRC32K:
                tmpName = names[6];
                break;
            case VAR_QUATRO:
                tmpName = names[8];
                break;
            case VAR_STATEMENT:
                tmpName = names[21];
                break;
            case VAR_TABLOID:
                tmpName = names[4];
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
                    mask = 78;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 54;
                    break;
                case 4:
                    mask = 114;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 113;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 113);
        }
        return charArray;
    }
}
