package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

class Pdf417Compaction
{
	private CompactionEncoder state;

	Pdf417Compaction(CompactionEncoder state)
	{
		this.state = state;
	}
 
	int[] encodeState()
	{ 
		byte[] bData = state.getData();

		int nTemp;
		int nLastOne;
		int[] nInputData = new int[128];

		long lTemp = 0;

		nLastOne = state.getDataLength();
		int nDataOffset = state.getDataOffset();

		//foreach byte of input data			
		int[] nData = new int[bData.length - nDataOffset];
		int nOffset = 0;
		for(int i = nDataOffset; i < bData.length; i++)
		{
			// if byte is negative then copy data + 256  
			// else copy data
			if(bData[i] < 0)
			{				
				nData[nOffset++] = bData[i] + 256;
			}
			else
			{
				nData[nOffset++] = bData[i];
			}
		}
			
		// verify the size of the values (0-255)
		for(int i = 0; i < nData.length; i++)
		{
			if(nData[i] < 0 || nData[i] > 255)
			{
				throw new GeneratorException(messages[0]);
			}
		}
			
		// the number of segments that may be processed
		int nFullSegments = (nLastOne - 1) / 5;
		// the number of padding code words added once all segments are used
		int nExtraDigits = (nLastOne - 1) % 5;

		// if the number of segments is greater than 0 continue else error
		if(nFullSegments > 0)
		{				
			// encoding
			int nBytesLeft = nData.length;
			int CurrentByte = 0;
			int nCodeWordCounter = 0;

			// continue while data and segments are available
			while(nBytesLeft > 0 && nFullSegments > 0)
			{				
				// obtain next segment
				if(nBytesLeft >= 6)
				{
					lTemp = 0;
					int j = 5;
					for(int i = CurrentByte; i < CurrentByte+6; i++)
					{
						lTemp += (long)nData[i] * (long)Math.pow(256, j--);
					}

					// the 6 bytes of the segment are converted to base 900 code words
					int nCodeWords[] = toBase900(lTemp);
					// add the code words to the resulting array
					for(int i = 0; i < nCodeWords.length; i++)
					{
						if(nCodeWordCounter < nInputData.length)
						{
							nInputData[nCodeWordCounter++] = nCodeWords[i];
						}
						else
						{
							nInputData = expandArray(nInputData);
							nInputData[nCodeWordCounter++] = nCodeWords[i];
						}
					}
					// decrease the number of data left to be processed
					nBytesLeft -= 6;
					// increase the index of the array to point to the next segment
					CurrentByte += 6;
				}
				else
				{
					nTemp = 0;
					// encode the remaining bytes
					for(int i = CurrentByte; i < nData.length; i++)
					{
						if(nCodeWordCounter < nInputData.length)
						{
							// copy the byte
							nInputData[nCodeWordCounter++] = nData[i];
						}
						else
						{
							nInputData = expandArray(nInputData);
							nInputData[nCodeWordCounter++] = nData[i];
						}
						nTemp++;
					}
					// decrease the number of data left to be processed
					nBytesLeft -= nTemp;
					CurrentByte += nTemp;
				}
				nFullSegments--;
			}
			// pad with 900 code words when all segments were used
			if(nExtraDigits > 0 && nFullSegments == 0)
			{
				for(int i = 0; i < nExtraDigits; i++)
				{
					if(nCodeWordCounter < nInputData.length)
					{
						nInputData[nCodeWordCounter++] = 900;
					}
					else
					{
						nInputData = expandArray(nInputData);
						nInputData[nCodeWordCounter++] = 900;
					}
				}
			}
			// store the new data offset and the symbol length
			state.setDataOffset(nDataOffset + CurrentByte);
			state.setSymbolLength(CurrentByte);
			// trim to the used length
			int[] tmp = new int[nCodeWordCounter];
			System.arraycopy(nInputData,0,tmp,0,nCodeWordCounter);
			nInputData = tmp;				
		}
		else
		{
			throw new GeneratorException(messages[1]);
		}
		return nInputData;
	}

	int[] encodeBytes(byte[] pData)
	{
		int nLastOne = pData.length;
		int[] nInputData = new int[128];

		//foreach byte of input data			
		int[] nData = new int[nLastOne];
		for(int i = 0; i < pData.length; i++)
		{
			// if byte is negative then copy data + 256  
			// else copy data
			if(pData[i] < 0)
			{				
				nData[i] = pData[i] + 256;
			}
			else
			{
				nData[i] = pData[i];
			}
		}
			
		// verify the size of the values (0-255)
		for(int i = 0; i < nLastOne; i++)
		{
			if(nData[i] < 0 || nData[i] > 255)
			{
				throw new GeneratorException(messages[0]);
			}
		}

		// encoding
		int CurrentByte = 0;
		int nCodeWordCounter = 0;

		// continue while data is available
		while(nLastOne > 0)
		{
			// obtain next segment
			if(nLastOne >= 6)
			{
				long lTemp = 0;
				int j = 5;
				for(int i = CurrentByte; i < CurrentByte+6; i++)
				{
					lTemp += (long)nData[i] * (long)Math.pow(256, j--);
				}

				// the 6 bytes of the segment are converted to base 900 code words
				int nCodeWords[] = toBase900(lTemp);
				// add the code words to the resulting array
				for(int i = 0; i < nCodeWords.length; i++)
				{
					if(nCodeWordCounter < nInputData.length)
					{
						nInputData[nCodeWordCounter++] = nCodeWords[i];
					}
					else
					{
						nInputData = expandArray(nInputData);
						nInputData[nCodeWordCounter++] = nCodeWords[i];
					}
				}
			}
			else
			{
				// copy the remaining bytes
				for(int i = CurrentByte; i < nData.length; i++)
				{
					if(nCodeWordCounter < nInputData.length)
					{
						nInputData[nCodeWordCounter++] = nData[i];
					}
					else
					{
						nInputData = expandArray(nInputData);
						nInputData[nCodeWordCounter++] = nData[i];
					}
				}
			}
			nLastOne -= 6;
			CurrentByte += 6;
		}

		// trim to the used length
		int[] tmp = new int[nCodeWordCounter];
		System.arraycopy(nInputData,0,tmp,0,nCodeWordCounter);
		return tmp;
	}

	int[] encodeBytesLimited(byte[] pData, int nLimit)
	{
		int nTemp;
		int nLastOne;
		int[] nInputData = new int[128];

		nLastOne = pData.length;			

		//foreach byte of input data			
		int[] nData = new int[pData.length];
		for(int i = 0; i < pData.length; i++)
		{
			// if byte is negative then copy data + 256  
			// else copy data
			if(pData[i] < 0)
			{				
				nData[i] = pData[i] + 256;
			}
			else
			{
				nData[i] = pData[i];
			}
		}
			
		// verify the size of the values (0-255)
		for(int i = 0; i < nData.length; i++)
		{
			if(nData[i] < 0 || nData[i] > 255)
			{
				throw new GeneratorException(messages[2]);
			}
		}

		// encoding
		int CurrentByte = 0;
		int nCodeWordCounter = 0;

		// continue while data is available
		while(nLastOne > 0 && nLimit > 0)
		{				
			// obtain next segment
			if(nLastOne >= 6)
			{
				if(nLimit >= 5)
				{
					long lTemp = 0;
					int j = 5;
					for(int i = CurrentByte; i < CurrentByte+6; i++)
					{
						lTemp += (long)nData[i] * (long)Math.pow(256, j--);
					}

					// the 6 bytes of the segment are converted to base 900 code words
					int nCodeWords[] = toBase900(lTemp);
					// add the code words to the resulting array
					for(int i = 0; i < nCodeWords.length; i++)
					{
						if(nCodeWordCounter < nInputData.length)
						{
							nInputData[nCodeWordCounter++] = nCodeWords[i];
						}
						else
						{
							nInputData = expandArray(nInputData);
							nInputData[nCodeWordCounter++] = nCodeWords[i];
						}
					}
					// decrease the number of data left to be processed
					nLastOne -= 6;
					// reduce the limit by the code words used
					nLimit -= nCodeWords.length;
					// increase the index of the array to point to the next segment
					CurrentByte += 6;
					continue;
				}

				nTemp = 0;
				// fill the remaining limit with 900 code words
				for(int i = 0; i < nLimit; i++)
				{
					if(nCodeWordCounter < nInputData.length)
					{
						nInputData[nCodeWordCounter++] = 900;
					}
					else
					{
						nInputData = expandArray(nInputData);
						nInputData[nCodeWordCounter++] = 900;
					}
					nTemp++;
				}
				// reduce the limit by the code words used
				nLimit -= nTemp;
				continue;
			}
				
			nTemp = 0;
			// encode the remaining bytes
			for(int i = CurrentByte; i < nData.length; i++)
			{					
				if(nTemp < nLimit)
				{
					if(nCodeWordCounter < nInputData.length)
					{
						// copy the byte
						nInputData[nCodeWordCounter++] = nData[i];
					}
					else
					{
						nInputData = expandArray(nInputData);
						nInputData[nCodeWordCounter++] = nData[i];
					}
					nTemp++;
				}
				else
				{
					// the limit is reached
					break;
				}				
			}

			// reduce the data left and the limit by the bytes copied
			nLastOne -= nTemp;
			CurrentByte += nTemp;
			nLimit -= nTemp;
		}

		// store the remaining limit and the data offset
		state.setRemainingSegments(nLimit);
		state.setDataOffset(CurrentByte);
		// trim to the used length
		int[] tmp = new int[nCodeWordCounter];
		System.arraycopy(nInputData,0,tmp,0,nCodeWordCounter);
		nInputData = tmp;		
		
		return nInputData;
	}

	private static final String[] messages;

	// the messages are stored packed, each one preceded by its length
	static
	{
		String[] decoded = new String[3];
		int length = "".length();
		int index = 0;
		char segmentLength = '\u0016';
		int start = -1;
		while(true)
		{
			start++;
			int end = segmentLength + start;
			decoded[index++] = decodeString(43, prepareChars("".substring(start, end)));
			if(end >= length)
			{
				break;
			}
			segmentLength = "".charAt(end);
			start = end;
		}
		messages = decoded;
	}

	private static String decodeString(int seed, char[] enc) 
	{
		int len = enc.length;
		for (int ix = 0; len > ix; ix++) 
		{
			switch (ix % 7) 
			{
				case 0:
					enc[ix] = (char) (enc[ix] ^ seed ^ 55);
					break;
				case 1:
					enc[ix] = (char) (enc[ix] ^ seed ^ 53);
					break;
				case 2:
					enc[ix] = (char) (enc[ix] ^ seed ^ 82);
					break;
				case 3:
					enc[ix] = (char) (enc[ix] ^ seed ^ 11);
					break;
				case 4:
					enc[ix] = (char) (enc[ix] ^ seed ^ 76);
					break;
				case 5:
					enc[ix] = (char) (enc[ix] ^ seed ^ 89);
					break;
				case 6:
				default:
					enc[ix] = (char) (enc[ix] ^ seed ^ 73);
					break;
			}
		}
		return new String(enc).intern();
	}

	private static char[] prepareChars(String value)
	{
		char[] messageChars = value.toCharArray();
		if(messageChars.length < 2)
		{
			messageChars[0] ^= 0x49;
		}
		return messageChars; 
	}
	private int[] toBase900(long value)
	{
		int[] resultArray = new int[5];
		int counter = 0;
		long remainder = 0;

		while(counter < 5)
		{
			remainder = value % 900;
			value = value / 900;
			resultArray[counter++] = (int)remainder;
		}

		int[] invertedArray = new int[counter];
		System.arraycopy(resultArray, 0, invertedArray, 0, counter);

		int[] returnArray = new int[counter];
		for(int i = counter - 1; i >= 0; i--)
		{
			returnArray[counter - 1 - i] = invertedArray[i];
		}
		return returnArray;
	}
	private int[] expandArray(int[] codeWords)
	{
		int[] copy = new int[codeWords.length * 2];
		System.arraycopy(codeWords,0,copy,0,codeWords.length);
		return copy;
	}
}
