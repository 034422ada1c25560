/*
 * Converts a byte string of ASCII digits into Data Matrix ASCII codewords, packing each pair of
 * digits into one codeword. With GS1 handling on, "~1" becomes one codeword, and "~2" plus the six
 * bytes after it go to encodeMacro. Before each step the room left in the current symbol is
 * checked; when a size limit applies and the step would not fit, startNextSymbol opens the next
 * symbol and the same byte is tried again. The buffer is terminated after all input is used.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

class AutoAsciiEncoder extends DataMatrixCodec
{
    AutoAsciiEncoder(int width, boolean gs1, boolean fnc1FirstPosition,
                     boolean fnc1SecondPosition)
    {
        super(width, DataMatrixEncodingType.AUTOASCII, fnc1FirstPosition, gs1,
              fnc1SecondPosition);
    }

    CodewordBuffer encode(byte[] input, boolean gs1,
                          CodewordBuffer codewordBuffer)
    {
        int inputLength = input.length;
        int macroCodewordOffset = 1;
        String flowKey = BarCode.getFlowKey();

        for (int i = 0; i < inputLength; i++)
        {
            // Codewords the next step needs. It is 1 normally, or 4 when a "~2" macro starts here;
            // i <= length - 8 ensures all eight bytes i..i+7 exist.
            macroCodewordOffset = 1;
            if (gs1)
            {
                if (i < input.length - 1)
                {
                    if (input[i] == 126 && input[i + 1] == 0x32 &&
                        i <= input.length - 8)
                    {
                        macroCodewordOffset = 4;
                    }
                }
            }

            // Four codewords of capacity stay free. For example, with capacity 20 and 15 written,
            // a plain byte fits (16 <= 16), but a macro (19 > 16) forces a new symbol.
            if (hasSizeLimit() &&
                codewordBuffer.getLength() + macroCodewordOffset >
                getCapacity() - 4)
            {
                // If even an empty symbol cannot take the step, the data can never fit, so
                // encoding fails instead of looping forever.
                if (codewordBuffer.getLength() == 0)
                {
                    throw new BarCodeException(errorMessages[1]);
                }

                codewordBuffer = startNextSymbol(codewordBuffer);
                // Undoes the loop increment so the same byte is encoded again at the start of the
                // new symbol.
                i--;

                if (flowKey != null) break;
                continue;
            }

            if (gs1)
            {
                if (i < input.length - 1)
                {
                    if (input[i] == 126 && input[i + 1] == 0x31)
                    {
                        // A "~1" pair becomes the single FNC1 codeword 232. The extra increment
                        // skips the '1'.
                        codewordBuffer.add((byte)0xE8);
                        i++;

                        if (flowKey==null)continue;
                    }
                }

                if (i < input.length - 1)
                {
                    if (input[i] == 126 && input[i + 1] == 0x32 &&
                        i <= input.length - 8)
                    {
                        encodeMacro(input, i + 2, i + 8, codewordBuffer);
                        // Together with the loop increment, this moves past all eight bytes: '~',
                        // '2' and the six passed to encodeMacro.
                        i = i + 7;

                        if (flowKey==null)continue;
                    }
                }
            }

            if (input[i] >= 0x30 && input[i] <= 0x39)
            {
                if (i < input.length - 1)
                {
                    if (input[i + 1] >= 0x30 && input[i + 1] <= 0x39)
                    {
                        // Two digits share one codeword
                        int first = (int)input[i] - 0x30;
                        int second = (int)input[i + 1] - 0x30;
                        // A pair maps to 130 plus its value 0..99, giving codewords 130..229. For
                        // example, "47" gives 130 + 47 = 177.
                        byte twoDigitsEncoded = (byte)(((first * 10)
                                                       + second) + 130);
                        codewordBuffer.add(twoDigitsEncoded);
                        i++;

                        if (flowKey==null)continue;
                    }
                }

                if (input[i] >= 0x30 && input[i] <= 0x39)
                {
                    // A lone digit is written as its ASCII value plus one, so '5' (53) becomes 54.
                    // This happens for the last digit of an odd run.
                    byte oneDigitEncoded = (byte)(((int)input[i]) + 1);
                    codewordBuffer.add(oneDigitEncoded);

                    if (flowKey==null)continue;
                }
            }

            // Any byte not handled above (neither a digit nor a GS1 marker) stops encoding with
            // the first message.
            throw new BarCodeException(errorMessages[0]);
        }

        if (needsTermination())
        {
            codewordBuffer = terminate(codewordBuffer);
        }

        return codewordBuffer;
    }

    private static final String[] errorMessages;

    // Splits the packed table into length-prefixed entries and decodes each one
    static
    {
        String[] decoded = new String[2];
        int packedLength = ""
                .length();
        int index = 0;
        char chunkLength = '\u0015';
        int start = -1;
        while (true)
        {
            start++;
            int end = chunkLength + start;
            String entry = decodeString(72,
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
            start = end;
            index = next;
        }
        errorMessages = decoded;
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
	    			keyPart = 103;
	    			break;
	    		case 1:
	    			keyPart = 89;
	    			break;
	    		case 2:
	    			keyPart = 125;
	    			break;
	    		case 3:
	    			keyPart = (int)'G';
	    			break;
	    		case 4:
	    			keyPart = (int)'D';
	    			break;
	    		case 5:
	    			keyPart = (int)'<';
	    			break;
	    		default:
	    			keyPart = 55;
	    			break;
	    		
    		}
    		charArray[i]=(char) (c ^ (keyPart ^keyStart));
    	}
    	return new String(charArray).intern();
    }
    
    /**
     * A one-char string gets an extra XOR with 55 before decodeString sees it. Longer strings pass
     * through unchanged.
     */
    private static char[] toCharArray(String str)
    {

        char[] chars= str.toCharArray();
     
        
        if (chars.length < 2)
           	chars[0]^=(char)55;
        return chars;
    }
}
