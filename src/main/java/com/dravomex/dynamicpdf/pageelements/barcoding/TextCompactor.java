package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF417 text compaction: each character becomes a value from 0 to 29 in one of four sub-modes (upper case,
 * lower case, mixed, punctuation), with latch and shift values between them; two values make one codeword
 * (30 h + l), an odd last value is padded with 29. A run starts in the upper-case sub-mode.
 */
class TextCompactor {
    private static final int ALPHA = 0;
    private static final int LOWER = 1;
    private static final int MIXED = 2;
    private static final int PUNCTUATION = 3;
    // The characters of values 0 to 24 of the mixed sub-mode (26 is the space).
    private static final String MIXED_CHARS = "0123456789&\r\t,:#-.$/+%*=^";
    // The characters of values 0 to 28 of the punctuation sub-mode.
    private static final String PUNCTUATION_CHARS = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";
    private final CompactionEncoder source;
    // The number of characters the last encoding took in.
    private int consumed;

    /**
     * One consumed count is kept per instance, so one instance must not run two encodings at once.
     */
    TextCompactor(CompactionEncoder source) {
        this.source = source;
    }

    int[] encodeText(byte[] data) {
        // The highest limit takes in every character.
        return encode(data, 0, Integer.MAX_VALUE);
    }

    /**
     * Encodes as many characters as fit in limit codewords, and reports to the encoder how many characters
     * were taken in (as its data offset) and how many codewords are left.
     */
    int[] encodeTextLimited(byte[] data, int limit) {
        int[] codewords = encode(data, 0, limit);
        source.setDataOffset(consumed);
        // The data offset counts from 0 here, since encoding starts there.
        source.setRemainingSegments(limit - codewords.length);
        return codewords;
    }

    /**
     * Encodes the encoder's data from its data offset, as much as fits in its data length of codewords, and
     * moves its data offset past the characters taken in.
     */
    int[] encodeState() {
        int offset = source.getDataOffset();
        int[] codewords = encode(source.getData(), offset, source.getDataLength());
        // consumed counts from the offset, so it is added to it.
        source.setDataOffset(offset + consumed);
        return codewords;
    }

    private int[] encode(byte[] data, int offset, int limit) {
        List<Integer> values = new ArrayList<>();
        // An offset past the end of the data makes this size negative, and the array creation
        // throws.
        int[] valuesAfter = new int[data.length - offset];
        int submode = ALPHA;
        // Every character from the offset is converted, even past the limit, so one that no
        // sub-mode holds throws even if it would not be taken in.
        for (int i = offset; i < data.length; i++) {
            char ch = (char) (data[i] & 255);
            boolean done = false;
            // After a latch, the same character is tried again in the new sub-mode; a shift
            // encodes it without changing the sub-mode.
            while (!done) {
                done = true;
                switch (submode) {
                    case ALPHA:
                        if (ch == ' ' || (ch >= 'A' && ch <= 'Z')) {
                            values.add(ch == ' ' ? 26 : ch - 'A');
                        } else if (ch >= 'a' && ch <= 'z') {
                            values.add(27);
                            submode = LOWER;
                            done = false;
                        } else if (MIXED_CHARS.indexOf(ch) >= 0) {
                            values.add(28);
                            submode = MIXED;
                            done = false;
                        } else {
                            values.add(29);
                            values.add(punctuation(ch));
                        }
                        break;
                    case LOWER:
                        if (ch == ' ' || (ch >= 'a' && ch <= 'z')) {
                            values.add(ch == ' ' ? 26 : ch - 'a');
                        } else if (ch >= 'A' && ch <= 'Z') {
                            values.add(27);
                            values.add(ch - 'A');
                        } else if (MIXED_CHARS.indexOf(ch) >= 0) {
                            values.add(28);
                            submode = MIXED;
                            done = false;
                        } else {
                            values.add(29);
                            values.add(punctuation(ch));
                        }
                        break;
                    case MIXED:
                        // In mixed, 25 latches to punctuation, 27 to lower case and 28 to upper
                        // case, and 29 shifts to punctuation.
                        if (ch == ' ' || MIXED_CHARS.indexOf(ch) >= 0) {
                            values.add(ch == ' ' ? 26 : MIXED_CHARS.indexOf(ch));
                        } else if (ch >= 'A' && ch <= 'Z') {
                            values.add(28);
                            submode = ALPHA;
                            done = false;
                        } else if (ch >= 'a' && ch <= 'z') {
                            values.add(27);
                            submode = LOWER;
                            done = false;
                        } else if (i + 1 < data.length && PUNCTUATION_CHARS.indexOf((char) (data[i + 1] & 255)) >= 0
                                && PUNCTUATION_CHARS.indexOf(ch) >= 0) {
                            values.add(25);
                            submode = PUNCTUATION;
                            done = false;
                        } else {
                            values.add(29);
                            values.add(punctuation(ch));
                        }
                        break;
                    default:
                        if (PUNCTUATION_CHARS.indexOf(ch) >= 0) {
                            values.add(PUNCTUATION_CHARS.indexOf(ch));
                        } else {
                            // Punctuation has no space or letters. Its value 29 latches back to
                            // upper case, and the character is tried again there.
                            values.add(29);
                            submode = ALPHA;
                            done = false;
                        }
                        break;
                }
            }
            // The running total of values after each character lets the cut fall between
            // characters.
            valuesAfter[i - offset] = values.size();
        }

        // take in the characters whose values fit in the limit
        consumed = 0;
        int valueCount = 0;
        // "Ab" gives values 0, 27, 1 with totals 1 and 3. Limit 1 takes "A" as codeword 29 (0,
        // then pad 29); limit 2 takes both, as codewords 27 and 59.
        while (consumed < valuesAfter.length && (valuesAfter[consumed] + 1) / 2 <= limit) {
            valueCount = valuesAfter[consumed];
            consumed++;
        }
        // A limit of 0 or no data takes in nothing and returns no codewords.
        int[] codewords = new int[(valueCount + 1) / 2];
        for (int i = 0; i < codewords.length; i++) {
            int low = 2 * i + 1 < valueCount ? values.get(2 * i + 1) : 29;
            codewords[i] = 30 * values.get(2 * i) + low;
        }
        return codewords;
    }

    private static int punctuation(char ch) {
        int value = PUNCTUATION_CHARS.indexOf(ch);
        if (value < 0) {
            throw new BarCodeException("Text compaction cannot encode the character " + (int) ch + ".");
        }
        return value;
    }
}
