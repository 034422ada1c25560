package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

public final class Symbol extends Enums {

	public static final Symbol CHECK;
	public static final Symbol CIRCLE;
	public static final Symbol CROSS;
	public static final Symbol DIAMOND;
	public static final Symbol SQUARE;
	public static final Symbol STAR;

	static final int checkCode = 52;
	static final int circleCode = 108;
	static final int crossCode = 56;
	static final int diamondCode = 117;
	static final int squareCode = 110;
	static final int starCode = 72;
	private static final String[] labels;


	private Symbol(int value) {super(value);}

	/**
	 * Decodes a name: each character is XORed with a position-dependent mask and the given key.
	 */
	private static String decode(int key, char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char ch = chars[index];
			int mask;
			switch (index % 7) {
			case 0:
				mask = 99;
				break;
			case 1:
				mask = 2;
				break;
			case 2:
				mask = 114;
				break;
			case 3:
				mask = 76;
				break;
			case 4:
				mask = 103;
				break;
			case 5:
				mask = 98;
				break;
			default:
				mask = 4;
				break;
			}
			chars[index] = (char) (ch ^ (mask ^ key));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 4;
		}
		return chars;
	}

	@Override
	public boolean equals(Object symbol) {
		return (symbol instanceof Symbol && ((Symbol) symbol).getValue() == this
				.getValue());
	}

	@Override
	public String getName() {
		switch (this.getValue()) {
		case 52:
			return labels[1];

		case 108:
			return labels[0];

		case 56:
			return labels[2];

		case 72:
			return labels[3];

		case 110:
			return labels[5];

		case 117:
			return labels[4];

		default:
			return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}

	// Decodes the name table from two length-prefixed encoded blocks.
	static{
		char chunkLength = '\u0006';
		String[] decoded = new String[6];
		int length = "".length();
		int secondOffset = -1;
		int index = 0;
		int offset = -1;
		int nextIndex;
		while (true) {
			offset++;
			int end = chunkLength + offset;
			String label = decode(50,
					toChars("".substring(offset, end)));
			nextIndex = index + 1;
			decoded[index] = label;
			if (end >= length) {
				break;
			}
			chunkLength = "".charAt(end);
			offset = end;
			index = nextIndex;
		}
		int secondLength = "".length();
		char secondChunkLength = '\u0007';
		while (true) {
			secondOffset++;
			int end = secondChunkLength + secondOffset;
			String label = decode(39, toChars("".substring(secondOffset, end)));
			int following = nextIndex + 1;
			decoded[nextIndex] = label;
			if (end >= secondLength) {
				break;
			}
			secondChunkLength = "".charAt(end);
			nextIndex = following;
			secondOffset = end;
		}

		labels=decoded;
		/**
		 * Check
		 */
		CHECK = new Symbol(checkCode);

		/**
		 * Circle
		 */
		CIRCLE = new Symbol(circleCode);

		/**
		 * Cross
		 */
		CROSS = new Symbol(crossCode);

		/**
		 * Diamond
		 */
		DIAMOND = new Symbol(diamondCode);

		/**
		 * Square
		 */
		SQUARE = new Symbol(squareCode);

		/**
		 * Star
		 */
		STAR = new Symbol(starCode);
	}
}
