package com.dravomex.dynamicpdf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * DateUtil - provides W3C date conversions. 
 */
public class DateUtil {
	private static final String[] formats;
	private static SimpleDateFormat formatter;

	/**
	 * Decodes an obfuscated string with the given key.
	 */
	private static String decode(char key, char[] chars) {
		for (int i = 0; chars.length > i; i++) {
			chars[i] = (char) ((int) chars[i] ^ ((int) key ^ (int) ((i % 7 == 0) ? '\u0017' : (i % 7 == 1) ? '%' : (i % 7 == 2) ? '#' : (i % 7 == 3) ? '\u001f' : (i % 7 == 4) ? 'H' : (i % 7 == 5) ? '>' : '<')));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x3c;
		}
		return chars;
	}

	static {
		String[] s = new String[3];
		// each part is prefixed by its length
		int length = "".length();
		int index = 0;
		char partLength = '\u001a';
		int start = -1;
		while (true) {
			start++;
			int end = partLength + start;
			String part = decode('^', toChars("".substring(start, end)));
			int next = index + 1;
			s[index] = part;
			if (end >= length) {
				break;
			}
			partLength = "".charAt(end);
			start = end;
			index = next;
		}
		formats = s;
		formatter = new SimpleDateFormat();
	}

	/**
	 * Format the current date/time with the given pattern.
	 * @param p_format Format String
	 * @return formatted time String
	 */
	public static synchronized String utcDate(String p_format) {
		formatter.applyPattern(p_format);
		TimeZone timeZone =TimeZone.getTimeZone(formats[1]);
		formatter.setTimeZone(timeZone);
		return formatter.format(new Date());
	}

	public static synchronized String utcDate(String p_format, Date p_date) {
		formatter.applyPattern(p_format);
		TimeZone timeZone =TimeZone.getTimeZone(formats[2]);
		formatter.setTimeZone(timeZone);
		return formatter.format(p_date);
	}

	/**
	 * Format a date/time stamp into W3C date format, inserting a colon
	 * before the last two characters.
	 * @param p_date Date/Time
	 * @return W3C date format String
	 */
	public static synchronized String w3cDate(Date p_date) {
		formatter.applyPattern(formats[0]);
		FlowState.getFlags();
		StringBuffer buffer = new StringBuffer(formatter.format(p_date));
		String output = buffer.insert(buffer.length() - 2, ':').toString();
		if (Resource.flowMode() == 0) {
			FlowState.setFlags(new int[3]);
		}

		return output;
	}
	
}
