/*
 * Turns a byte array into Data Matrix ASCII-mode codewords in a CodewordBuffer, one input position
 * at a time. Digit pairs share one codeword, bytes 0 to 127 take one, and higher bytes take an
 * upper-shift prefix plus one. Tilde escapes become either codeword 232 or a call to
 * encodeTildeSequence. DataMatrixCodec supplies capacity checks, symbol switching and finishing;
 * when a symbol fills, the loop moves to the next symbol and retries the same byte.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

class AsciiEncoder extends DataMatrixCodec
{	
	 /**
	  * Index 0 is thrown for a byte no branch handles, index 1 when even an empty symbol cannot
	  * take the next step.
	  */
	 private static final String[] errorMessages;

	 static
	 {
		 // splits the packed string; each later segment's length is the char just before it
		 String[] messages = new String[2];
		 int packedLength = "".length();
		 int index = 0;
		 char segmentLength = '\u0015';
		 int start = -1;
		 while (true)
		 {
			 start++;
			 int end = segmentLength + start;
			 // Each segment goes through toDecodeChars and then decodeString with key 75 before
			 // being stored in order.
			 String message = decodeString(75, toDecodeChars("".substring(start, end)));
			 int next = index + 1;
			 messages[index] = message;
			 if (end >= packedLength)
				 break;
			 segmentLength = "".charAt(end);
			 start = end;
			 index = next;
		 }
		 errorMessages = messages;
	 }

	 AsciiEncoder(int size, boolean flag, boolean secondFlag, boolean thirdFlag)
	 {
		 super(size, DataMatrixEncodingType.AUTOASCII, secondFlag, flag, thirdFlag);
	 }

	  /**
	   * Maps a signed byte onto 0..255, so -1 becomes 255 and 65 stays 65.
	   */
	  private static int toUnsigned(byte b) {
		    return ((int) b) < 0 ? b + 256 : b;
	  }
	  
	  private static BarCodeException rethrow(BarCodeException ex) {
		    return ex;
	  }
	  
	  /**
	   * XORs each char in place with k and a mask chosen by its position modulo 7, then returns
	   * the interned string.
	   */
	  private static String decodeString(int k, char[] target) {
		    int count = target.length;
		    for (int i = 0; count > i; i++){
		      int mask;
		      switch (i % 7)
		      {
		      case 0:
		    	  mask = 13;
		    	  break;
		      case 1:
		      case 2:
		    	  mask = 6;
		    	  break;
		      case 3:
		    	  mask = 51;
		    	  break;
		      case 4:
		    	  mask = 117;
		    	  break;
		      case 5:
		    	  mask = 56;
		    	  break;
		      default:
		    	  mask = 20;
		    	  break;
		      }
		      target[i] = (char) (target[i] ^ k ^ mask);
		    }
		    return new String(target).intern();
	  }

	  /**
	   * Only a one-char source gets an extra XOR with 0x14; longer sources pass through unchanged.
	   */
	  private static char[] toDecodeChars(String source) {
		    char[] targets = source.toCharArray();
		    if (targets.length < 2) {
		      targets[0] = (char) (targets[0] ^ 0x14);
		    }
		    return targets;
	  }
	
	/**
	 * for Ascii encoding
	 */
	CodewordBuffer encodeAscii(byte[] inputData, boolean missingCodewordBehavior,CodewordBuffer encodedData)
	{
		String debug = BarCode.getDebugKey();
		
		int inputPosition = 0;
		int increment = 1;
        
		while (inputPosition < inputData.length)
		{
			if(missingCodewordBehavior)
				increment = (inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '2' && inputPosition + 8 <= inputData.length) ? 4 : 1;
            
            if(isCapacityLimited() && encodedData.getLength() + increment > getCapacity() - 4)
            {
            	// An empty buffer that still cannot take the step means the input can never fit,
            	// so it fails instead of looping forever.
            	if(encodedData.getLength() == 0)
					throw new BarCodeException(errorMessages[1]);
            	
            	encodedData = startNextSymbol(encodedData);
            	// Stepping back cancels the increment at the loop end, so the same byte is encoded
            	// again in the new symbol.
            	inputPosition--;
            }
			else
			{
            
            if(missingCodewordBehavior && inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '1')
            {
            	// ~1 is written as codeword 232
            	encodedData.append((byte)0xe8);
				inputPosition++;
            }
			else if(missingCodewordBehavior && inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '2' && inputPosition + 8 <= inputData.length)				
            {
            	
            	// Skips "~2" and encodes the next six bytes, then moves on five more; with the
            	// loop-end increment, eight bytes are consumed, matching the bounds check.
            	inputPosition+= 2;
            	encodeTildeSequence(inputData, inputPosition, inputPosition + 6, encodedData);
            	inputPosition += 5;            	
            }            
            else if((inputData[inputPosition] > 0x2f && inputData[inputPosition] < 0x3a) && (inputPosition < inputData.length - 1) && (inputData[inputPosition + 1]> 0x2f && inputData[inputPosition + 1]<0x3a))                
            {
                // Two ASCII digits pack into one codeword, 130 plus their two-digit value, e.g.
                // "47" gives 177; the increment below consumes the second digit.
                int chara1 = 10 * (inputData[inputPosition] - 0x30);
                chara1 = chara1 + (inputData[inputPosition + 1] - 0x30);
				chara1 = chara1 + 130;
                encodedData.append((byte)chara1);
            	inputPosition++;            	
            }            
            else if(inputData[inputPosition] >= 0 && inputData[inputPosition] <= 127)
            {
                // Bytes 0 to 127 are written as value plus one, so 'A' (65) becomes 66.
                encodedData.append((byte)(inputData[inputPosition] + 1));
            }            
            else if(toUnsigned(inputData[inputPosition]) > 127 && toUnsigned(inputData[inputPosition])  <= 0xff)
            {
                // Codeword 235 shifts to the upper half, then the unsigned value minus 127
                // follows; 0xC9 (201) gives 74, and the signed arithmetic wraps to that same byte.
                encodedData.append((byte)235);
                encodedData.append((byte)(inputData[inputPosition] - 0x80 + 1));
            }            
            else
            {
                throw new BarCodeException(errorMessages[0]);
            }
            
           
            }
            inputPosition++;
            if(debug != null)
            	break;
		}
		
		// finish may return a different buffer, so its result replaces encodedData.
		if(needsFinishing()) encodedData = finish(encodedData);
		
		return encodedData;
	}

}
