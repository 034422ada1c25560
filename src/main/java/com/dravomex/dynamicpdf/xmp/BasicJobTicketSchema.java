package com.dravomex.dynamicpdf.xmp;

/**
 * Base Job Ticket information
 * 
 */
public class BasicJobTicketSchema extends XmpSchema {

	private static final String[] texts = decode("", "");

	private static String decodeString(int k, char[] c) {
		for (int i = 0, len = c.length; i < len; ++i)
			c[i] ^= k ^ (i % 7 == 6 ? '\u0015'
				: i % 7 == 5 ? 'h'
				: i % 7 == 4 ? '\u0007'
				: i % 7 == 3 ? 'V'
				: i % 7 == 2 ? ':'
				: i % 7 == 0 ? '\u001C' : (int) (i % 7 == 1 ? 'V' : 21));
		return new String(c).intern();
	}

	private static char[] toCharsForDecode(String input) {
		char[] c = input.toCharArray();
		if (c.length < 2)
			c[0] ^= '\u0015';
		return c;
	}

	private static String[] decode(String input0, String input1) {
		String[] s = new String[4];
		int k = 0;
		// each chunk is followed by a char holding the length of the next one
		for (int n = 17, i = 0;; i++) {
			int end = i + n;
			s[k++] = decodeString(103, toCharsForDecode(input0.substring(i, end)));
			if (end >= input0.length())
				break;
			n = input0.charAt(end);
			i = end;
		}
		for (int n = 5, i = 0;; i++) {
			int end = i + n;
			s[k++] = decodeString(62, toCharsForDecode(input1.substring(i, end)));
			if (end >= input1.length())
				break;
			n = input1.charAt(end);
			i = end;
		}
		return s;
	}

	private XmpJob jobRef;

	@Override
	protected void draw(XmpWriter writer) {
		writer.beginDescription(texts[3], texts[2], " ");
		writer.draw(texts[0]);
		getJobRef().draw(writer);
		writer.draw(texts[1]);
		writer.endDescription();
	}

	/**
	 * Gets a list of jobs more specifically identified
	 * 
	 * @return XmpJob
	 */
	public XmpJob getJobRef() {
		return (this.jobRef == null) ? this.jobRef = new XmpJob() : this.jobRef;
	}
}
