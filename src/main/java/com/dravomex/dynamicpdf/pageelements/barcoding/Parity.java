package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

final class Parity extends Enums
{

	public static final int EVEN_VALUE = 0;
	public static final int ODD_VALUE = 1;
	private static final String NAMES[];
	public static final Parity EVEN = new Parity(0);
	public static final Parity ODD = new Parity(1);

	private Parity(int var_value)
	{
		super(var_value);
	}

	private static String decode(int i, char[] c)
	{
		int j = c.length;
		for (int k = 0; k < j; k++)
		{
			char c1 = c[k];
			int l;
			switch (k % 7)
			{
			case 0:
				l = 45;
				break;
			case 1:
				l = 63;
				break;
			case 2:
				l = 101;
				break;
			case 3:
				l = 111;
				break;
			case 4:
				l = 87;
				break;
			case 5:
				l = 124;
				break;
			default:
				l = 12;
				break;
			}
			c[k] = (char)(c1 ^ (l ^ i));
		}

		return (new String(c)).intern();
	}

	private static char[] toCharsPadded(String s)
	{
		char[] c = s.toCharArray();
		if (c.length < 2)
		{
			c[0] = (char)(c[0] ^ 0xc);
		}
		return c;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof Parity && ((Parity)obj).getValue() == getValue();
	}

	public String getName()
	{
		switch (getValue())
		{
		case 0:
			return NAMES[0];

		case 1:
			return NAMES[1];
		}
		return String.valueOf(getValue());
	}

	public String toString()
	{
		return getName();
	}

	// Decodes the name table.
	static 
	{
		String as[] = new String[2];
		int length = "".length();
		char count = '\u0004';
		int end = -1;
		int index = 0;
		while (true)
		{
			int start = end + 1;
			end = count + start;
			String s = decode(69, toCharsPadded("".substring(start, end)));
			int next = index + 1;
			as[index] = s;
			if (end >= length)
			{
				break;
			}
			count = "".charAt(end);
			index = next;
		}
		NAMES = as;
	}
}
