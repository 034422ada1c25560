package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * Identifies whether a resource is copyrighted
 * 
 */
public final class CopyrightStatus extends Enums {

	private static final String[] texts = decode("");

	private static String decodeString(int k, char[] c) {
		for (int i = 0, len = c.length; i < len; ++i)
			c[i] ^= k ^ (i % 7 == 0 ? '\u0007' : (i % 7 == 5 ? '+'
				: i % 7 == 4 ? 'y' : (i % 7 == 3 ? '\u001F' : i % 7 == 6 ? '\u0004'
					: i % 7 == 2 ? '6' : (int) (i % 7 == 1 ? '\u001C' : 4)))) ;
		return new String(c).intern();
	}

	private static char[] toCharsForDecode(String input) {
		char[] c = input.toCharArray();
		if (c.length < 2)
			c[0] ^= 4;
		return c;
	}

	private static String[] decode(String input) {
		String[] s = new String[3];
		int k = 0;
		// each chunk is followed by a char holding the length of the next one
		for (int n = 12, i = 0;; i++) {
			int end = i + n;
			s[k++] = decodeString(61, toCharsForDecode(input.substring(i, end)));
			if (end >= input.length())
				break;
			n = input.charAt(end);
			i = end;
		}

		return s;
	}

	private CopyrightStatus(int value) {
		super(value);
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof CopyrightStatus
				&& ((CopyrightStatus) object).getValue() == getValue();
	}

	@Override
	public String getName() {
		switch (getValue()) {
			case VAR_PublicDomain :
				return texts[0];
			case VAR_Copyrighted :
				return texts[2];
			case VAR_Unknown :
				return texts[1];
			default :
				return String.valueOf(getValue());
		}
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Identifies a resource that is public domain or held in the public domain
	 * 
	 */
	public static final CopyrightStatus PUBLICDOMAIN = new CopyrightStatus(3);

	/**
	 * Identifies a resource that is copyrighted
	 * 
	 */
	public static final CopyrightStatus COPYRIGHTED = new CopyrightStatus(2);

	/**
	 * Identifies a resource that is not known
	 * 
	 */
	public static final CopyrightStatus UNKNOWN = new CopyrightStatus(1);

	public static final int VAR_PublicDomain = 3;
	public static final int VAR_Copyrighted = 2;
	public static final int VAR_Unknown = 1;
}
