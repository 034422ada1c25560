/*
 * Defines four x-axis tick-mark positions as fixed constants that extend Enums, with int values 0
 * to 3. The static initializer first fills a private name table by passing string slices through
 * toChars and decrypt, and then creates the constants. getName and toString map each value to an
 * entry of that table. Two instances are equal when their values match.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

public class XAxisTickMarksPosition extends Enums {

    static final int ABOVE_VALUE = 0;
    static final int BELOW_VALUE = 1;
    static final int ACROSS_VALUE = 2;
    static final int AUTOMATIC_VALUE = 3;
    /**
     * The four entries are read by getName in a non-sequential order, so any change to the table
     * order must be matched in that switch.
     */
    private static final String[] names;
    public static final XAxisTickMarksPosition ABOVE;
    public static final XAxisTickMarksPosition BELOW;
    public static final XAxisTickMarksPosition ACROSS;
    public static final XAxisTickMarksPosition AUTOMATIC;

    /**
     * The constructor is private, so the only instances are the four constants built in the static
     * block.
     */
    private XAxisTickMarksPosition(int i) {
        super(i);
    }

        /**
         * Changes chars in place: each char is XORed with a mask picked by its index modulo 7 and
         * with k. The result is then interned. XOR undoes itself, so applying the same k and masks
         * a second time gives back the input.
         */
        private static String decrypt(int k, char[] chars) {
		for(int i = 0, len = chars.length; len > i; i++) {
			char c = chars[i];
			char mask;
			switch(i % 7) {
			case 0:
				mask = 'Y';
				break;
			case 1:
				mask = 'w';
				break;
			case 2:
				mask = ':';
				break;
			case 3:
				mask = '2';
				break;
			case 4:
				mask = '_';
				break;
			case 5:
				mask = '|';
				break;
			default:
				mask = '3';
			}

			c = (char) (c ^ mask ^ k);
			chars[i] = c;
		}

		return (new String(chars)).intern();
	}

		/**
		 * A single-char input has its char XORed with an extra constant. Longer inputs are
		 * returned unchanged. An empty input throws at chars[0].
		 */
		private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 51);
		}
		return chars;
	}

    public boolean equals(Object obj) {
        return obj instanceof XAxisTickMarksPosition && ((XAxisTickMarksPosition) obj).getValue() == getValue();
    }

    /**
     * For example, ABOVE (0) returns names[2] and AUTOMATIC (3) returns names[0]. Any other value
     * returns its decimal string.
     */
    public String getName() {
        switch(getValue()) {
        case 0:
                return names[2];
        case 1:
                return names[1];
        case 2:
                return names[3];
        case 3:
                return names[0];
        default:
                return String.valueOf(getValue());
        }
    }

    public String toString() {
        return getName();
    }

    static {
		String[] list = new String[4];
		int i = "".length();
		int off = 9;
		int pos = -1;
		int index = 0;
		
		while (true) {
			// Each segment starts one past the previous end and spans off chars. After a segment,
			// the char at pos becomes the next length. The loop stops once pos reaches the text
			// length i.
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(39, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		// The second pass resets the cursor with a new first length and key. It keeps index, so
		// its entries follow those of the first pass.
		i = "".length();
		off = 5;
		pos = -1;

		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(100, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		names = list;
        ABOVE = new XAxisTickMarksPosition(0);
        BELOW = new XAxisTickMarksPosition(1);
        ACROSS = new XAxisTickMarksPosition(2);
        AUTOMATIC = new XAxisTickMarksPosition(3);
    }
}
