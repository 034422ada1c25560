package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.DateUtil;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.Date;

/**
 * Base XMP metadata configuration
 * 
 * 
 */
public class BasicSchema extends XmpSchema {

	private static final String[] texts = decode("", "");

	private static String decodeString(int k, char[] c) {
		for (int i = 0, len = c.length; i < len; ++i)
			c[i] ^= k ^ (i % 7 == 0 ? '\u0017'
				: i % 7 == 1 ? 'S'
				: i % 7 == 2 ? '\u0011' : (int) (i % 7 == 4 ? 'a' : (i % 7 == 5 ? 'W' : (i % 7 == 3 ? '\u0002' : 21))));
		return new String(c).intern();
	}

	private static char[] toCharsForDecode(String input) {
		char[] c = input.toCharArray();
		if (c.length < 2)
			c[0] ^= '\u0015';
		return c;
	}

	private static String[] decode(String input0, String input1) {
		String[] s = new String[16];
		int k = 0;
		// each chunk is followed by a char holding the length of the next one
		for (int n = 20, i = 0;; i++) {
			int end = i + n;
			s[k++] = decodeString(25, toCharsForDecode(input0.substring(i, end)));
			if (end >= input0.length())
				break;
			n = input0.charAt(end);
			i = end;
		}
		for (int n = 16, i = 0;; i++) {
			int end = i + n;
			s[k++] = decodeString(113, toCharsForDecode(input1.substring(i, end)));
			if (end >= input1.length())
				break;
			n = input1.charAt(end);
			i = end;
		}
		return s;
	}

	private XmpArray advisory;
	private String nickname;
	private XmpThumbnail thumbnails;

	private String creatorTool;
	private Date date;

	@Override
	protected void draw(XmpWriter writer) {
		boolean animated =XmpDataType.getState()==0;
		writer.beginDescription(texts[13], texts[12], " ");

		if (this.advisory != null) {
			writer.draw(texts[5]);
			advisory.draw(writer);
			writer.draw(texts[2]);

		}

		this.creatorTool = writer.getCreatorTool();

		writer.draw(texts[7]+ XmlEscaper.escape(this.creatorTool) + texts[11]);

		this.date = writer.getDate();
		writer.draw(texts[6] + DateUtil.w3cDate(this.date) + texts[3]);

		writer.draw(texts[15] + DateUtil.w3cDate(this.date) + texts[0]);

		writer.draw(texts[8]
				+ DateUtil.w3cDate(this.date) + texts[9]);
		if (this.nickname != null)
			writer.draw(texts[14]
					+ XmlEscaper.escape(this.nickname) + texts[1]);
		if (this.thumbnails != null) {
			writer.draw(texts[10]);

			thumbnails.draw(writer);
			writer.draw(texts[4]);
		}

		writer.endDescription();
		if(animated)
			Resource.setCounter(Resource.getCounter()+1);
	}

	BasicSchema() {
	}

	/**
	 * Gets a list of advisories about the document
	 * 
	 * @return XmpArray
	 */
	public XmpArray getAdvisory() {
		return (this.advisory == null) ? this.advisory = new XmpArray(
				GridLineMode.ADVISORY) : this.advisory;
	}

	/**
	 * Gets Nickname of the document
	 * 
	 * @return String
	 */
	public String getNickname() {
		return this.nickname;
	}

	/**
	 * Gets a thumbnail of the document
	 * 
	 * @return XmpThumbnail
	 */
	public XmpThumbnail getThumbnails() {
		return (this.thumbnails == null) ? this.thumbnails = new XmpThumbnail()
				: this.thumbnails;
	}

	/**
	 * Sets Nickname of the document
	 * 
	 * @param nickname
	 *            Nickname of the document
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
