package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the Data Matrix encoders: the codeword operations they share. It keeps the encodation the
 * codewords are in (ASCII at the start of a symbol), latches to and from the other encodations, packs C40
 * and Text values, and handles the symbol capacity: with a fixed symbol size, data that does not fit goes
 * on in further symbols (structured append) if allowed. Several encoders name the same operation
 * differently; each name is kept.
 */
abstract class DataMatrixCodec {
    /**
     * This is used for padding only when the size is fixed.
     */
    private final int capacity;
    private DataMatrixEncodingType encoding;
    private final boolean fixedSize;
    private final boolean structuredAppend;
    private final boolean last;
    // The symbols filled so far, in order, before the current one.
    private final List<CodewordBuffer> symbols = new ArrayList<>();

    /**
     * @param capacity the data codewords of the symbol size, when the size is fixed
     * @param encoding the encodation the codewords are in when this encoder starts
     * @param fixedSize whether the symbol size is fixed, so that the capacity applies
     * @param structuredAppend whether data that does not fit may go on in further symbols
     * @param last whether this encoder ends the data, so that it returns to ASCII and pads the symbol
     */
    DataMatrixCodec(int capacity, DataMatrixEncodingType encoding, boolean fixedSize, boolean structuredAppend,
            boolean last) {
        this.capacity = capacity;
        this.encoding = encoding;
        this.fixedSize = fixedSize;
        this.structuredAppend = structuredAppend;
        this.last = last;
    }

    boolean isCapacityLimited() {
        return fixedSize;
    }

    boolean hasSizeLimit() {
        return fixedSize;
    }

    boolean isSizeRestricted() {
        return fixedSize;
    }

    int getCapacity() {
        return capacity;
    }

    int getMaxCodewords() {
        return capacity;
    }

    /**
     * Filling exactly the available codewords still fits.
     */
    boolean fits(int used, int available) {
        return used <= available;
    }

    /**
     * The number of codewords the given number of C40 or Text values take: two for every three, the last
     * group padded.
     */
    int packedLength(int values) {
        // Seven values take 6 codewords, three take 2, and none take 0.
        return (values + 2) / 3 * 2;
    }

    int getPackedLength(int values) {
        return packedLength(values);
    }

    DataMatrixEncodingType getCurrentEncoding() {
        return encoding;
    }

    DataMatrixEncodingType getEncodingType() {
        return encoding;
    }

    /**
     * Appends the latch codeword from ASCII to the encodation and makes it the current one.
     */
    void beginEncoding(DataMatrixEncodingType type, CodewordBuffer buffer) {
        // Call this only in ASCII, since no unlatch from another encodation is written first.
        // ASCII itself needs no latch codeword but still becomes current.
        if (type == DataMatrixEncodingType.C40) {
            buffer.append((byte) 230);
        } else if (type == DataMatrixEncodingType.TEXT) {
            buffer.append((byte) 239);
        } else if (type == DataMatrixEncodingType.EDIFACT) {
            buffer.append((byte) 240);
        }
        encoding = type;
    }

    void latch(DataMatrixEncodingType type, CodewordBuffer buffer) {
        beginEncoding(type, buffer);
    }

    void beginEncodation(DataMatrixEncodingType type, CodewordBuffer buffer) {
        beginEncoding(type, buffer);
    }

    /**
     * Appends the codeword that returns from the encodation to ASCII (nothing for ASCII itself): 254 from
     * C40 and Text, the unlatch value 31 in the top six bits of a codeword from EDIFACT.
     */
    void endEncoding(DataMatrixEncodingType type, CodewordBuffer buffer) {
        // The type passed, not the current one, picks the codeword, but the state always ends in
        // ASCII.
        if (type == DataMatrixEncodingType.C40 || type == DataMatrixEncodingType.TEXT) {
            buffer.append((byte) 254);
        } else if (type == DataMatrixEncodingType.EDIFACT) {
            // 31 << 2 is 124; the low two bits stay 0.
            buffer.append((byte) (31 << 2));
        }
        encoding = DataMatrixEncodingType.AUTOASCII;
    }

    void unlatch(DataMatrixEncodingType type, CodewordBuffer buffer) {
        endEncoding(type, buffer);
    }

    void endEncodation(DataMatrixEncodingType type, CodewordBuffer buffer) {
        endEncoding(type, buffer);
    }

    /**
     * Packs C40 or Text values, three at a time, into two codewords each (1600 a + 40 b + c + 1); a last
     * incomplete group is padded with zero values.
     */
    void appendPacked(CodewordBuffer values, CodewordBuffer buffer) {
        byte[] data = values.getData();
        for (int i = 0; i < values.getLength(); i += 3) {
            // Values are read as signed bytes and must lie in 0 to 39, which keeps the sum at most
            // 64000 so it splits into two bytes. Values 1, 2, 3 give 1684: codewords 6 and 148.
            int a = data[i];
            int b = i + 1 < values.getLength() ? data[i + 1] : 0;
            int c = i + 2 < values.getLength() ? data[i + 2] : 0;
            int packed = 1600 * a + 40 * b + c + 1;
            // Codewords above 127 show as negative bytes; the low eight bits are the codeword.
            buffer.append((byte) (packed / 256));
            buffer.append((byte) (packed % 256));
        }
    }

    void appendValues(CodewordBuffer values, CodewordBuffer buffer) {
        appendPacked(values, buffer);
    }

    /**
     * Finishes the full symbol and returns the buffer of the next one, which starts in ASCII.
     */
    CodewordBuffer startNextSymbol(CodewordBuffer buffer) {
        // Without structured append, a full symbol ends the encoding with an exception.
        if (!structuredAppend) {
            throw new BarCodeException("The data does not fit in the Data Matrix symbol.");
        }
        // Finishing comes first, while the encoding still names the one to unlatch from; the new
        // buffer then starts in ASCII.
        symbols.add(finish(buffer));
        encoding = DataMatrixEncodingType.AUTOASCII;
        return new CodewordBuffer();
    }

    CodewordBuffer createNextBuffer(CodewordBuffer buffer) {
        return startNextSymbol(buffer);
    }

    /**
     * Encodes a "~2" escape, whose six digits from start to end are three two-digit numbers: the
     * structured-append codeword 233 followed by the three numbers as codewords.
     */
    void encodeTildeSequence(byte[] data, int start, int end, CodewordBuffer buffer) {
        buffer.append((byte) 233);
        // Digits are read in pairs from start to end, and an odd last digit is not read. Digits
        // 010203 give 233, 1, 2, 3, and each number is 0 to 99.
        for (int i = start; i + 1 < end; i += 2) {
            if (data[i] < '0' || data[i] > '9' || data[i + 1] < '0' || data[i + 1] > '9') {
                throw new BarCodeException("A ~2 escape is followed by six digits.");
            }
            buffer.append((byte) ((data[i] - '0') * 10 + data[i + 1] - '0'));
        }
    }

    void encodeMacro(byte[] data, int start, int end, CodewordBuffer buffer) {
        encodeTildeSequence(data, start, end, buffer);
    }

    void encodeEscapeSequence(byte[] data, int start, int end, CodewordBuffer buffer) {
        encodeTildeSequence(data, start, end, buffer);
    }

    /**
     * Writes the values gathered before a "~1" or "~2" escape (all of values; fitting, the part of them
     * that fit so far, is not needed) in the given encodation, returns to ASCII, and encodes the escape:
     * FNC1 (232) for "~1", the structured-append sequence for "~2".
     */
    void flushTildeSequence(CodewordBuffer fitting, CodewordBuffer values, byte[] data, int start, int end,
            boolean fnc1, CodewordBuffer buffer, DataMatrixEncodingType type) {
        if (values.getLength() > 0) {
            // The current encodation is unlatched and the requested one latched only when they
            // differ.
            if (encoding != type) {
                endEncoding(encoding, buffer);
                beginEncoding(type, buffer);
            }
            appendPacked(values, buffer);
        }
        // FNC1 and the structured-append codewords are ASCII codewords, so the return to ASCII
        // comes first, even with no values.
        endEncoding(encoding, buffer);
        if (fnc1) {
            buffer.append((byte) 232);
        } else {
            encodeTildeSequence(data, start, end, buffer);
        }
    }

    void flushMacro(CodewordBuffer fitting, CodewordBuffer values, byte[] data, int start, int end, boolean fnc1,
            CodewordBuffer buffer, DataMatrixEncodingType type) {
        flushTildeSequence(fitting, values, data, start, end, fnc1, buffer, type);
    }

    boolean needsFinishing() {
        return last;
    }

    boolean needsTermination() {
        return last;
    }

    boolean requiresTermination() {
        return last;
    }

    /**
     * Returns to ASCII and, for a fixed symbol size, fills the symbol with pad codewords: 129, then the
     * pseudo-random pad values of the 253-state algorithm.
     */
    CodewordBuffer finish(CodewordBuffer buffer) {
        // Pad codewords are ASCII, so the return to ASCII comes before padding. A buffer already
        // at capacity gets no pad.
        endEncoding(encoding, buffer);
        if (fixedSize && buffer.getLength() < capacity) {
            buffer.append((byte) 129);
            while (buffer.getLength() < capacity) {
                // The length plus one is the position, counted from 1, of the codeword being
                // added. At position 6, 149 × 6 mod 253 is 135; plus 1 is 136, plus 129 is 265,
                // which is over 254, so the pad is 11.
                int pad = 129 + (149 * (buffer.getLength() + 1)) % 253 + 1;
                buffer.append((byte) (pad <= 254 ? pad : pad - 254));
            }
        }
        return buffer;
    }

    CodewordBuffer terminate(CodewordBuffer buffer) {
        return finish(buffer);
    }
}
