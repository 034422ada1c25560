/*
 * Defines five x-axis title positions as fixed constants that extend Enums, with values 0 to 4.
 * The public VAR_ ints carry the same numbers as the constants. A static initializer builds a
 * five-entry name table in two decoding passes, and then creates the constants. getName picks a
 * table entry by value, and equality compares values only.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

public final class XAxisTitlePosition extends Enums {

    /**
     * These ints are declared out of numeric order. The value each one holds is what matches it to
     * its constant below.
     */
    public static final int VAR_ABOVE_PLOTAREA = 1;
    public static final int VAR_ABOVE_XAXIS = 3;
    public static final int VAR_AUTOMATIC = 4;
    public static final int VAR_BELOW_PLOTAREA = 0;
    public static final int VAR_BELOW_XAXIS = 2;
    private static final String[] names;
    public static final XAxisTitlePosition BELOW_PLOTAREA;
    public static final XAxisTitlePosition ABOVE_PLOTAREA;
    public static final XAxisTitlePosition BELOW_XAXIS;
    public static final XAxisTitlePosition ABOVE_XAXIS;
    public static final XAxisTitlePosition AUTOMATIC;

    private XAxisTitlePosition(int value) {
        super(value);
    }

        /**
         * Each char is XORed with k and a mask that repeats every 7 positions. Position 7 uses the
         * same mask as position 0. The result is interned.
         */
        private static String decrypt(int k, char[] chars) {	
			for(int i = 0, len = chars.length; len > i; i++) {
				char c = chars[i];
				char mask;
				switch(i % 7) {
				case 0:
					mask = 18;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 11;
					break;
				case 3:
					mask = 5;
					break;
				case 4:
					mask = 16;
					break;
				case 5:
					mask = 106;
					break;
				default:
					mask = 75;
				}

				c = (char) (c ^ mask ^ k);
				chars[i] = c;
			}

			return (new String(chars)).intern();
		}

		/**
		 * Only a one-char input is altered, by an extra XOR on its single char.
		 */
		private static char[] toChars(String str) {
			char[] chars = str.toCharArray();
			if (chars.length < 2) {
				chars[0] = (char)(chars[0] ^ 75);
			}
			return chars;
		}

    public boolean equals(Object obj) {
        return obj instanceof XAxisTitlePosition && ((XAxisTitlePosition) obj).getValue() == getValue();
    }

    /**
     * For example, BELOW_PLOTAREA (0) reads names[2] and ABOVE_PLOTAREA (1) reads names[0]. Only
     * AUTOMATIC (4) maps to the matching index. An unknown value falls back to its number as text.
     */
    public String getName() {
        switch(getValue()) {
        case 1:
                return names[0];
        case 3:
                return names[1];
        case 2:
                return names[3];
        case 0:
                return names[2];
        case 4:
                return names[4];
        default:
                return String.valueOf(getValue());
        }
    }

    public String toString() {
        return getName();
    }

    static {
		String[] list = new String[5];
		int i = "".length();
		int off = 13;
		int pos = -1;
		int index = 0;
		
		// Reads length-prefixed segments: after each slice, the char at its end gives the length
		// of the next slice. This pass fills entries from index 0 with key 86.
		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(86, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		// The second pass uses key 67 and a new first length. It continues filling from the
		// current index, so the table ends with five entries only if both passes together yield
		// five slices.
		i = "".length();
		off = 10;
		pos = -1;

		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(67, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		names = list;
        BELOW_PLOTAREA = new XAxisTitlePosition(0);
        ABOVE_PLOTAREA = new XAxisTitlePosition(1);
        BELOW_XAXIS = new XAxisTitlePosition(2);
        ABOVE_XAXIS = new XAxisTitlePosition(3);
        AUTOMATIC = new XAxisTitlePosition(4);
    }
}
