/*
 * Defines three fixed layout constants on the Enums base, identified by the int values 0, 1 and 2
 * that the VAR_ fields expose. Equality compares only these values. getName maps each value to a
 * name from a table decoded once, and shows any other value as its number. The static block fills
 * the table before it creates the constants.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

public final class SignaturePanelLayout extends Enums {

	public static final SignaturePanelLayout AUTO;
	public static final SignaturePanelLayout LEFTANDRIGHT;
	public static final SignaturePanelLayout TOPANDBOTTOM;

	public static final int VAR_AUTO = 0;
	public static final int VAR_LEFTANDRIGHT = 1;
	public static final int VAR_TOPANDBOTTOM = 2;
	
	/**
	 * getName uses slot 1 for AUTO, 0 for LEFTANDRIGHT and 2 for TOPANDBOTTOM.
	 */
	private static final String[] labels;


	/**
	 * Private, so the three constants are the only instances.
	 */
	private SignaturePanelLayout(int value) {super(value);}

	/**
	 * Decodes a name: each character is XORed with a position-dependent mask and the given key.
	 */
	private static String decode(int key, char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char ch = chars[index];
			int mask;
			// The mask cycles every seven characters, and each character is XORed in place with
			// mask XOR key.
			switch (index % 7) {
			case 0:
				mask = 64;
				break;
			case 1:
				mask = 76;
				break;
			case 2:
				mask = 99;
				break;
			case 3:
				mask = 51;
				break;
			case 4:
				mask = 72;
				break;
			case 5:
				mask = 122;
				break;
			default:
				mask = 116;
				break;
			}
			chars[index] = (char) (ch ^ (mask ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		// Only a one-character chunk is pre-XORed with 0x74.
		if (chars.length < 2) {
			chars[0] ^= 0x74;
		}
		return chars;
	}

	@Override
	public boolean equals(Object value) {
		// Compares numeric values only, so any SignaturePanelLayout holding value 1 equals
		// LEFTANDRIGHT.
		return (value instanceof SignaturePanelLayout && ((SignaturePanelLayout) value).getValue() == this.getValue());
	}

	@Override
	public String getName() {
		switch (this.getValue()) {
		case SignaturePanelLayout.VAR_AUTO:
			return labels[1];

		case SignaturePanelLayout.VAR_LEFTANDRIGHT:
			return labels[0];

		case SignaturePanelLayout.VAR_TOPANDBOTTOM:
			return labels[2];

		default:
			// An unmapped value falls back to its digits; for example, 5 gives "5".
			return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}
	
	// Decodes the name table from a length-prefixed encoded block.
	static{
		String[] decoded = new String[3];
		int length = "".length();
		char chunkLength = '\f';
		int end = -1;
		int index = 0;
		while (true) {
			int start = end + 1;
			// end points at the length character of the next chunk, and the next chunk starts one
			// past it.
			end = chunkLength + start;
			String label = decode(107, toChars("".substring(start, end)));
			int nextIndex = index + 1;
			decoded[index] = label;
			if (end >= length) {
				break;
			}
			chunkLength = "".charAt(end);
			index = nextIndex;
		}

		labels=decoded;
		
		AUTO = new SignaturePanelLayout(SignaturePanelLayout.VAR_AUTO);

		LEFTANDRIGHT = new SignaturePanelLayout(SignaturePanelLayout.VAR_LEFTANDRIGHT);

		TOPANDBOTTOM = new SignaturePanelLayout(SignaturePanelLayout.VAR_TOPANDBOTTOM);
	}
}
