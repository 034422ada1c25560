/*
 * Defines three y-axis anchor types (left, right, floating) as fixed constants that extend Enums,
 * with values 0 to 2. A single decoding pass in the static initializer fills a three-entry name
 * table. getName maps LEFT to names[2], RIGHT to names[1] and FLOATING to names[0]. Equality
 * compares only the int value.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

public class YAxisAnchorType extends Enums {

    public static final int VAR_FLOATING = 2;
    public static final int VAR_LEFT = 0;
    public static final int VAR_RIGHT = 1;
    private static final String[] names;
    public static final YAxisAnchorType LEFT;
    public static final YAxisAnchorType RIGHT;
    public static final YAxisAnchorType FLOATING;

    /**
     * The constructor is private, so LEFT, RIGHT and FLOATING are the only instances.
     */
    private YAxisAnchorType(int i) {
        super(i);
    }

        /**
         * Each char is XORed with k and with one of seven masks chosen by i % 7. The resulting
         * string is interned.
         */
        private static String decrypt(int k, char[] chars) {
		for(int i = 0, len = chars.length; len > i; i++) {
			char c = chars[i];
			char mask;
			switch(i % 7) {
			case 0:
				mask = 112;
				break;
			case 1:
				mask = ':';
				break;
			case 2:
				mask = 15;
				break;
			case 3:
				mask = 17;
				break;
			case 4:
				mask = 'g';
				break;
			case 5:
				mask = '5';
				break;
			default:
				mask = 76;
			}

			c = (char) (c ^ mask ^ k);
			chars[i] = c;
		}

		return (new String(chars)).intern();
	}

		/**
		 * An input shorter than two chars has its first char XORed with 76 before decoding.
		 */
		private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 76);
		}
		return chars;
	}

    public boolean equals(Object obj) {
        return obj instanceof YAxisAnchorType && ((YAxisAnchorType) obj).getValue() == getValue();
    }

    /**
     * Values outside 0 to 2 return their decimal string instead of a table entry.
     */
    public String getName() {
        switch(getValue()) {
        case 0:
                return names[2];
        case 1:
                return names[1];
        case 2:
                return names[0];
        default:
                return String.valueOf(getValue());
        }
    }

    public String toString() {
        return getName();
    }

    static {
		String[] list = new String[3];
		int i = "".length();
		int off = 8;
		int pos = -1;
		int index = 0;
		
		// Each slice runs from one past the previous end for off chars. The char after it gives
		// the next length, and the loop stops when pos reaches the text length.
		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(81, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		// Only this one pass fills the table, so it must produce exactly three entries for
		// getName's indexes to be valid.
		names = list;

		LEFT = new YAxisAnchorType(0);
        RIGHT = new YAxisAnchorType(1);
        FLOATING = new YAxisAnchorType(2);
    }
}
