/*
 * Turns a byte string into QR alphanumeric-mode codewords by building two parallel arrays, one of
 * values and one of the bit width each value takes. The arrays start with an optional FNC1 header,
 * then mode indicator 2 and the character count, then the packed character values. The inherited
 * packBits and toCodewords turn the arrays into the result. BarCode.getFlowFlag() is read on each
 * call, and its result changes the count width, the array size and the loop's path.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class QrAlphanumericEncoder extends CodewordEncoder {
    QrAlphanumericEncoder(int version, QrCodeFnc1 qrCodeFnc1) {
        super(version, qrCodeFnc1);
    }

    /**
     * The version argument, not any stored field, sets the count width; data must be non-null, and
     * empty data yields only the mode and count entries.
     */
    short[] encodeAlphanumeric(byte[] data, int version) {
        int[] values;
        byte[] bitLengths;
        short[] codewords;
        String flag = BarCode.getFlowFlag();
        int length = data.length;
        // Width of the character count indicator depends on the version range
        int countBits = 13;
        if (version <= 8 && flag == null) {
            countBits = 9;
        } else if (version >= 9 && version <= 25 && flag == null) {
            countBits = 11;
        }
        // Entries are mode, count and one per pair, plus one for an odd trailing character; for
        // example, 5 bytes give 2 pairs + 1 single + 2 = 5, and 4 bytes give 4.
        int size = length % 2 == 0 ? (length / 2) + 2 : (length / 2) + 3;
        if (flag != null) {
            size = (length / 2) + 3;
        }
        int pos;
        // GS1 and INDUSTRY each add one leading 4-bit entry (5 or 9) and grow the arrays by one,
        // so pos then points past the header.
        header: {
            if (this.fnc1 == QrCodeFnc1.GS1) {
                size++;
                values = new int[size];
                bitLengths = new byte[size];
                values[0] = 5;
                bitLengths[0] = 4;
                pos = 1;
                if (flag == null) {
                    break header;
                }
            } else {
                pos = 0;
            }
            if (this.fnc1 == QrCodeFnc1.INDUSTRY) {
                size++;
                values = new int[size];
                bitLengths = new byte[size];
                values[pos] = 9;
                bitLengths[pos] = 4;
                pos++;
                if (flag != null) {
                    values = new int[size];
                    bitLengths = new byte[size];
                }
            } else {
                values = new int[size];
                bitLengths = new byte[size];
            }
        }
        int dataLength = data.length;
        // The mode indicator must come before the count, and the count holds the byte count, not
        // the number of entries.
        values[pos] = 2;
        bitLengths[pos] = 4;
        pos++;
        values[pos] = dataLength;
        bitLengths[pos] = (byte) countBits;
        pos++;
        for (int index = 0; index < data.length; index++) {
            byte b = data[index];
            int charValue;
            // Map the character to its alphanumeric table value
            mapping: {
                // '7' (55) maps to 7 and 'A' (65) to 10. Lowercase letters and any byte missing
                // from the table keep the value 0 set in the else branch or skipped by the switch
                // default.
                if (b >= 48 && b < 58) {
                    charValue = b - 48;
                    if (flag == null) {
                        break mapping;
                    }
                } else {
                    charValue = 0;
                }
                if (b >= 65 && b < 91) {
                    charValue = b - 55;
                    if (flag == null) {
                        break mapping;
                    }
                }
                // The nine symbols take values 36 to 44 in this order: space, $, %, *, +, -, ., /
                // and :.
                switch (b) {
                    case 32:
                        charValue = 36;
                        if (flag == null) {
                            break mapping;
                        }
                    case 36:
                        charValue = 37;
                        if (flag == null) {
                            break mapping;
                        }
                    case 37:
                        charValue = 38;
                        if (flag == null) {
                            break mapping;
                        }
                    case 42:
                        charValue = 39;
                        if (flag == null) {
                            break mapping;
                        }
                    case 43:
                        charValue = 40;
                        if (flag == null) {
                            break mapping;
                        }
                    case 45:
                        charValue = 41;
                        if (flag == null) {
                            break mapping;
                        }
                    case 46:
                        charValue = 42;
                        if (flag == null) {
                            break mapping;
                        }
                    case 47:
                        charValue = 43;
                        if (flag == null) {
                            break mapping;
                        }
                    case 58:
                        charValue = 44;
                        break;
                    default:
                        break;
                }
            }
            // Characters are packed in pairs: 11 bits per pair, 6 bits for a trailing single
            pairing: {
                // An even index opens an entry as a 6-bit single; the next odd index widens it to
                // 11 bits as first*45+second and then moves on. For "AC-", A=10 and C=12 give 462
                // in 11 bits, and '-' stays 41 in 6 bits.
                if (index % 2 == 0) {
                    values[pos] = charValue;
                    bitLengths[pos] = 6;
                    if (flag == null) {
                        break pairing;
                    }
                }
                values[pos] = (values[pos] * 45) + charValue;
                bitLengths[pos] = 11;
                // pos does not advance after the last byte, so it never runs past the sized
                // arrays.
                if (index < dataLength - 1) {
                    pos++;
                }
            }
            if (flag != null) {
                break;
            }
        }
        // The order of the values array is the bit order of the output.
        codewords = super.toCodewords(super.packBits(values, bitLengths));
        return codewords;
    }
}
