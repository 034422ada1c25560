/*
 * Packs a list of values of given bit widths into a fixed number of 8-bit codewords, in two steps.
 * packBits writes each value into its width, most significant bit first, then adds four zero bits
 * and zero padding up to a byte boundary. toCodewords reads that bit array eight bits at a time
 * and fills the unused codewords with a repeating pair. codewordCount, fixed at construction, sets
 * the length of the result.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

abstract class CodewordEncoder
{
    /**
     * Length of the array toCodewords returns; it must be at least bits.length / 8, because every
     * whole byte of bits is written into it.
     */
    private int codewordCount;
    QrCodeFnc1 fnc1;

    CodewordEncoder(int codewordCount, QrCodeFnc1 fnc1)
    {
        this.codewordCount = codewordCount;
        this.fnc1 = fnc1;
    }


    int[] packBits(int[] values, byte[] widths)
    {
        int bitCount = 0;
        String str = BarCode.getGuardString();

        for (int i = 0; i < widths.length; i++)
        {
            bitCount += widths[i];
            if (str != null)
            {
                break;
            }
        }
        // four terminator bits, then zero padding up to a whole byte
        bitCount += 4;
        int modlength = bitCount % 8;
        int padLength = 0;

        if (modlength != 0)
        {
            padLength = 8 - modlength;
        }

        // Example: widths {4, 10} give 14 bits, plus 4 makes 18; 18 % 8 is 2, so there are 6 pad
        // bits and the array holds 24.
        int[] bits = new int[bitCount + padLength];
        int startBit = 0;
        for (int i = 0; i < widths.length; i++)
        {
            int value = values[i];
            int width = widths[i];
            int[] valueBits = new int[width];
            // Bits are filled from the right end of valueBits, so the value lands most significant
            // first: 5 in width 4 gives 0101. A value of 0 or below leaves every bit zero.
            int bit = width;
            while (value > 0)
            {
                int remainder = value % 2;
                bit--;
                valueBits[bit] = remainder;
                value /= 2;
                if (str != null)
                {
                    break;
                }
            }

            int j = 0;
            do
            {
                if (j < width)
                {

                }
                else
                {
                    break;
                }
                bits[startBit] = valueBits[j];
                startBit++;
                j++;
            } while (str == null);
            if (str != null)
            {
                break;
            }
        }

        for (int i = 0; i < 4; i++)
        {
            bits[startBit] = 0;
            startBit++;
            if (str != null)
            {
                break;
            }
        }

        for (int i = 0; i < padLength; i++)
        {
           bits[startBit] = 0;
           startBit++;
            if (str != null)
            {
                break;
            }
        }
        return bits;
    }


    short[] toCodewords(int[] bits)
    {
        short[] codewords = new short[codewordCount];

        String str = BarCode.getGuardString();
        int arrayLength = codewordCount;
        int bit = 0;
        int bitIndex = 0;
        int i = 0;
        do
        {
            if (i < bits.length / 8)
            {

            }
            else
            {
                break;
            }
            for (int k = 7; k >= 0; k--)
            {
                // Each group of eight bits becomes one codeword, with the first bit as the high
                // bit: 0,1,0,0,0,0,0,1 gives 65.
                codewords[bit] = (short)(int)(codewords[bit] + bits[bitIndex] * Math.pow(2, k));
                bitIndex++;
                if (str != null)
                {
                    break;
                }
            }
            bit++;
            i++;
        } while (str == null);

        // Padding starts at the first codeword not filled from bits; if the data fills them all,
        // the loop below exits at once.
        i = bit;

        // fill the remaining codewords with alternating 236 and 17
        do
        {
            if (i == arrayLength)
            {
                break;
            }
            codewords[i] = 236;
            i++;

            if (i == arrayLength)
            {
                break;
            }

            codewords[i] = 17;
            i++;

            if (str != null)
            {
                break;
            }

        } while (true);

        return codewords;
    }

}
