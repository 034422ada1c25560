/*
 * Defines five y-axis label positions as fixed constants that extend Enums, with values 0 to 4.
 * The VAR_ ints hold the same numbers. A static initializer decodes a five-entry name table in two
 * passes, and then creates the constants. getName returns the entry for each value, and toString
 * returns the same name. Equality compares values.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

public class YAxisLabelPosition extends Enums {

    public static final int VAR_AUTOMATIC = 4;
    public static final int VAR_LEFT_OF_PLOTAREA = 0;
    public static final int VAR_LEFT_OF_YAXIS = 2;
    public static final int VAR_RIGHT_OF_PLOTAREA = 1;
    public static final int VAR_RIGHT_OF_YAXIS = 3;
    private static final String[] names;
    public static final YAxisLabelPosition LEFT_OF_PLOTAREA;
    public static final YAxisLabelPosition RIGHT_OF_PLOTAREA;
    public static final YAxisLabelPosition LEFT_OF_YAXIS;
    public static final YAxisLabelPosition RIGHT_OF_YAXIS;
    public static final YAxisLabelPosition AUTOMATIC;

    /**
     * The constructor is private, so the five constants are the only instances.
     */
    private YAxisLabelPosition(int i) {
        super(i);
    }

        /**
         * The mask switch has no case 1, so indexes 1 and 6 of each 7-char cycle both use the
         * default mask. Each char is then XORed with k, and the result is interned.
         */
        private static String decrypt(int k, char[] chars) {		
			for(int i = 0, len = chars.length; len > i; i++) {
				char c = chars[i];
				char mask;
				switch(i % 7) {
				case 0:
					mask = 53;
					break;
				case 2:
					mask = '}';
					break;
				case 3:
					mask = 31;
					break;
				case 4:
					mask = 'Y';
					break;
				case 5:
					mask = '\r';
					break;
				default:
					mask = 56;
				}

				c = (char) (c ^ mask ^ k);
				chars[i] = c;
			}

			return (new String(chars)).intern();
		}

		/**
		 * Only one-char inputs are changed, by XOR with 56 on the single char.
		 */
		private static char[] toChars(String str) {
			char[] chars = str.toCharArray();
			if (chars.length < 2) {
				chars[0] = (char)(chars[0] ^ 56);
			}
			return chars;
		}

    public boolean equals(Object obj) {
        return obj instanceof YAxisLabelPosition && ((YAxisLabelPosition) obj).getValue() == getValue();
    }

    /**
     * For example, LEFT_OF_PLOTAREA (0) reads names[4] and RIGHT_OF_PLOTAREA (1) reads names[0].
     * Any value outside 0 to 4 returns its number as text.
     */
    public String getName() {
        switch(getValue()) {
        case 0:
                return names[4];
        case 1:
                return names[0];
        case 2:
                return names[3];
        case 3:
                return names[1];
        case 4:
                return names[2];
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
		int off = 15;
		int pos = -1;
		int index = 0;
		
		// Each slice's length comes from the char right after the previous slice. The first length
		// is 15. Slices are decoded with key 30 into entries from index 0.
		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(30, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		// The second pass starts with length 11 and key 4. It appends after the first pass's
		// entries, so the two passes together must supply five names.
		i = "".length();
		off = 11;
		pos = -1;

		while (true) {
			int len = pos + 1;
			pos = off + len;
			String text = "";
			String ret = decrypt(4, toChars(text.substring(len, pos)));
			list[index++] = ret;
			if (pos >= i)
				break;

			off = text.charAt(pos);
		}

		// The constants are built after the table, with values 0 to 4 matching the VAR_ fields.
		names = list;
        LEFT_OF_PLOTAREA = new YAxisLabelPosition(0);
        RIGHT_OF_PLOTAREA = new YAxisLabelPosition(1);
        LEFT_OF_YAXIS = new YAxisLabelPosition(2);
        RIGHT_OF_YAXIS = new YAxisLabelPosition(3);
        AUTOMATIC = new YAxisLabelPosition(4);
    }
}
