/*
 * Turns a byte string into Data Matrix codewords in a CodewordBuffer. decodeCodewords is the entry
 * point. It packs each group of four printable bytes into three EDIFACT codewords. It sends tilde
 * escape groups and the final one to four bytes to decodeTextSegment, which uses ASCII encodation.
 * Both methods switch encodation through the inherited getEncodingType, endEncodation and
 * beginEncodation calls. Both obey the inherited size limit and move to a fresh buffer from
 * createNextBuffer when the current one cannot take more codewords. After an escape,
 * decodeCodewords calls itself on the remaining bytes with the buffer built so far.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

class DataMatrixDecoder extends DataMatrixCodec {

    /**
     * Four messages built once at class load and used as exception text. Index 0 is a full buffer
     * in ASCII mode, 1 a byte outside 32..94 in EDIFACT, 2 a byte that cannot be ASCII-encoded,
     * and 3 a full buffer in EDIFACT mode.
     */
    private static final String[] errorMessages;

    static {
        String[] messages = new String[4];
        // Each packed chunk is followed by the length of the next chunk
        int packedLength = ""
                .length();
        int secondStart = -1;
        int index = 0;
        char chunkLength = '"';
        int start = -1;
        int nextIndex;
        // Walks a packed source string: the first chunk length comes from the literal, and each
        // later length is the char that follows the previous chunk.
        while (true) {
            start++;
            int end = chunkLength + start;
            String message = decryptString(106,
                    prepareCipherChars(""
                    .substring(start, end)));
            nextIndex = index + 1;
            messages[index] = message;
            // Stops once a chunk reaches the end of the packed source; nextIndex then points at
            // the first slot for the second source.
            if (end >= packedLength) {
                break;
            }
            chunkLength = ""
                    .charAt(end);
            start = end;
            index = nextIndex;
        }
        int secondPackedLength = "".length();
        char secondChunkLength = '\u0015';
        // Fills the remaining message slots from a second packed source with its own key, starting
        // at the index where the first loop stopped.
        while (true) {
            secondStart++;
            int end = secondChunkLength + secondStart;
            String message = decryptString(6, prepareCipherChars("".substring(secondStart, end)));
            int followingIndex = nextIndex + 1;
            messages[nextIndex] = message;
            if (end >= secondPackedLength) {
                break;
            }
            secondChunkLength = "".charAt(end);
            nextIndex = followingIndex;
            secondStart = end;
        }
        errorMessages = messages;
    }

    /**
     * The super constructor takes these arguments in a different order: modeCharacterOne second
     * and isInvertedBit fourth.
     */
    DataMatrixDecoder(int blockSize, boolean isInvertedBit, boolean containsIec7816FormatIdentifier,
                      DataMatrixEncodingType modeCharacterOne, boolean isPyramidSymbol) {
        super(blockSize, modeCharacterOne, containsIec7816FormatIdentifier, isInvertedBit, isPyramidSymbol);
    }

    /**
     * Encodes bytes in ASCII encodation and appends them to codewords. It returns the buffer
     * actually written, which differs from the argument if the size limit forced a switch to a new
     * buffer.
     */
    private CodewordBuffer decodeTextSegment(byte[] textSegmentCodewords, CodewordBuffer codewords,
            boolean containsEscapedModeCharacters) {
        try {
            // Ends any other active encodation first, so the codewords below are read in ASCII
            // mode.
            if (this.getEncodingType() != DataMatrixEncodingType.AUTOASCII) {
                this.endEncodation(this.getEncodingType(), codewords);
            }
        } catch (BarCodeException bce) {
            throw propagate(bce);
        }

        for (int position = 0; position < textSegmentCodewords.length; position++) {
            // An escaped "~2" sequence needs room for four codewords
            int requiredCodewords = 1;
            if (containsEscapedModeCharacters && textSegmentCodewords[position] == (byte) '~'
                    && position < textSegmentCodewords.length - 1 && textSegmentCodewords[position + 1] == (byte) '2'
                    && position + 8 <= textSegmentCodewords.length) {
                requiredCodewords = 4;
            }

            if (this.isSizeRestricted()) {
                if (codewords.size() + requiredCodewords > this.getMaxCodewords() - 4) {
                    if (codewords.size() == 0) {
                        throw new BarCodeException(errorMessages[0]);
                    }

                    // Retry the same position in the next buffer
                    codewords = this.createNextBuffer(codewords);
                    // Together with the loop's increment, this repeats the same position against
                    // the new buffer.
                    position--;

                    continue;
                }
            }

            if (containsEscapedModeCharacters && textSegmentCodewords[position] == (byte) '~'
                    && position < textSegmentCodewords.length - 1 && textSegmentCodewords[position + 1] == (byte) '1') {
                // The escape "~1" becomes the single codeword -24, which is 232 unsigned (the Data
                // Matrix FNC1 value), and both bytes are consumed.
                codewords.add((byte) - (1 + 23));
                position++;
            } else if (containsEscapedModeCharacters && textSegmentCodewords[position] == (byte) '~'
                    && position < textSegmentCodewords.length - 1 && textSegmentCodewords[position + 1] == (byte) '2'
                    && position + 8 <= textSegmentCodewords.length) {
                // The six bytes after "~2" are handed to encodeEscapeSequence. position += 7 plus
                // the loop increment skips all eight bytes.
                this.encodeEscapeSequence(textSegmentCodewords, position + 2, position + 8, codewords);
                position += 7;
            } else if (textSegmentCodewords[position] > 47 && textSegmentCodewords[position] < 58
                    && position < textSegmentCodewords.length - 1
                    && textSegmentCodewords[position + 1] > 47 && textSegmentCodewords[position + 1] < 58) {
                // Two digits are packed into one codeword
                byte digitPair = (byte) (((textSegmentCodewords[position] - 48) * 10)
                        + (textSegmentCodewords[position + 1] - 48) + 1 + 129);
                // Example: "47" gives 4*10 + 7 + 130 = 177, so one codeword covers both digits.
                codewords.add(digitPair);
                position++;
            } else if (textSegmentCodewords[position] >= 0
                    && textSegmentCodewords[position] <= 127) {
                // Plain ASCII is the value plus one, so 'A' (65) becomes 66.
                codewords.add((byte) (textSegmentCodewords[position] + 1));
            } else if (toUnsigned(textSegmentCodewords[position]) > 127
                    && toUnsigned(textSegmentCodewords[position]) <= 255) {
                // Upper shift for extended ASCII
                codewords.add((byte) 235);
                // The byte cast wraps, so this matches unsigned minus 127. For byte 201 (signed
                // -55), -55 - 128 + 1 = -182, which wraps to 74, and 201 - 127 = 74.
                codewords.add((byte) (textSegmentCodewords[position] - 128 + 1));
            } else {
                throw new BarCodeException(errorMessages[2]);
            }
        }

        return codewords;
    }

    /**
     * Reads a byte as 0..255; for example, -1 becomes 255 and 127 stays 127.
     */
    private static int toUnsigned(byte i) {
        int ret = i;
        if (ret < 0) {
            ret += 256;
        }
        return ret;
    }

    /**
     * Returns its argument unchanged, so callers can write throw propagate(e).
     */
    private static BarCodeException propagate(BarCodeException e){
	    return e;
	}

    /**
     * Each char is XORed with key XOR a value picked from a fixed seven-entry cycle by index mod
     * 7. The array is changed in place, and the result is interned.
     */
    private static String decryptString(int key, char[] arr) {
        int len = arr.length;
        int i = -1;
        while (len > 1 + i) {
            i++;

            char c = arr[i];

            int d = (key ^ ((((i % 7)) == (0)) ? 7 : ((((i % 7)) == (1)) ? 74
                    : ((((i % 7)) == (2)) ? 25 : ((((i % 7)) == (3)) ? 10
                            : ((((i % 7)) == (4)) ? 29 : ((((i % 7)) == (5)) ? 64
                                    : 26)))))));

            char b = (char) (c ^ d);

            arr[i] = b;
        }

        return new String(arr).intern();
    }

    private static char[] prepareCipherChars(String s) {
        char[] chars = s.toCharArray();
        // One-char inputs also get an extra XOR with 26 before decryptString.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 26);
        }
        return chars;
    }

    /**
     * Returns the buffer holding the encoded data, terminated when requiresTermination says so.
     * The result may be a buffer other than codewordBuffer if the size limit was reached.
     */
    CodewordBuffer decodeCodewords(byte[] codewords, boolean containsEscapedModeCharacters,
                                   CodewordBuffer codewordBuffer) {
        // Example: length 10 gives 2 trailing bytes and 8 grouped bytes. Length 8 gives 0 here, so
        // the block below changes it to 4 grouped and 4 trailing.
        int numOddTrailingCodewords = codewords.length % 4;
        int groupedLength = codewords.length;

        if (numOddTrailingCodewords != 0) {
            groupedLength -= numOddTrailingCodewords;
        }

        // The last four codewords are always encoded separately
        if (numOddTrailingCodewords == 0) {
            groupedLength -= 4;
            numOddTrailingCodewords = 4;
        }

        int position = 0;

        CodewordBuffer codewordCache = codewordBuffer;
        // position moves by whole groups of four, so position+1..position+3 stay inside
        // groupedLength.
        while (position < groupedLength) {
            try {
                if (containsEscapedModeCharacters) {
                    int tildeOffset = -1;
                    if (codewords[position] == (byte) '~') {
                        tildeOffset = 0;
                    } else if (codewords[1 + position] == (byte) '~') {
                        tildeOffset = 1;
                    } else if (codewords[position + 2] == (byte) '~') {
                        tildeOffset = 2;
                    } else if (codewords[position + 3] == (byte) '~') {
                        tildeOffset = 3;
                    }

                    if (tildeOffset >= 0) {
                        // A "~1" that fits inside this group sends the whole four-byte group to
                        // ASCII encodation, and the continue skips the position++ at the bottom.
                        if (tildeOffset <= 2 && codewords[position + tildeOffset + 1] == (byte) '1') {
                            byte[] segment = new byte[4];

                            int segmentIndex = 0;
                            while (segmentIndex < segment.length) {
                                segment[segmentIndex] = codewords[position + segmentIndex];
                                segmentIndex++;
                            }

                            codewordCache = this.decodeTextSegment(segment, codewordCache,
                                    containsEscapedModeCharacters);

                            position += 4;
                            continue;
                        }

                        // A tilde in the last slot pulls one extra byte into the segment. The
                        // remaining bytes are then handled by a recursive call, because they no
                        // longer line up in fours.
                        if (tildeOffset >= 3 && codewords[position + tildeOffset + 1] == (byte) '1') {
                            byte[] segment = new byte[5];

                            int segmentIndex = 0;
                            while (segmentIndex < segment.length) {
                                segment[segmentIndex] = codewords[position + segmentIndex];
                                segmentIndex++;
                            }

                            codewordCache = this.decodeTextSegment(segment, codewordCache,
                                    containsEscapedModeCharacters);

                            int restStart = position + 5;
                            // groupedLength + numOddTrailingCodewords equals codewords.length, so
                            // this is simply the number of bytes left after the segment.
                            int restLength = groupedLength - restStart + numOddTrailingCodewords;
                            if (restLength == 0) {
                                return this.requiresTermination() ? this.terminate(codewordCache) : codewordCache;
                            }
                            byte[] rest = new byte[restLength];
                            System.arraycopy(codewords, restStart, rest, 0, restLength);

                            return this.decodeCodewords(rest, containsEscapedModeCharacters, codewordCache);
                        }

                        // "~2" needs eight bytes from the tilde on. The bytes in the group before
                        // the tilde go into the same ASCII segment.
                        int escapeStart = position + tildeOffset;
                        if (tildeOffset <= 3 && codewords[escapeStart + 1] == (byte) '2'
                                && escapeStart + 8 <= codewords.length) {
                            int segmentLength = tildeOffset + 8;
                            byte[] segment = new byte[segmentLength];

                            int segmentIndex = 0;
                            while (segmentIndex < segmentLength) {
                                segment[segmentIndex] = codewords[position + segmentIndex];
                                segmentIndex++;
                            }

                            codewordCache = this.decodeTextSegment(segment, codewordCache,
                                    containsEscapedModeCharacters);

                            int restStart = escapeStart + 8;
                            int restLength = groupedLength - restStart + numOddTrailingCodewords;

                            if (restLength > 0) {
                                byte[] rest = new byte[restLength];

                                System.arraycopy(codewords, restStart, rest, 0, restLength);

                                return this.decodeCodewords(rest, containsEscapedModeCharacters,
                                        codewordCache);
                            }

                            if (restLength == 0 && this.requiresTermination()) {
                                codewordCache = this.terminate(codewordCache);
                            }

                            return codewordCache;
                        }
                    }
                }

                // Reserves room for a whole group, which adds three codewords, against the limit
                // minus four. The continue skips position++, so the same group is retried in the
                // new buffer.
                if (this.isSizeRestricted() && codewordCache.size() + 4 > this.getMaxCodewords() - 4) {
                    if (codewordCache.size() == 0) {
                        throw new BarCodeException(errorMessages[3]);
                    }

                    // Retry the same group in the next buffer
                    codewordCache = this.createNextBuffer(codewordCache);
                    continue;
                }

                // Switches to EDIFACT only when needed, so runs of consecutive groups share one
                // latch.
                if (this.getEncodingType() != DataMatrixEncodingType.EDIFACT) {
                    this.endEncodation(this.getEncodingType(), codewordCache);
                    this.beginEncodation(DataMatrixEncodingType.EDIFACT, codewordCache);
                }

                byte b11 = codewords[position];

                // Only bytes 32..94 are accepted, because EDIFACT keeps just the low six bits of
                // each byte.
                if (b11 < (byte) (32)
                        || b11 > (byte) (94)) {
                    throw new BarCodeException((errorMessages[1]));
                }

                byte b12 = codewords[position + 1];

                if (b12 < (byte) (32)
                        || b12 > (byte) (94)) {
                    throw new BarCodeException((errorMessages[1]));
                }

                byte b13 = codewords[position + 2];

                if (b13 < (byte) (32)
                        || b13 > (byte) (94)) {
                    throw new BarCodeException((errorMessages[1]));
                }

                // position now points at the group's last byte, and the position++ at the bottom
                // completes the step of four.
                byte b14 = codewords[(position += 3)];

                if (b14 < (byte) (32)
                        || b14 > (byte) (94)) {
                    throw new BarCodeException((errorMessages[1]));
                }

                // Four 6-bit EDIFACT values are packed into three codewords
                int b15 = (b11 & 63) << 18 | (b12 & 63)
                        << 12 | (b13 & 63) << 6
                        | b14 & 63;

                {
                    byte b16 = (byte) (b15 >> 16 & 255);

                    codewordCache.add(b16);
                }

                {
                    byte b17 = (byte) (b15 >> 8 & 255);

                    codewordCache.add(b17);
                }

                {
                    byte b18 = (byte) (b15 & 255);

                    codewordCache.add(b18);
                }
            } catch (BarCodeException bce) {
                throw propagate(bce);
            }

            position++;
        }

        // The final one to four bytes always go through ASCII encodation, which also handles
        // escapes and digit pairs among them.
        if (numOddTrailingCodewords != 0) {
            if (numOddTrailingCodewords >= 1) {
                byte[] trailing = new byte[numOddTrailingCodewords];

                int trailingIndex = 0;
                while (trailingIndex < numOddTrailingCodewords) {
                    trailing[trailingIndex] = codewords[groupedLength + trailingIndex];
                    trailingIndex++;
                }

                codewordCache = this.decodeTextSegment(trailing, codewordCache,
                        containsEscapedModeCharacters);
            }
        }

        // Termination is applied once, here or at the end of a recursive call.
        return((this.requiresTermination()) ? this.terminate(codewordCache) : codewordCache);
    }
}
