/*
 * Encodes bytes in the Data Matrix text mode. Each byte becomes one or more text values in
 * tentativeBuffer: a table index, a prefix of 0, 1 or 2 with a value, or the 1, 30 prefix for
 * bytes above 0x7F. Marker sequences go to flushMacro. When a size limit applies, resumeBuffer
 * keeps the longest run of values known to fit the current symbol. When the next byte overflows,
 * that run is written, a new symbol starts and the byte is retried. Leftover values are written at
 * the end and the buffer is terminated.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

class TextModeEncoder extends DataMatrixCodec
{
    TextModeEncoder(int width, boolean macroEncode, boolean gs1,
                    DataMatrixEncodingType mode,
                    boolean fnc1FirstPosition)
    {
        super(width, mode, gs1, macroEncode, fnc1FirstPosition);
    }

    /**
     * Widens a signed byte to 0..255; for example, (byte)0xC9, which is -55, becomes 201. A byte
     * is never below -128, so one addition of 256 is enough.
     */
    private static int unsignedByte(byte b)
    {
        int u = b;

        if (u < 0)
        {
            u = u + 256;
        }

        return u;
    }

    CodewordBuffer encode(byte[] input, boolean macroEncode,
                          CodewordBuffer codewordBuffer)
    {
        // Text values for bytes read since the last write to codewordBuffer, not yet packed into
        // codewords.
        CodewordBuffer tentativeBuffer = new CodewordBuffer();
        // Copy of tentativeBuffer taken the last time its packed length still fit the symbol. This
        // copy is what gets written when a later byte overflows.
        CodewordBuffer resumeBuffer = new CodewordBuffer();
        String flowKey = BarCode.getFlowKey();

        for (int i = 0; i < input.length; i++)
        {
            if (macroEncode)
            {
                boolean singleMacro = input[i] == 126 &&
                                      i < input.length - 1 &&
                                      input[i + 1] == 0x31;
                // The macro form needs '~', '2' and six more bytes, so i + 8 must not pass the end
                // of the input.
                boolean doubleMacro = input[i] == 126 &&
                                      i < input.length - 1 &&
                                      input[i + 1] == 0x32 &&
                                      i + 8 <= input.length;

                if (singleMacro || doubleMacro)
                {
                    boolean handlePadding = false;
                    boolean singleMacroEncode = input[i] == 126 &&
                                                i < input.length - 1 &&
                                                input[i + 1] == 0x31;

                    // Only a "~1" marker asks flushMacro to handle padding.
                    if (singleMacroEncode && flowKey == null)
                    {
                        handlePadding = true;
                    }

                    // flushMacro receives both pending buffers together with the macro bytes, so
                    // both are replaced with empty ones afterwards.
                    flushMacro(resumeBuffer, tentativeBuffer, input, i + 2, i + 8,
                         handlePadding, codewordBuffer, DataMatrixEncodingType.TEXT);
                    resumeBuffer = new CodewordBuffer();
                    tentativeBuffer = new CodewordBuffer();
                    // This increment skips the marker digit. A "~1" stops here, while a "~2" also
                    // skips its six payload bytes, so the loop increment lands just past all eight
                    // bytes.
                    i++;

                    if (handlePadding)continue;

                    i = i + 6;
                    if (flowKey == null)continue;
                }
            }

            // Maps the current byte to text-mode values
            mapCharacter:
            {
                // Basic-set characters map to their table index plus 3, which keeps the values 0,
                // 1 and 2 free for the prefixes written below.
                if (shift3Chars.indexOf((char)input[i]) >= 0)
                {
                    tentativeBuffer.add((byte)(shift3Chars.indexOf((char)input[i]) +
                                             3));

                    if (flowKey == null)break mapCharacter;
                }

                // Control bytes 0x00..0x1F are written as prefix 0 followed by the byte itself; a
                // tab (9) gives 0, 9. Bytes above 0x7F are negative here and fail this range test.
                if ((int)input[i] >= 0x00 && (int)input[i] <= 0x1f)
                {
                    tentativeBuffer.add((byte)0);

                    tentativeBuffer.add(input[i]);
                    if (flowKey == null)break mapCharacter;
                }

                // Characters from the other two tables get prefix 1 or 2 respectively, followed by
                // their index in that table.
                if (shift1Chars.indexOf((char)input[i]) >= 0)
                {
                    tentativeBuffer.add((byte)1);

                    tentativeBuffer.add((byte)shift1Chars.indexOf((char)input[i]));

                    if (flowKey == null)break mapCharacter;
                }

                if (shift2Chars.indexOf((char)input[i]) >= 0)
                {
                    tentativeBuffer.add((byte)2);

                    tentativeBuffer.add((byte)shift2Chars.indexOf((char)input[i]));

                    if (flowKey == null)break mapCharacter;
                }

                if (unsignedByte(input[i]) > 0x7f &&
                    unsignedByte(input[i]) <= 0xff)
                {
                    // Extended characters are written as upper shift followed by the low value
                    byte extendedByte = (byte)(unsignedByte(input[i]) - 0x80);

                    if (shift3Chars.indexOf((char)extendedByte) >= 0)
                    {
                        tentativeBuffer.add((byte)1);

                        tentativeBuffer.add((byte)30);
                        tentativeBuffer.add((byte)(shift3Chars.indexOf((char)extendedByte) +
                                                 3));
                        if (flowKey == null)break mapCharacter;
                    }

                    // A low value outside the basic set is written as 1, 30 and then goes through
                    // the same control and shift mapping. A low value of 5 that is not in
                    // shift3Chars yields 1, 30, 0, 5.
                    tentativeBuffer.add((byte)1);

                    tentativeBuffer.add((byte)30);

                    if ((int)extendedByte >= 0x00 && (int)extendedByte <= 0x1f)
                    {
                        tentativeBuffer.add((byte)0);

                        tentativeBuffer.add(extendedByte);

                        if (flowKey == null)break mapCharacter;
                    }

                    if (shift1Chars.indexOf((char)extendedByte) >= 0)
                    {
                        tentativeBuffer.add((byte)1);

                        tentativeBuffer.add((byte)shift1Chars.indexOf((char)extendedByte));
                        if (flowKey == null)break mapCharacter;
                    }

                    if (shift2Chars.indexOf((char)extendedByte) >= 0)
                    {
                        tentativeBuffer.add((byte)2);

                        tentativeBuffer.add((byte)shift2Chars.indexOf((char)extendedByte));
                    }
                }
            }

            // Size checks start once at least three values are pending. The count, passed through
            // getPackedLength and added to the written length, must fit within capacity minus 2.
            if (hasSizeLimit() &&
                tentativeBuffer.getLength() >= 3)
            {
                if ((!hasSizeLimit() ||
                     fits(codewordBuffer.getLength() +
                                getPackedLength(tentativeBuffer.getLength()), getCapacity() -
                                2)))
                {
                    // The snapshot array is reallocated only when the backing array sizes differ;
                    // then the pending values are copied and the length is set to match.
                    if (tentativeBuffer.getData().length !=
                        resumeBuffer.getData().length)
                    {
                        resumeBuffer = new CodewordBuffer(tentativeBuffer.getData().
                                length);
                    }
                    System.arraycopy(tentativeBuffer.getData(), 0,
                                     resumeBuffer.getData(), 0, tentativeBuffer.getLength());
                    resumeBuffer.setLength(tentativeBuffer.getLength());

                    if (flowKey == null)continue;
                }

                // Both buffers are reset together, and snapshots are taken only at three or more
                // values. So whenever resumeBuffer is non-empty, tentativeBuffer is the snapshot
                // plus the current byte's values, and writing the snapshot and then retrying the
                // byte loses nothing.
                if (resumeBuffer.getLength() > 0)
                {
                    // A symbol in another mode is first left, then text mode is entered before the
                    // values are appended. Text mode is left again before the next symbol starts.
                    if (getEncodingType() != DataMatrixEncodingType.TEXT)
                    {
                        unlatch(getEncodingType(), codewordBuffer);
                    }

                    if (getEncodingType() != DataMatrixEncodingType.TEXT)
                    {
                        latch(DataMatrixEncodingType.TEXT, codewordBuffer);
                    }

                    appendValues(resumeBuffer, codewordBuffer);
                    i--;
                    resumeBuffer = new CodewordBuffer();
                    tentativeBuffer = new CodewordBuffer();
                    unlatch(getEncodingType(), codewordBuffer);
                    codewordBuffer = startNextSymbol(codewordBuffer);

                    if (flowKey == null)continue;
                }

                // Nothing pending has fit so far, so all pending values open a fresh symbol in
                // text mode.
                if (resumeBuffer.getLength() == 0 && tentativeBuffer.getLength() > 0)
                {
                    codewordBuffer = startNextSymbol(codewordBuffer);
                    latch(DataMatrixEncodingType.TEXT,
                                  codewordBuffer);
                    appendValues(tentativeBuffer, codewordBuffer);
                    resumeBuffer = new CodewordBuffer();
                    tentativeBuffer = new CodewordBuffer();
                }
            }

            if (flowKey != null)break;
        }

        // Values still pending after the loop go into the current symbol when they fit or no limit
        // applies. Otherwise they go into a new symbol that starts in text mode.
        if (tentativeBuffer.getLength() > 0)
        {
            if ((!hasSizeLimit() ||
                 fits(codewordBuffer.getLength() +
                            getPackedLength(tentativeBuffer.getLength()), getCapacity() - 2)))
            {
                if (getEncodingType() != DataMatrixEncodingType.TEXT)
                {
                    unlatch(getEncodingType(), codewordBuffer);
                }

                if (getEncodingType() != DataMatrixEncodingType.TEXT)
                {
                    latch(DataMatrixEncodingType.TEXT, codewordBuffer);
                }

                appendValues(tentativeBuffer, codewordBuffer);

                if (flowKey != null)
                {
                    codewordBuffer = startNextSymbol(codewordBuffer);
                    latch(DataMatrixEncodingType.TEXT, codewordBuffer);
                    appendValues(tentativeBuffer, codewordBuffer);
                }
            }
            else
            {
                codewordBuffer = startNextSymbol(codewordBuffer);
                latch(DataMatrixEncodingType.TEXT, codewordBuffer);
                appendValues(tentativeBuffer, codewordBuffer);
            }
        }

        if (needsTermination())
        {
            codewordBuffer = terminate(codewordBuffer);
        }

        return codewordBuffer;
    }

    private static String shift1Chars;
    private static String shift3Chars;
    private static String shift2Chars;

    // Splits the packed table into length-prefixed entries and decodes each one
    static
    {
        String[] decoded = new String[3];
        int packedLength = ""
                .length();
        char chunkLength = '\u001b';
        int end = -1;
        int index = 0;
        while (true)
        {
            int start = end + 1;
            end = chunkLength + start;
            String entry = decodeString(28,
                    toCharArray(""
                    .substring(start, end)));
            int next = index + 1;
            decoded[index] = entry;
            if (end >= packedLength)
            {
                break;
            }
            chunkLength = ""
                    .charAt(end);
            index = next;
        }
        shift1Chars = decoded[0];
        shift3Chars = decoded[1];
        shift2Chars = decoded[2];
    }
    
    /**
     * XORs each char in place with one of seven values chosen by position modulo 7, each combined
     * with keyStart, then interns the resulting String.
     */
    private static String decodeString(int keyStart,char[] charArray)
    {
    	
    	for(int i=0,l=charArray.length;l>i;++i)
    	{
    		char c=charArray[i];
    		int keyPart=0;
    		switch(i%7)
    		{
	    		case 0:
	    			keyPart = 10;
	    			break;
	    		case 1:
	    			keyPart = 33;
	    			break;
	    		case 2:
	    			keyPart = 21;
	    			break;
	    		case 3:
	    			keyPart = 103;
	    			break;
	    		case 4:
	    			keyPart = (int)'P';
	    			break;
	    		case 5:
	    			keyPart = (int)'C';
	    			break;
	    		default:
	    			keyPart = 30;
	    			break;
	    		
    		}
    		charArray[i]=(char) (c ^ (keyPart ^keyStart));
    	}
    	return new String(charArray).intern();
    }
    
    /**
     * A one-char string gets an extra XOR with 30 before decodeString sees it. Longer strings pass
     * through unchanged.
     */
    private static char[] toCharArray(String str)
    {

        char[] chars= str.toCharArray();
     
        
        if (chars.length < 2)
           	chars[0]^=(char)30;
        return chars;
    }
}
