/*
 * Turns runs of ASCII decimal digits into codeword arrays by cutting them into chunks of at most
 * 44 digits, parsing each chunk as a BigInteger and splitting it into at most 15 codewords with
 * toCodewords. encodeDigits reads its bytes, start offset and segment budget from the shared
 * CompactionEncoder and writes the advanced offset back. encodeNumericLimited encodes a caller's
 * array under a codeword budget and writes both its offset and the leftover budget back, while
 * encodeNumeric encodes a whole array without touching the encoder. Unused budget is filled with
 * the value 900. Each method collects into a buffer that doubles when full and is trimmed to the
 * used length before return, and the divisor and error texts come from the messages table built
 * once in the static initializer.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

import java.math.BigInteger;

/// <summary>Class used to perform numeric data compaction.</summary>
class NumericCompaction {


    /**
     * Shared cursor state: encodeDigits reads data, offset and remaining segments from it, and
     * both encodeDigits and encodeNumericLimited write the new offset back, so they need the
     * one-argument constructor.
     */
    private CompactionEncoder source;

    /**
     * Filled once by the static initializer; index 0 is parsed as the divisor in toCodewords,
     * indices 1 and 2 are exception texts, and indices 3 and 4 seed the chunk strings before the
     * first read.
     */
    private static final String[] messages;

    /// <summary>Constructs a numeric compactor object.</summary>
    NumericCompaction() {

    }

    /// <summary>Constructs a numeric compactor object.</summary>
    NumericCompaction(CompactionEncoder source) {
        // With the no-argument constructor this stays null, so only encodeNumeric, which never
        // reads it, can be called on such an instance.
        this.source = source;
    }

    /// <summary>Encodes digits of data into numeric values.</summary>
    /// 
    /// <returns>An array containing the numeric values of the encoded data.</returns>
    int[] encodeDigits() {
        byte[] data = source.getData();
        int segments = source.getRemainingSegments();
        int dataOffset = source.getDataOffset();

        // Every byte from the offset to the end must be a digit before any encoding starts, so a
        // bad byte anywhere aborts the call and leaves the encoder's offset unchanged.
        for (int n = dataOffset;
                n < data.length;
                n++) {
            // 48 to 57 are the ASCII codes of '0' through '9'.
            if (data[n] < 48 || data[n] > 57) {
                throw new GeneratorException(messages[1]);
            }

        }

        int n2 = data.length - dataOffset;
        int[] tmpCW = new int[128];
        String tempSC44 = messages[3];
        // One segment is held back before splitting; for example 31 remaining segments become 30,
        // giving fullSegs 2 and remainCW 0, while 17 become 16, giving fullSegs 1 and remainCW 1.
        segments--;
        int fullSegs = segments / 15;
        int remainCW = segments % 15;
        int dataIn = 0;
        int cwCount = 0;
        String tempSC15 = tempSC44;

        // Each pass consumes a full 44-digit chunk and spends one full segment, or consumes the
        // whole shorter tail, which drives n2 to zero and ends the loop.
        while (n2 > 0 && fullSegs > 0) {
            if (n2 >= 44) {
                tempSC44 = new String(data, dataOffset, 44);
                dataIn = tempSC44.length();
            } else {
                tempSC15 = new String(data, dataOffset, data.length - dataOffset);
            }

            if (dataIn == 44) {
                tempSC44 = "" + tempSC44;
                int[] tmp1 = toCodewords(new BigInteger(tempSC44));

                for (int i = 0; i < tmp1.length; ++i) {
                    if (cwCount < tmpCW.length) {
                        tmpCW[cwCount] = tmp1[i];
                        ++cwCount;
                    } else {
                        tmpCW = doubleCapacity(tmpCW);
                        tmpCW[cwCount] = tmp1[i];
                        ++cwCount;
                    }
                }

                n2 -= 44;
                dataOffset += 44;
                --fullSegs;
                dataIn = 0;
                continue;
            }

            // Tail branch: the remaining fewer-than-44 digits are encoded, and their codeword
            // count is taken out of remainCW so that the padding below only fills what is left.
            int length = tempSC15.length();
            tempSC15 = "" + tempSC15;
            int[] tmp2 = toCodewords(new BigInteger(tempSC15));

            for (int i = 0; i < tmp2.length; ++i) {
                if (cwCount < tmpCW.length) {
                    tmpCW[cwCount] = tmp2[i];
                    ++cwCount;
                } else {
                    tmpCW = doubleCapacity(tmpCW);
                    tmpCW[cwCount] = tmp2[i];
                    ++cwCount;
                }
            }

            n2 -= length;
            dataOffset += length;
            remainCW -= tmp2.length;
        }

        // Padding with 900 happens only when every full segment was spent; if the digits ran out
        // first, fullSegs stays above zero and nothing is added.
        if (remainCW > 0 && fullSegs == 0) {
            for (int kk = 0; kk < remainCW; ++kk) {
                if (cwCount < tmpCW.length) {
                    tmpCW[cwCount] = 900;
                    ++cwCount;
                } else {
                    tmpCW = doubleCapacity(tmpCW);
                    tmpCW[cwCount] = 900;
                    ++cwCount;
                }
            }
        }

        // Stores the absolute offset just past the consumed digits so that the next caller of the
        // encoder continues from there.
        source.setDataOffset(dataOffset);
        int[] codewordArray = new int[cwCount];
        System.arraycopy(tmpCW, 0, codewordArray, 0, cwCount);
        return codewordArray;
    }

    /// <summary>Encodes numeric values from a byte array.</summary>
    /// 
    /// <param name="numericValues">The data being compacted.</param>
    /// <returns>An array containing the numeric values of the encoded data.</returns>
    int[] encodeNumeric(byte[] numericValues) {
        for (int n = 0; n < numericValues.length; ++n) {
            if (numericValues[n] < 48 || numericValues[n] > 57) {
                throw new GeneratorException(messages[2]);
            }
        }

        int remainData = numericValues.length;
        // Sized for the estimated output of about 15 codewords per 44 digits; for example 100
        // digits give 1500 / 44 + 1 = 35 slots, and doubleCapacity covers any overflow.
        int[] tmpCW = new int[remainData * 15 / 44 + 1];
        String tempSC44 = messages[4];
        String tempSC15 = messages[3];
        int cwCount = 0;
        int dataOffset = 0;
        int dataIn = 0;

        // Chunks go 44 digits at a time, for example 100 digits become 44, 44 and a 12-digit tail;
        // remainData drops by 44 even after the tail, which makes it non-positive and ends the
        // loop.
        while (remainData > 0) {
            if (remainData >= 44) {
                tempSC44 = new String(numericValues, dataOffset, 44);
                dataIn = tempSC44.length();
            } else {
                tempSC15 = new String(numericValues, dataOffset, numericValues.length - dataOffset);
            }

            if (dataIn == 44) {
                tempSC44 = "" + tempSC44;
                int[] tmp1 = toCodewords(new BigInteger(tempSC44));

                for (int n = 0; n < tmp1.length; ++n) {
                    if (cwCount < tmpCW.length) {
                        tmpCW[cwCount] = tmp1[n];
                        ++cwCount;
                    } else {
                        tmpCW = doubleCapacity(tmpCW);
                        tmpCW[cwCount] = tmp1[n];
                        ++cwCount;
                    }
                }

                dataIn = 0;
            } else {
                tempSC15 = "" + tempSC15;
                int[] tmp2 = toCodewords(new BigInteger(tempSC15));

                for (int n = 0; n < tmp2.length; ++n) {
                    if (cwCount < tmpCW.length) {
                        tmpCW[cwCount] = tmp2[n];
                        ++cwCount;
                    } else {
                        tmpCW = doubleCapacity(tmpCW);
                        tmpCW[cwCount] = tmp2[n];
                        ++cwCount;
                    }
                }
            }

            remainData -= 44;
            dataOffset += 44;
        }

        int[] codewordArray = new int[cwCount];
        System.arraycopy(tmpCW, 0, codewordArray, 0, cwCount);
        return codewordArray;
    }

    /// <summary>Encodes numeric values from a byte array.</summary>
    /// 
    /// <param name="sourceData">The data being compacted.</param>
    /// <param name="multipliers">The number of codewords that can be used to encode the data.</param>
    /// <returns>An array containing the numeric values of the encoded data.</returns>
    int[] encodeNumericLimited(byte[] sourceData, int multipliers) {
        for (int n = 0; n < sourceData.length; ++n) {
            if (sourceData[n] < 48 || sourceData[n] > 57) {
                throw new GeneratorException(messages[1]);
            }
        }

        int remainData = sourceData.length;
        int[] tmpCW = new int[sourceData.length * 15 / 44 + 1];
        String tempSC15 = messages[3];
        String tempSC44 = tempSC15;
        int cwCount = 0;
        int dataOffset = 0;
        int dataIn = 0;

        // multipliers is the codeword budget, and the loop stops as soon as it or the data runs
        // out.
        while (remainData > 0 && multipliers > 0) {
            if (remainData >= 44) {
                tempSC44 = new String(sourceData, dataOffset, 44);
                dataIn = tempSC44.length();
            } else {
                tempSC15 = new String(sourceData, dataOffset, sourceData.length - dataOffset);
            }

            if (dataIn == 44) {
                // A full chunk is encoded only while at least 15 codewords of budget remain, since
                // one chunk can yield that many.
                if (multipliers >= 15) {
                    tempSC44 = "" + tempSC44;
                    int[] tmp1 = toCodewords(new BigInteger(tempSC44));

                    for (int n = 0; n < tmp1.length; ++n) {
                        if (cwCount < tmpCW.length) {
                            tmpCW[cwCount] = tmp1[n];
                            ++cwCount;
                        } else {
                            tmpCW = doubleCapacity(tmpCW);
                            tmpCW[cwCount] = tmp1[n];
                            ++cwCount;
                        }
                    }

                    remainData -= 44;
                    dataOffset += 44;
                    multipliers -= tmp1.length;
                    dataIn = 0;
                    continue;
                }

                // Not enough room for a full segment: pad the rest with 900.
                int ii;
                for (ii = 0;
                        ii < multipliers;
                        ++ii) {
                    if (cwCount < tmpCW.length) {
                        tmpCW[cwCount] = 900;
                        ++cwCount;
                    } else {
                        tmpCW = doubleCapacity(tmpCW);
                        tmpCW[cwCount] = 900;
                        ++cwCount;
                    }
                }

                // After padding, ii equals the old budget, so multipliers becomes zero and the
                // loop exits on its next check.
                multipliers -= ii;
                continue;
            }

            int length = tempSC15.length();
            tempSC15 = "" + tempSC15;
            int[] tmp2 = toCodewords(new BigInteger(tempSC15));

            for (int n = 0; n < tmp2.length; ++n) {
                if (cwCount < tmpCW.length) {
                    tmpCW[cwCount] = tmp2[n];
                    ++cwCount;
                } else {
                    tmpCW = doubleCapacity(tmpCW);
                    tmpCW[cwCount] = tmp2[n];
                    ++cwCount;
                }
            }

            remainData -= length;
            dataOffset += length;
            multipliers -= tmp2.length;
        }

        // dataOffset here counts from the start of sourceData, not from the encoder's earlier
        // offset, and the leftover budget is stored for the caller.
        source.setDataOffset(dataOffset);
        source.setRemainingSegments(multipliers);
        int[] codewordArray = new int[cwCount];
        System.arraycopy(tmpCW, 0, codewordArray, 0, cwCount);
        return codewordArray;
    }

    // Splits the value into codeword digits, most significant first.
    private int[] toCodewords(BigInteger codewordValue) {
        // Holds at most 15 remainders, so at most 15 codewords come out per call.
        int[] codewords = new int[15];

        BigInteger exp1000 = new BigInteger(messages[0]);
        BigInteger compareZero = new BigInteger("");
        int segments = 0;

        // Runs at least once, so a zero value still yields one codeword, and stops when the
        // quotient reaches zero or after 15 steps.
        for (int n = 0;
                n < 15
                && (n == 0 || codewordValue.compareTo(compareZero) != 0);
                ++n) {
            // Remainders come out least significant first; segments records the last filled index,
            // which fixes the output length.
            BigInteger remainder = codewordValue.remainder(exp1000);
            codewordValue = codewordValue.divide(exp1000);
            codewords[n] = remainder.intValue();
            segments = n;
        }

        int[] reverseArray = new int[segments + 1];
        System.arraycopy(codewords, 0, reverseArray, 0, reverseArray.length);
        int[] cwArray = new int[reverseArray.length];
        int index = 0;
        // Reverses the order, so remainders r0, r1, r2 are returned as r2, r1, r0.
        for (int n = cwArray.length - 1; n >= 0; --n) {
            cwArray[index] = reverseArray[n];
            ++index;
        }

        return cwArray;
    }

    /**
     * Returns a copy twice as long with the old contents at the front; callers always pass buffers
     * of length at least one, so growth never stalls at zero.
     */
    private int[] doubleCapacity(int[] dataCheck) {
        int[] tmpCheck = new int[dataCheck.length * 2];
        System.arraycopy(dataCheck, 0, tmpCheck, 0, dataCheck.length);
        return tmpCheck;
    }

    // Decodes the string table from length-prefixed chunks.
    static {
        // Two passes fill this array one slot after another, the second pass continuing at the
        // index where the first stopped and using a different key.
        String[] decoded = new String[5];
        int length = "".length();
        int start = -1;
        // The first chunk is three characters long; each later chunk's length is read from the
        // character right after the previous chunk.
        char chunkLength = 3;
        int index = 0;
        int next;
        while (true) {
            start++;
            int end = chunkLength + start;
            // start is incremented first so that the prefix character is skipped and the chunk
            // begins just after it.
            String s = decodeString(116, toChars("".substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= length) {
                break;
            }
            chunkLength = "".charAt(end);
            start = end;
            index = next;
        }

        int length2 = "".length();
        start = -1;
        chunkLength = 3;
        index = next;
        while (true) {
            start++;
            int end = chunkLength + start;
            String s = decodeString(72, toChars("".substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= length2) {
                break;
            }
            chunkLength = "".charAt(end);
            index = next;
            start = end;
        }
        messages = decoded;
    }

    /**
     * Each character is XORed with the key combined with one of seven fixed values chosen by its
     * position modulo 7, so the pattern repeats every seven characters.
     */
    private static String decodeString(int key, char[] chars) {
        int len =  chars.length;
        int indxTmp = 0;
        int keyTemp = 0;
        for( int ii = 0; ii < len; ii++) {
            switch( ii % 7 ) {
                case 0: indxTmp = 84; break;
                case 1: indxTmp = 111; break;
                case 2: indxTmp = 27; break;
                case 3: indxTmp = 79; break;
                case 4: indxTmp = 13; break;
                case 5: indxTmp = 104; break;
                default: indxTmp = 47; break;
            }
            keyTemp = chars[ii];
            chars[ii] = ((char)(keyTemp ^ ( indxTmp ^ key )) );
        }
        // Interning makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] array = str.toCharArray();
        // A one-character chunk is XORed with '/' here before decodeString applies its own XOR,
        // while longer chunks pass through unchanged.
        if (array.length<2) {
            array[0] ^= '/';
        }
        return array;
    }
}
