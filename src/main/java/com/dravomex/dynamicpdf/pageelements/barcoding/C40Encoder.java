/*
 * Encodes a byte array in Data Matrix C40 mode. Each byte becomes one or more C40 values in
 * tempBuffer: a basic-set value, or a shift prefix 0, 1 or 2 plus a value. Bytes above 127 first
 * get the upper-shift pair 1, 30. appendPacked packs these values into codewords. Under a capacity
 * limit, intermediateBuffer keeps the latest copy of tempBuffer that still fits. On overflow that
 * copy is written, and the current byte is retried in the next symbol. Tilde escapes go to
 * flushTildeSequence, and both buffers are reset after each escape.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.CodewordBuffer;

class C40Encoder extends DataMatrixCodec
{
	 /**
	  * Maps a signed byte onto 0..255, e.g. -128 becomes 128.
	  */
	 private static int toUnsigned(byte b) {
		    return ((int) b) < 0 ? b + 256 : b;
	 }
	 /**
	  * XORs each char in place with k and a value chosen by its position modulo 7, and returns the
	  * interned string.
	  */
	 private static String decodeString(int k, char[] target) {
		    int count = target.length;
		    for (int i = 0; count > i; i++){
			      switch(i % 7)
			      {
			      case 0:
			    	  target[i] = (char) (target[i] ^ k ^ 94);
			    	  break;
			      case 1:
			          target[i] = (char) (target[i] ^ k ^ 93);			          
			          break;
			      case 2:
			          target[i] = (char) (target[i] ^ k ^ 83);
			          break;
			      case 3:
			          target[i] = (char) (target[i] ^ k ^ 88);
			          break;            
			      case 4:
			          target[i] = (char) (target[i] ^ k ^ 64);
			          break;
			      case 5:
			          target[i] = (char) (target[i] ^ k ^ 65);
			          break;
			      default:                		    		  
			          target[i] = (char) (target[i] ^ k ^ 86);
			          break;        
			      }
		    }
		    return new String(target).intern();
	 }
	
	 /**
	  * Only a one-char source gets an extra XOR with 0x56; longer sources are returned unchanged.
	  */
	 private static char[] toDecodeChars(String source) {
		    char[] targets = source.toCharArray();
		    if (targets.length < 2) {
		      targets[0] = (char) (targets[0] ^ 0x56);
		    }
		    return targets;
	 }
	 
	 static
	 {
		 // splits the packed string; each later segment's length is the char just before it
		 String[] sets = new String[2];
		 int packedLength = "".length();
		 char segmentLength = '%';
		 int end = -1;
		 int index = 0;
		 while (true)
		 {
			 int start = end + 1;
			 end = segmentLength + start;
			 // Each segment is passed through toDecodeChars and decodeString with key 40; the
			 // first fills shift2Set and the second shift3Set.
			 String set = decodeString(40, toDecodeChars("".substring(start, end)));
			 int next = index + 1;
			 sets[index] = set;
			 if (end >= packedLength)
				 break;
			 segmentLength = "".charAt(end);
			 index = next;
		 }
		 // Assigning these fields above their declarations works because the declarations have no
		 // initializer, so nothing overwrites the values afterwards.
		 shift2Set = sets[0];
		 shift3Set = sets[1];
		 
	 }
	 
	private static String shift2Set;
	private static String shift3Set;

	C40Encoder(int size, boolean flag, boolean secondFlag, DataMatrixEncodingType type, boolean thirdFlag)
	{
		super(size, type, secondFlag, flag, thirdFlag);
	}
	
	/**
	 * for C40 encoding
	 */
	CodewordBuffer encodeC40(byte[] inputData, boolean missingCodewordBehavior,CodewordBuffer encodedData)
	{
		
		CodewordBuffer tempBuffer = new CodewordBuffer();
		CodewordBuffer intermediateBuffer = new CodewordBuffer();
		int inputPosition = 0;
		int segment;
		String debug = BarCode.getDebugKey();
		boolean isFnc = false;
		while (inputPosition < inputData.length)
		{
			if(missingCodewordBehavior && 
					((inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '1') ||
						(inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '2' && inputPosition + 8 <= inputData.length)
				)
			)
			{
				// isFnc is true only for ~1 while no debug key is set; every other escape taken
				// here is handled as a six-byte ~2 sequence.
				if(inputData[inputPosition] == '~' && inputPosition < inputData.length - 1 && inputData[inputPosition + 1] == '1' && debug == null)
					  isFnc = true;
				else
					  isFnc = false;
				
				flushTildeSequence(intermediateBuffer, tempBuffer, inputData, inputPosition + 2, inputPosition + 8, isFnc, encodedData, DataMatrixEncodingType.C40);
				
				// Fresh buffers mean the bytes after the escape start a new run of C40 values.
				tempBuffer = new CodewordBuffer();
				intermediateBuffer = new CodewordBuffer();
				
				inputPosition++;
				
				// A ~1 consumes two bytes through this step and the loop-end increment; the other
				// case skips six more, for eight in all.
				if(!isFnc)
					inputPosition+= 6;
			}
			else
			{
			if(shift2Set.indexOf((char)inputData[inputPosition]) >= 0)
			{
			    // Values 0, 1 and 2 are shift prefixes, so basic-set values start at 3; a char at
			    // index 10 is written as 13.
			    tempBuffer.append((byte)(shift2Set.indexOf((char)inputData[inputPosition]) + 3));				
			}
			else if(inputData[inputPosition] >= 0 && inputData[inputPosition] <= 0x1f)
			{
				// Control bytes 0 to 31 get prefix 0 followed by the byte itself.
				tempBuffer.append(((byte)0));
				tempBuffer.append(inputData[inputPosition]);				
			}
			else if(shift3Set.indexOf((char)inputData[inputPosition] ) >= 0)
			{
			    tempBuffer.append(((byte)1));
			    tempBuffer.append((byte)shift3Set.indexOf((char)inputData[inputPosition]));               
			}            
			else if(inputData[inputPosition] >= 0x60 && inputData[inputPosition] <= 0x7f)
			{
			    // Bytes 0x60 to 0x7F get prefix 2 and their offset from 0x60, so 0x7F becomes 2,
			    // 31.
			    tempBuffer.append(((byte)2));
			    tempBuffer.append((byte)(inputData[inputPosition] - 0x60));
			}            
			else if(toUnsigned(inputData[inputPosition]) > 0x7f && toUnsigned(inputData[inputPosition]) <= 0xff)
			{
			    // Keeps the low seven bits, e.g. 0xC1 (193) gives 65. The pair 1, 30 written below
			    // is the upper shift, and it comes before that value's own encoding.
			    segment = (byte)(toUnsigned(inputData[inputPosition]) - 0x80);
			    if(shift2Set.indexOf((char)segment) >= 0)
			    {
			        tempBuffer.append(((byte)1));
			        tempBuffer.append(((byte)30));
			        tempBuffer.append((byte)(shift2Set.indexOf((char)segment) + 3));
			        
			    }
			    else
			    {
				    tempBuffer.append(((byte)1));
				    tempBuffer.append(((byte)30));					    
				    if(segment >= 0 && segment <= 31)
				    {
					        tempBuffer.append(((byte)0));
					        tempBuffer.append((byte)segment);
					}
				    else if(shift3Set.indexOf((char)segment) >= 0)
				    {
				        tempBuffer.append(((byte)1));
				        tempBuffer.append((byte)shift3Set.indexOf((char)segment));
				    }
				    else if(segment >= 0x60 && segment <= 0x7f)
				    {
				        tempBuffer.append(((byte)2));
				        tempBuffer.append((byte)(segment - 0x60));
				        
				    }
			    }
			}
			// Checks run only after tempBuffer holds at least one full triple of values. The
			// packed size must fit within capacity minus 2.
			if(isCapacityLimited() && tempBuffer.getLength() >= 3)
			{
			    if(!isCapacityLimited() || fits(encodedData.getLength() + packedLength(tempBuffer.getLength()), getCapacity() - 2))
			    {
			        // The copy is resized only when the array lengths differ, then takes
			        // tempBuffer's contents and length.
			        if(tempBuffer.getData().length != intermediateBuffer.getData().length)
			            intermediateBuffer = new CodewordBuffer(tempBuffer.getData().length);
			        System.arraycopy(tempBuffer.getData(), 0, intermediateBuffer.getData(), 0, tempBuffer.getLength());
			        intermediateBuffer.setLength(tempBuffer.getLength());            
			    }            
			    else
			    {
			        // The stored copy lacks only the current byte's values. It is written in C40,
			        // then the symbol is closed. Stepping back makes the same byte start the next
			        // symbol.
			        if(intermediateBuffer.getLength() > 0)
			        {
			            if(getCurrentEncoding() != DataMatrixEncodingType.C40)
			                endEncoding(getCurrentEncoding(), encodedData);
			            if(getCurrentEncoding() != DataMatrixEncodingType.C40)
			                beginEncoding(DataMatrixEncodingType.C40, encodedData);
			            appendPacked(intermediateBuffer, encodedData);
			            inputPosition--;
			            tempBuffer = new CodewordBuffer();
			            intermediateBuffer = new CodewordBuffer();
			            endEncoding(getCurrentEncoding(), encodedData);
			            encodedData = startNextSymbol(encodedData);				
			        }
			        // This runs only when nothing had fit yet, because the branch above leaves
			        // both buffers empty. It moves all pending values to a new symbol.
			        if(intermediateBuffer.getLength() == 0 && tempBuffer.getLength() > 0)
			        {
			        	encodedData = startNextSymbol(encodedData);
			            beginEncoding(DataMatrixEncodingType.C40, encodedData);
			            appendPacked(tempBuffer, encodedData);									
			            tempBuffer = new CodewordBuffer();
			            intermediateBuffer = new CodewordBuffer();
			        }
			    }
			}
			}
			    inputPosition += 1;
			    
			    if(debug != null)
			    	break;
		}		
			    
		// Leftover values go into the current symbol when they fit below capacity minus 2.
		// Otherwise they go into a new symbol that begins in C40.
		if(tempBuffer.getLength() > 0)
		{
		    if(!isCapacityLimited() || fits(encodedData.getLength() + packedLength(tempBuffer.getLength()), getCapacity() - 2))
		    {
		        if(getCurrentEncoding() != DataMatrixEncodingType.C40)
		            endEncoding(getCurrentEncoding(), encodedData);
		        if(getCurrentEncoding() != DataMatrixEncodingType.C40)
		            beginEncoding(DataMatrixEncodingType.C40, encodedData);
		        appendPacked(tempBuffer, encodedData);
		    	if(debug != null)
		    	{
			        	encodedData = startNextSymbol(encodedData);
			            beginEncoding(DataMatrixEncodingType.C40, encodedData);
			            appendPacked(tempBuffer, encodedData);						
			    }
		    }            
		    else
		    {
		    	encodedData = startNextSymbol(encodedData);
		        beginEncoding(DataMatrixEncodingType.C40, encodedData);
		        appendPacked(tempBuffer, encodedData);
		    }
		}        
		
		// finish may return a different buffer, so its result replaces encodedData.
		if(needsFinishing()) encodedData = finish(encodedData);
		
		return encodedData;
	}
		
	

}
