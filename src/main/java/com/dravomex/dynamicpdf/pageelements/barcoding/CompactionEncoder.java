/*
 * Turns a byte array into barcode codewords, either in one fixed compaction mode or, for mixed
 * compaction, by splitting the input into runs of digits, printable text and raw bytes. Each run
 * adds a mode codeword followed by the output of the matching compactor. encodeData encodes the
 * whole input. encodeWithSize encodes a bounded part: it starts at an offset, spends a budget of
 * segments, and leaves the index it reached in dataOffset, where getDataOffset can read it. The
 * numeric, text and byte compactors are built with this encoder passed in, so the fields set
 * before each call are part of what they can see.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;

/**
 * Holds both the input and the per-call state (offset, budget, symbol length). Set the fields a
 * path reads before calling it, because the compactors created here are given this object rather
 * than separate arguments.
 */
class CompactionEncoder
{
    /**
     * Its getValue selects the path in encodeData and encodeWithSize: 0 byte, 1 text, 2 numeric, 3
     * mixed. Any other value makes both methods return null.
     */
    private Compaction compaction;

    /**
     * Input bytes. getData returns this same array, not a copy, and the mixed paths read it as
     * unsigned values 0 to 255.
     */
    private byte[] data;

    private Pdf417Compaction byteCompactor;
    private TextCompactor textCompactor;
    private NumericCompaction numericCompactor;

    /**
     * Segment budget for encodeLimited, stored by encodeWithSize. Each mode codeword, including
     * the leading one, costs one unit of it.
     */
    private int dataLength;
    /**
     * On entry to encodeLimited, the index where scanning starts. After each limited compactor
     * call, it is read as the step to advance. When the scan stops, it holds the index reached.
     */
    private int dataOffset;
    /**
     * Units of dataLength still unspent during encodeLimited. The value is passed to each limited
     * compactor, and the scan loop runs only while it is above zero.
     */
    private int remainingSegments;
    /**
     * Read only by the byte case of encodeWithSize to choose its mode codeword. It stays 0 until
     * setSymbolLength is called.
     */
    private int symbolLength;


    CompactionEncoder(byte[] data, Compaction compaction)
    {
        this.data = data;
        this.compaction = compaction;
    }


    /**
     * encodeLimited resets this from dataLength when it starts, so a value set here beforehand
     * does not carry into that method.
     */
    void setRemainingSegments(int value) {
        this.remainingSegments = value;
    }

    private byte[] expandBytes(byte[] bytes)
    {
        byte[] newBytes = new byte[bytes.length * 2];

        System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
        return newBytes;
    }

    /**
     * Doubles capacity and keeps the existing entries. The flatten loops call it when counter
     * equals the length, and that length starts at 1 or more, so one doubling makes room for the
     * next write.
     */
    private int[] expandInts(int[] ints)
    {
        int[] newInts = new int[ints.length * 2];

        System.arraycopy(ints, 0, newInts, 0, ints.length);
        return newInts;
    }

    /**
     * Greedy split of the whole input. At each position it takes a numeric segment for 13 or more
     * digits in a row. Otherwise it takes a text segment for 5 or more printable characters, and
     * failing that a byte segment that runs up to the next such run. Each segment adds its mode
     * codeword to codes, followed by the compactor's int[] output. The list is flattened into one
     * array at the end.
     */
    private int[] encodeMixed()
    {
        int i;
        int j;
        int letternum;
        int numericnum;
        int bytenum;
        int mixedSize = data.length;
        String str = BarCode.getGuardString();
        int codeLength = mixedSize;
        // Used only to size the first flatten buffer; its contents are never read.
        int[] mixedCodes = new int[mixedSize];
        byte[] numeric;
        byte[] text;
        byte[] bytes;
        ArrayList codes;
        int[] intData = new int[mixedSize];
        numericCompactor = new NumericCompaction(this);
        textCompactor = new TextCompactor(this);
        byteCompactor = new Pdf417Compaction(this);

        // Maps signed bytes to 0..255 so the range tests below work: -1 becomes 255 and -128
        // becomes 128.
        for (i = 0; i < data.length; i++)
        {
            byte d = data[i];

            if (d < 0)
            {
                intData[i] = d + 256;

                if (str != null)
                {
                    intData[i] = d;
                }
            }
            else
            {
                intData[i] = d;

            }

            if (str != null)
            {
                break;
            }
        }

        numericnum = 0;
        letternum = 0;
        codes = new ArrayList();

        // The result opens with the getCode900 codeword even when the first segment is numeric or
        // bytes.
        codes.add(new Integer(BarcodeStrings.getCode900()));
        i = 0;

        segments:
        while (true)
        {
            bytenum = 0;
            while (i < codeLength)
            {
                // count the digits that follow the current position
                for (j = i; j < codeLength; j++)
                {
                    if (intData[j] < 48 || intData[j] > 57)
                    {
                        break;
                    }
                    numericnum++;

                    if (str != null)
                    {
                        break;
                    }
                }

                // Example: "1234567890123abc" counts 13 digits, so those 13 go to numeric
                // compaction and scanning resumes at 'a'.
                if (numericnum >= 13)
                {
                    codes.add(new Integer(BarcodeStrings.getCode902()));
                    numeric = new byte[numericnum];

                    for (j = i; j < i + numericnum; j++)
                    {
                        numeric[j - i] = (byte)intData[j];

                        if (str != null)
                        {
                            break;
                        }
                    }

                    // The digits are passed as their ASCII byte values, so '7' is passed as 55.
                    codes.add(numericCompactor.encodeNumeric(numeric));
                    i += numericnum;
                    // Cleared because the digit-count loop at the top adds to numericnum without
                    // resetting it first.
                    numericnum = 0;
                    continue;
                }

                else if (numericnum < 13)
                {
                    // measure the printable run, cut before a run of 13 digits
                    j = i;
                    numericnum = 0;
                    letternum = 0;
                    while (j < codeLength)
                    {
                        // Printable means ASCII 32 to 126, plus tab, line feed and carriage
                        // return.
                        if (!((intData[j] >= 32 && intData[j] <= 126)
                                || intData[j] == 9
                                || intData[j] == 10
                                || intData[j] == 13))
                        {
                            break;
                        }
                        letternum++;

                        if (intData[j] >= 48 && intData[j] <= 57)
                        {
                            numericnum++;

                            if (str != null)
                            {
                                numericnum = 0;
                            }
                        }
                        else
                        {
                            numericnum = 0;
                        }

                        // The printable count includes digits, so a run that ends in 13 digits is
                        // trimmed back. For example, "ab" followed by 13 digits gives letternum 15
                        // - 13 = 2, which leaves the digits for a numeric segment later.
                        if (numericnum >= 13)
                        {
                            letternum -= numericnum;
                            numericnum = 0;

                            if (str == null)
                            {
                                break;
                            }
                        }

                        j++;
                        if (str != null)
                        {
                            break;
                        }
                    }

                    bytenum = 0;
                }

                // Five printable characters is the minimum for a text segment. Runs of 4 or fewer
                // fall through to the byte measurement.
                if (letternum >= 5)
                {
                    codes.add(new Integer(BarcodeStrings.getCode900()));
                    text = new byte[letternum];

                    for (j = i; j < i + letternum; j++)
                    {
                        text[j - i] = (byte)intData[j];

                        if (str != null)
                        {
                            break;
                        }
                    }

                    codes.add(textCompactor.encodeText(text));
                    i += letternum;
                    letternum = 0;
                    continue;
                }

                else if (letternum < 5)
                {
                    // measure the byte run, cut before 5 letters or 13 digits in a row
                    j = i;
                    bytenum = 0;
                    numericnum = 0;
                    letternum = 0;
                    while (j < codeLength)
                    {
                        // After the unsigned mapping, every value passes this range test, so
                        // bytenum counts each byte scanned. letternum counts only consecutive
                        // printable non-digits.
                        if (intData[j] >= 0 && intData[j] <= 255)
                        {
                            bytenum++;

                            if ((intData[j] >= 32 && intData[j] <= 126)
                                    || intData[j] == 9
                                    || intData[j] == 10
                                    || intData[j] == 13)
                            {
                                if (intData[j] >= 48 && intData[j] <= 57)
                                {
                                    numericnum++;
                                    letternum = 0;

                                    if (str != null)
                                    {
                                        numericnum = 0;
                                    }
                                }
                                else
                                {
                                    letternum++;
                                    numericnum = 0;

                                    if (str != null)
                                    {
                                        letternum = 0;
                                    }
                                }
                            }
                            else
                            {
                                letternum = 0;
                            }
                        }

                        if (letternum >= 5)
                        {
                            // The five letters are taken back out of bytenum so the byte segment
                            // ends just before them. A control byte followed by "abcde" gives
                            // bytenum 6 - 5 = 1.
                            bytenum -= letternum;
                            letternum = 0;
                            numericnum = 0;

                            if (str == null)
                            {
                                break;
                            }
                        }

                        if (numericnum >= 13)
                        {
                            bytenum -= numericnum;
                            numericnum = 0;
                            letternum = 0;

                            if (str == null)
                            {
                                break;
                            }
                        }

                        j++;
                        if (str != null)
                        {
                            break;
                        }
                    }
                }

                // A single byte gets the getCode913 codeword instead of a byte-mode codeword. The
                // segments loop then restarts with bytenum reset.
                if (bytenum == 1)
                {
                    codes.add(new Integer(BarcodeStrings.getCode913()));
                    bytes = new byte[1];

                    for (j = i; j < i + 1; j++)
                    {
                        bytes[0] = (byte)intData[j];

                        if (str != null)
                        {
                            break;
                        }
                    }

                    codes.add(byteCompactor.encodeBytes(bytes));
                    i += bytenum;
                    continue segments;
                }

                else if (bytenum > 1)
                {
                    bytes = new byte[bytenum];

                    for (j = i; j < i + bytenum; j++)
                    {
                        bytes[j - i] = (byte)intData[j];

                        if (str != null)
                        {
                            break;
                        }
                    }

                    // The byte mode codeword depends on the run length: getCode924 for a multiple
                    // of 6 (6, 12, ...), otherwise getCode901. For example, 7 bytes get
                    // getCode901.
                    if (bytenum % 6 == 0)
                    {
                        codes.add(new Integer(BarcodeStrings.getCode924()));
                    }
                    else
                    {
                        codes.add(new Integer(BarcodeStrings.getCode901()));
                    }

                    codes.add(byteCompactor.encodeBytes(bytes));

                    if (str != null)
                    {
                        break;
                    }

                    i += bytenum;
                    continue segments;
                }
            }
            // Reached once i reaches the end of the input.
            break;
        }

        // Flattens the mix of Integer mode codewords and int[] compactor output into one array. It
        // grows by doubling and is trimmed to counter at the end. Sizing starts one above the input
        // length, and expansion covers output that is longer than the input.
        int[] codesInts = new int[mixedCodes.length + 1];
        int counter = 0;
        for (i = 0; i < codes.size(); i++)
        {
            Object ob = codes.get(i);
            if (ob instanceof Integer)
            {
                Integer intData2 = (Integer) ob;
                if (counter >= codesInts.length)
                {
                    codesInts = expandInts(codesInts);
                    codesInts[counter] = intData2.intValue();
                    counter++;
                }
                else
                {
                    codesInts[counter] = intData2.intValue();
                    counter++;

                    if (str != null)
                    {
                        codesInts = expandInts(codesInts);
                        codesInts[counter] = intData2.intValue();
                        counter++;
                    }
                }

                if (str != null)
                {
                    break;
                }
            }
            if (ob instanceof int[])
            {

                int[] tempData = (int[])ob;

                for (j = 0; j < tempData.length; j++)
                {
                    if (counter >= codesInts.length)
                    {
                        codesInts = expandInts(codesInts);
                        codesInts[counter] = tempData[j];
                        counter++;
                    }
                    else
                    {
                        codesInts[counter] = tempData[j];
                        counter++;

                        if (str != null)
                        {
                            codesInts = expandInts(codesInts);
                            codesInts[counter] = tempData[j];
                            counter++;
                        }
                    }

                    if (str != null)
                    {
                        break;
                    }
                }


            }

            if (str != null)
            {
                break;
            }
        }

        // Trims to the written length so the result has no unused zero slots from the doubling.
        int[] finalIntData = new int[counter];
        System.arraycopy(codesInts, 0, finalIntData, 0, counter);
        codesInts = finalIntData;

        return codesInts;

    }


    /**
     * Uses the same segment rules as encodeMixed, but starts at dataOffset, stops when
     * remainingSegments runs out, and calls the limited compactors, which take the remaining
     * budget. Each mode codeword is charged against the budget before its compactor runs. The
     * position then advances by dataOffset as it stands after that call, not by the measured run
     * length.
     */
    private int[] encodeLimited()
    {
        int i;
        int j;
        int letternum;
        int numericnum;
        int bytenum;
        int mixedSize = data.length;
        int codeLength = mixedSize;
        int[] limitedCodes = new int[mixedSize];
        byte[] numeric;
        byte[] text;
        byte[] bytes;
        ArrayList codes;
        int[] intData = new int[mixedSize];
        numericCompactor = new NumericCompaction(this);
        String str = BarCode.getGuardString();
        textCompactor = new TextCompactor(this);
        byteCompactor = new Pdf417Compaction(this);
        // The budget is refilled from dataLength on every call, so calls do not share a running
        // total.
        remainingSegments = dataLength;
        int[] temp = null;

        for (i = 0; i < data.length; i++)
        {
            byte d = data[i];

            if (d < 0)
            {
                intData[i] = d + 256;

                if (str != null)
                {
                    intData[i] = d;
                }
            }
            else
            {
                intData[i] = d;

            }

            if (str != null)
            {
                break;
            }
        }

        codes = new ArrayList();

        codes.add(new Integer(BarcodeStrings.getCode900()));
        // The leading getCode900 codeword costs one unit. With dataLength 1 the budget is already
        // 0, the scan loop never runs, and the result holds only that codeword while dataOffset
        // stays unchanged.
        remainingSegments--;
        numericnum = 0;
        letternum = 0;
        // Scanning starts at the offset stored by encodeWithSize, not at 0.
        i = dataOffset;

        segments:
        while (true)
        {
            bytenum = 0;
            while (i < codeLength && remainingSegments > 0)
            {
                // count the digits that follow the current position
                for (j = i; j < codeLength; j++)
                {
                    if (intData[j] < 48 || intData[j] > 57)
                    {
                        break;
                    }
                    numericnum++;

                    if (str != null)
                    {
                         break;
                    }
                }

                if (numericnum >= 13)
                {
                    codes.add(new Integer(BarcodeStrings.getCode902()));
                    // Decremented before the compactor call, so the compactor receives the budget
                    // left after this mode codeword.
                    remainingSegments--;
                    numeric = new byte[numericnum];

                    for (j = i; j < i + numericnum; j++)
                    {
                        numeric[j - i] = (byte)intData[j];

                        if (str != null)
                        {
                            break;
                        }
                    }

                    codes.add(numericCompactor.encodeNumericLimited(numeric, remainingSegments));
                    // Both branches add dataOffset as read after encodeNumericLimited returns;
                    // when it equals numericnum the sum is the same. The step therefore comes from
                    // that field, not from the counted run.
                    if (numericnum == dataOffset)
                    {
                        i = i + numericnum;

                        if (str != null)
                        {
                            i = i + dataOffset;
                        }
                    }
                    else
                    {
                        i = i + dataOffset;
                    }


                    // Budget spent: the index reached is stored in dataOffset. The continue then
                    // fails the loop's remainingSegments test, which ends the scan.
                    if (remainingSegments == 0)
                    {
                        setDataOffset(i);
                        if (str == null)
                        {
                            numericnum = 0;
                            continue;
                        }
                    }
                    // With budget left and input remaining, scanning goes on. At the end of data
                    // it falls through to the setDataOffset and break below.
                    if (i != data.length)
                    {
                        numericnum = 0;
                        continue;
                    }
                }
                else
                {
                    // measure the printable run, cut before a run of 13 digits
                    j = i;
                    numericnum = 0;
                    letternum = 0;
                    while (j < codeLength)
                    {
                        if (!((intData[j] >= 32 && intData[j] <= 126)
                                || intData[j] == 9
                                || intData[j] == 10
                                || intData[j] == 13))
                        {
                            break;
                        }
                        letternum++;

                        if (intData[j] >= 48 && intData[j] <= 57)
                        {
                            numericnum++;

                            if (str != null)
                            {
                                numericnum = 0;
                            }
                        }
                        else
                        {
                            numericnum = 0;
                        }

                        if (numericnum >= 13)
                        {
                            letternum -= numericnum;
                            numericnum = 0;

                            if (str == null)
                            {
                                break;
                            }
                        }

                        j++;
                        if (str != null)
                        {
                            break;
                        }
                    }

                    bytenum = 0;

                    if (letternum >= 5)
                    {
                        codes.add(new Integer(BarcodeStrings.getCode900()));
                        remainingSegments--;
                        text = new byte[letternum];

                        for (j = i; j < i + letternum; j++)
                        {
                            text[j - i] = (byte)intData[j];

                            if (str != null)
                            {
                                break;
                            }
                        }

                        codes.add(textCompactor.encodeTextLimited(text, remainingSegments));
                        // Same advance rule as the numeric branch: i moves by the dataOffset left
                        // after encodeTextLimited.
                        if (dataOffset == letternum)
                        {
                            i = i + letternum;
                            if (str != null)
                            {
                                i = i + dataOffset;
                            }
                        }
                        else
                        {
                            i = i + dataOffset;
                        }

                        if (remainingSegments == 0)
                        {
                            setDataOffset(i);
                            if (str == null)
                            {
                                letternum = 0;
                                continue;
                            }
                        }

                        if (i != data.length)
                        {
                            letternum = 0;
                            continue;
                        }
                    }

                    else
                    {
                        // measure the byte run, cut before 5 letters or 13 digits in a row
                        j = i;
                        bytenum = 0;
                        numericnum = 0;
                        letternum = 0;
                        while (j < codeLength)
                        {
                            if (intData[j] >= 0 && intData[j] <= 255)
                            {
                                bytenum++;

                                if ((intData[j] >= 32 && intData[j] <= 126)
                                        || intData[j] == 9
                                        || intData[j] == 10
                                        || intData[j] == 13)
                                {
                                    if (intData[j] >= 48 && intData[j] <= 57)
                                    {
                                        numericnum++;
                                        letternum = 0;

                                        if (str != null)
                                        {
                                            numericnum = 0;
                                        }
                                    }
                                    else
                                    {
                                        letternum++;
                                        numericnum = 0;

                                        if (str != null)
                                        {
                                            letternum = 0;
                                        }
                                    }
                                }
                                else
                                {
                                    letternum = 0;
                                }
                            }

                            if (letternum >= 5)
                            {
                                bytenum -= letternum;
                                letternum = 0;
                                numericnum = 0;

                                if (str == null)
                                {
                                    break;
                                }
                            }

                            if (numericnum >= 13)
                            {
                                bytenum -= numericnum;
                                numericnum = 0;
                                letternum = 0;

                                if (str == null)
                                {
                                    break;
                                }
                            }

                            j++;
                            if (str != null)
                            {
                                break;
                            }
                        }

                        if (bytenum == 1)
                        {
                            codes.add(new Integer(BarcodeStrings.getCode913()));
                            remainingSegments--;
                            bytes = new byte[1];

                            for (j = i; j < i + 1; j++)
                            {
                                bytes[0] = (byte)intData[j];

                                if (str != null)
                                {
                                    break;
                                }
                            }

                            codes.add(byteCompactor.encodeBytesLimited(bytes, remainingSegments));
                            // As in the other branches, the advance is the dataOffset read after
                            // encodeBytesLimited returns.
                            if (dataOffset == bytenum)
                            {
                                i = i + bytenum;

                                if (str != null)
                                {
                                    i += dataOffset;
                                }
                            }
                            else
                            {
                                i += dataOffset;
                            }

                            if (remainingSegments == 0)
                            {
                                setDataOffset(i);
                                if (str == null)
                                {
                                    continue segments;
                                }
                            }

                            if (i != data.length)
                            {
                                continue segments;
                            }

                        }
                        else
                        {
                            if (bytenum <= 1)
                            {
                                continue;
                            }

                            bytes = new byte[bytenum];

                            for (j = i; j < i + bytenum; j++)
                            {
                                bytes[j - i] = (byte)intData[j];

                                if (str != null)
                                {
                                    break;
                                }
                            }

                            remainingSegments--;

                            // Compaction runs before the mode codeword is chosen because that
                            // choice reads dataOffset after the call. temp is added only after the
                            // codeword, so the order in codes stays codeword first, then output.
                            temp = byteCompactor.encodeBytesLimited(bytes, remainingSegments);
                            boolean offsetMarker = true;

                            // Example: bytenum 8 with dataOffset 8 after the call gives getCode901
                            // (8 % 6 = 2) and i += 8. If dataOffset were 6 instead, the branch
                            // below adds getCode924 and i += 6.
                            if (dataOffset == bytenum)
                            {
                                if (bytenum % 6 == 0)
                                {
                                    codes.add(new Integer(BarcodeStrings.getCode924()));
                                }
                                else
                                {
                                    codes.add(new Integer(BarcodeStrings.getCode901()));
                                }
                                i += bytenum;
                                offsetMarker = str != null && bytenum % 6 != 0;
                            }

                            if (offsetMarker)
                            {
                                i = i + dataOffset;

                                if (dataOffset % 6 == 0)
                                {
                                    codes.add(new Integer(BarcodeStrings.getCode924()));
                                }
                                else
                                {
                                    codes.add(new Integer(BarcodeStrings.getCode901()));
                                }
                            }

                            codes.add(temp);
                            if (remainingSegments == 0)
                            {
                                setDataOffset(i);
                                if (str == null)
                                {
                                    continue segments;
                                }
                            }

                            if (i != data.length)
                            {
                                continue segments;
                            }
                        }
                    }
                }

                // Reached when a segment ends at data.length with budget left; this stores that
                // end index in dataOffset.
                setDataOffset(i);
                break;
            }
            break;
        }

        // Same flattening as in encodeMixed: Integer codewords and int[] compactor outputs are
        // copied in order, the buffer doubles on overflow, and the result is trimmed to counter.
        int[] codesInts = new int[limitedCodes.length + 1];
        int counter = 0;

        for (i = 0; i < codes.size(); i++)
        {
            Object ob = codes.get(i);
            if (ob instanceof Integer)
            {
                Integer intData2 = (Integer) ob;
                if (counter >= codesInts.length)
                {
                    codesInts = expandInts(codesInts);
                    codesInts[counter] = intData2.intValue();
                    counter++;
                }
                else
                {
                    codesInts[counter] = intData2.intValue();
                    counter++;

                    if (str != null)
                    {
                        codesInts = expandInts(codesInts);
                        codesInts[counter] = intData2.intValue();
                        counter++;
                    }
                }
                if (str != null)
                {
                    break;
                }

            }
            if (ob instanceof int[])
            {
                int[] tempData = (int[])ob;

                for (j = 0; j < tempData.length; j++)
                {
                    if (counter >= codesInts.length)
                    {
                        codesInts = expandInts(codesInts);
                        codesInts[counter] = tempData[j];
                        counter++;
                    }
                    else
                    {
                        codesInts[counter] = tempData[j];
                        counter++;

                        if (str != null)
                        {
                            codesInts = expandInts(codesInts);
                            codesInts[counter] = tempData[j];
                            counter++;
                        }
                    }

                    if (str != null)
                    {
                        break;
                    }
                }
            }
            if (str != null)
            {
                break;
            }
        }

        int[] finalIntData = new int[counter];
        System.arraycopy(codesInts, 0, finalIntData, 0, counter);

        return finalIntData;
    }

    byte[] getData()
    {
        return data;
    }

    /**
     * Encodes all of data in the mode chosen by compaction. Numeric and byte outputs get a mode
     * codeword in front. Text output is returned as encodeText gives it, and mixed mode builds its
     * own codewords.
     */
    int[] encodeData()
    {
        int[] encodedData = null;
        int[] temp = null;
        int codingType;
        int initialCompaction = 0;
        String str = BarCode.getGuardString();
        switch (compaction.getValue())
        {
            case 0:
                byteCompactor = new Pdf417Compaction(this);
                temp = byteCompactor.encodeBytes(data);
                codingType = 0;
                // Byte mode codeword: 12 bytes give getCode924, 1 byte getCode913, and 7 bytes
                // getCode901. An empty array counts as a multiple of 6.
                if (data.length % 6 == 0)
                {
                    codingType = BarcodeStrings.getCode924();
                }
                else
                {
                    if (data.length == 1)
                    {
                        codingType = BarcodeStrings.getCode913();
                    }
                    if (data.length != 1 || str != null)
                    {
                        codingType = BarcodeStrings.getCode901();
                    }
                }
                // The mode codeword goes in slot 0 and the compactor output follows it unchanged,
                // one slot later.
                encodedData = new int[temp.length + 1];
                encodedData[0] = codingType;
                System.arraycopy(temp, 0, encodedData, 1, temp.length);
                break;
            case 1:
                textCompactor = new TextCompactor(this);
                encodedData = textCompactor.encodeText(data);
                break;
            case 2:
                initialCompaction = BarcodeStrings.getCode902();
                numericCompactor = new NumericCompaction(this);
                temp = numericCompactor.encodeNumeric(data);
                encodedData = new int[temp.length + 1];
                encodedData[0] = initialCompaction;
                System.arraycopy(temp, 0, encodedData, 1, temp.length);
                break;
            case 3:
                encodedData = encodeMixed();
                break;
        }
        return encodedData;
    }

    /**
     * Bounded variant. It stores dataOffset and dataLength first because encodeState and
     * encodeDigits take no arguments here and only get this encoder, and encodeLimited reads both
     * fields. For byte mode, call setSymbolLength beforehand, since the mode codeword is chosen
     * from symbolLength rather than from data.
     */
    int[] encodeWithSize(int dataOffset, int dataLength)
    {
        int[] encodedData = null;
        int[] temp = null;
        int codingType;
        int initialCompaction = 0;
        String str = BarCode.getGuardString();
        this.dataOffset = dataOffset;
        this.dataLength = dataLength;
        switch (compaction.getValue())
        {
            case 0:
                byteCompactor = new Pdf417Compaction(this);
                temp = byteCompactor.encodeState();
                codingType = 0;
                // If setSymbolLength was never called, symbolLength is 0, and 0 % 6 == 0 selects
                // getCode924.
                if (symbolLength % 6 == 0)
                {
                    codingType = BarcodeStrings.getCode924();
                }
                else
                {
                    if (symbolLength == 1)
                    {
                        codingType = BarcodeStrings.getCode913();
                    }
                    if (symbolLength != 1 || str != null)
                    {
                        codingType = BarcodeStrings.getCode901();
                    }
                }
                encodedData = new int[temp.length + 1];
                encodedData[0] = codingType;
                System.arraycopy(temp, 0, encodedData, 1, temp.length);
                break;
            case 1:
                textCompactor = new TextCompactor(this);
                encodedData = textCompactor.encodeState();
                break;
            case 2:
                initialCompaction = BarcodeStrings.getCode902();
                numericCompactor = new NumericCompaction(this);
                temp = numericCompactor.encodeDigits();
                encodedData = new int[temp.length + 1];
                encodedData[0] = initialCompaction;
                System.arraycopy(temp, 0, encodedData, 1, temp.length);
                break;
            case 3:
                encodedData = encodeLimited();
                break;
        }

        return encodedData;
    }

    /**
     * encodeLimited calls this to record the index it reached; encodeWithSize overwrites the value
     * on entry.
     */
    void setDataOffset(int dataOffset)
    {
        this.dataOffset = dataOffset;
    }


    void setSymbolLength(int symbolLength)
    {
        this.symbolLength = symbolLength;
    }


    int getDataLength()
    {
        return dataLength;
    }


    int getDataOffset()
    {
        return dataOffset;
    }


    int getRemainingSegments()
    {
        return remainingSegments;
    }

}
