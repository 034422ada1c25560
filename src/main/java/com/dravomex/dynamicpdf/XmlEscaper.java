package com.dravomex.dynamicpdf;

/**
 * XmlEscaper - escape ampersands, less than, greater than, double quote
 * and characters above '~'.
 */
public class XmlEscaper {
	private static final String[] escapes;

	/**
	 * Decodes an obfuscated string with the given key.
	 */
	private static String decode(char key, char[] chars) {
		for (int i = 0; chars.length > i; i++) {
			chars[i] = (char) ((int) chars[i] ^ ((int) key ^ (int) ((i % 7 == 0) ? 'E' : (i % 7 == 1) ? '=' : (i % 7 == 2) ? 'F' : (i % 7 == 3) ? '1' : (i % 7 == 4) ? '\u0010' : (i % 7 == 5) ? 'z' : '2')));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x32;
		}
		return chars;
	}

	static {
		String[] s = new String[5];
		// each part is prefixed by its length
		int length = "".length();
		int secondStart = -1;
		char secondPartLength = '\u0004';
		int index = 0;
		int start = -1;
		char partLength = '\u0004';
		int next;
		while (true) {
			start++;
			int end = partLength + start;
			String part = decode('M', toChars("".substring(start, end)));
			next = index + 1;
			s[index] = part;
			if (end >= length) {
				break;
			}
			partLength = "".charAt(end);
			start = end;
			index = next;
		}
		int secondLength = "".length();
		while (true) {
			secondStart++;
			int end = secondPartLength + secondStart;
			String part = decode('\\', toChars("".substring(secondStart, end)));
			int following = next + 1;
			s[next] = part;
			if (end >= secondLength) {
				break;
			}
			secondPartLength = "".charAt(end);
			next = following;
			secondStart = end;
		}
		escapes = s;
	}
	
	public static String escape(String input) {
		StringBuffer buffer = new StringBuffer();
		int[] flags = FlowState.getFlags();
		int index = 0;
		for (; index < input.length(); ) {
			char ch = input.charAt(index);
			switch (ch) {
			case '<' :
				buffer.append(escapes[3]);
				if (flags != null) {
					break;
				}
			case '>' :
				buffer.append(escapes[0]);
				if (flags != null) {
					break;
				}
			case '"' :
				buffer.append(escapes[2]);
				if (flags != null) {
					break;
				}
			case '&' :
				buffer.append(escapes[4]);
				if (flags != null) {
					break;
				}
			default :
				if (ch > '~') {
					buffer
							.append(escapes[1]
									+ (int) ch
									+ "");
					if (flags == null) {
						buffer.append(ch);
					}
				}
				else {
					buffer.append(ch);
				}
			}
			index++;
			if (flags == null) {
				break;
			}
		}
		return buffer.toString();
	}
	
}
