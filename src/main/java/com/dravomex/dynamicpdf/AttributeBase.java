/*
 * Abstract base that keeps an AttributeObject and whose readByte and write both throw a
 * GeneratorException, using entries 0 and 1 of a message table that the static initializer builds
 * once through toChars and decode.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * AttributeBase - the base class for attribute types.
 */
abstract class AttributeBase {
	private static final String[] messages;

	/**
	 * Decodes an obfuscated string with the given key.
	 */
	private static String decode(char key, char[] chars) {
		for (int i = 0; chars.length > i; i++) {
			// Each character is XORed with the key combined with one of seven fixed characters
			// picked by i % 7, so the pattern repeats every seven positions and a second pass
			// restores the input.
			chars[i] = (char) ((int) chars[i] ^ ((int) key ^ (int) ((i % 7 == 0) ? 'Q' : (i % 7 == 1) ? 'a' : (i % 7 == 2) ? 'z' : (i % 7 == 3) ? '>' : (i % 7 == 4) ? '\f' : (i % 7 == 5) ? 'V' : '\u0010')));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x10;
		}
		return chars;
	}

	static {
		String[] s = new String[2];
		// each part is prefixed by its length
		int length = "".length();
		int index = 0;
		// The first part is 22 characters long; each later length is read from the character just
		// after the previous part.
		char partLength = '\u0016';
		int start = -1;
		while (true) {
			start++;
			int end = partLength + start;
			String part = decode('!', toChars("".substring(start, end)));
			int next = index + 1;
			s[index] = part;
			if (end >= length) {
				break;
			}
			partLength = "".charAt(end);
			start = end;
			index = next;
		}
		messages = s;
	}

	private final AttributeObject attributes;

	/**
	 * Constructor.
	 */
	private AttributeBase(AttributeObject attributes) {
		this.attributes = attributes;
	}

	byte readByte() {
		throw new GeneratorException(messages[0]);
	}

	void write(DocumentWriter writer) {
		throw new GeneratorException(messages[1]);
	}
}
