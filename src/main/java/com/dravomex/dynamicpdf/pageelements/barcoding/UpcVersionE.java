/*
 * Renders an 8-digit UPC Version E symbol: a number system digit, six data digits and a check
 * digit. drawBarCode requires 7 or 8 characters and computes the missing check digit through
 * appendCheckDigit. encodeParities then picks odd or even encoding for each data digit from the
 * number system and the check digit, and the inherited builders add those digits between a 101
 * start guard and a 010101 end guard. The results of getVersionEBarBits and
 * getVersionEGuardBarBits are written as two inline images 51 modules wide. drawText then prints
 * the digits, inside an optional tag.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.HorizontalOffset;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.BitSet;

/**
 * Draws a UPC Version E bar code.
 */
public class UpcVersionE extends UpcBase
{

	/**
	 * Three messages, decoded at class load: index 0 for a bad last data digit, 1 for a bad number
	 * system, 2 for a bad length.
	 */
	private static final String messages[];

	/**
	 * Creates a new UPC Version E bar code.
	 */
	public UpcVersionE(String value, float x, float y)
	{
		super(value, x, y);
	}

	/**
	 * Creates a new UPC Version E bar code.
	 */
	public UpcVersionE(String value, float x, float y, float dimension)
	{
		super(value, x, y, dimension);
	}

	/**
	 * Returns the exception unchanged so rethrows keep its type and message.
	 */
	private static InvalidValueBarCodeException wrapException(InvalidValueBarCodeException e)
	{
		return e;
	}

	private static String decode(int i, char[] c)
	{
		// Each char is XORed with a key chosen by its index modulo 7 and combined with i; applying
		// the same keys again restores the input. The result is interned.
		int j = c.length;
		for (int k = 0; k < j; k++)
		{
			char c1 = c[k];
			int l;
			switch (k % 7)
			{
			case 0:
				l = 96;
				break;
			case 1:
				l = 90;
				break;
			case 2:
				l = 109;
				break;
			case 3:
				l = 45;
				break;
			case 4:
				l = 15;
				break;
			case 5:
				l = 80;
				break;
			default:
				l = 35;
				break;
			}
			c[k] = (char)(c1 ^ (l ^ i));
		}

		return (new String(c)).intern();
	}

	// Writes the check digit into slot 7; the weighting depends on the last data digit.
	private void appendCheckDigit(char[] c)
	{
		// Each digit is weighted 3 or 1 by the place it takes in the expanded 11-digit Version A
		// number, and the zeros added by that expansion contribute nothing. For 0123456 the last
		// digit 6 selects the 5–9 branch: 0×3+1+2×3 = 7, then 3+4×3+5+6×3 = 38, for a sum of 45.
		int i = 0;
		i = c[0] - 48;
		i *= 3;
		i += c[1] - 48;
		i += (c[2] - 48) * 3;
		boolean flag = BarCode.getControlFlag() != null;
		switch (c[6])
		{
		case 48: // '0'
		case 49: // '1'
		case 50: // '2'
			i += c[6] - 48;
			i += (c[3] - 48) * 3;
			i += c[4] - 48;
			i += (c[5] - 48) * 3;
			if (!flag)
			{
				break;
			}
			// falls through when the control flag is set

		case 51: // '3'
			i += c[3] - 48;
			i += c[4] - 48;
			i += (c[5] - 48) * 3;
			if (!flag)
			{
				break;
			}
			// falls through when the control flag is set

		case 52: // '4'
			i += c[3] - 48;
			i += (c[4] - 48) * 3;
			i += (c[5] - 48) * 3;
			if (!flag)
			{
				break;
			}
			// falls through when the control flag is set

		case 53: // '5'
		case 54: // '6'
		case 55: // '7'
		case 56: // '8'
		case 57: // '9'
			i += c[3] - 48;
			i += (c[4] - 48) * 3;
			i += c[5] - 48;
			i += (c[6] - 48) * 3;
			if (!flag)
			{
				break;
			}
			// falls through when the control flag is set

		default:
			// Any character other than 0–9 in slot 6 ends here with messages[0].
			try
			{
				throw new InvalidValueBarCodeException(messages[0]);
			}
			catch (InvalidValueBarCodeException invalidvalidbarcodeexception)
			{
				throw wrapException(invalidvalidbarcodeexception);
			}
		}
		try
		{
			// '0'+10 minus the sum mod 10 gives the check digit, so 45 yields '5'. A sum ending in
			// 0 produces ':', which is replaced by '0'.
			c[7] = (char)(58 - i % 10);
			if (c[7] == ':')
			{
				c[7] = '0';
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception1)
		{
			throw wrapException(invalidvalidbarcodeexception1);
		}
	}

	private static char[] toCharsPadded(String s)
	{
		// A one-character input has its char XORed with 0x23 before decode; longer inputs pass
		// through unchanged.
		char[] c = s.toCharArray();
		if (c.length < 2)
		{
			c[0] = (char)(c[0] ^ 0x23);
		}
		return c;
	}

	// Chooses the parity of each of the six data digits from the number system and check digit.
	private Parity[] encodeParities(char[] c)
	{
		// The outer switch on c[0] accepts only '0' or '1', and the inner switch on the check
		// digit c[7] picks one of ten patterns, with '9' taking the default. Each number system 1
		// pattern is the exact inverse of the number system 0 pattern. For 0123456 with check '5'
		// the result is E,O,O,E,E,O.
		try
		{
			switch (c[0])
			{
			case 48:
				switch (c[7])
				{
				default:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN
					});

				case 48:
					return (new Parity[] {
						Parity.EVEN, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.ODD
					});

				case 49:
					return (new Parity[] {
						Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.ODD
					});

				case 50:
					return (new Parity[] {
						Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.ODD
					});

				case 51:
					return (new Parity[] {
						Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.ODD, Parity.EVEN
					});

				case 52:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD
					});

				case 53:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD
					});

				case 54:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN
					});

				case 55:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD
					});

				case 56:
					return (new Parity[] {
						Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN
					});
				}

			case 49:
				switch (c[7])
				{
				default:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD
					});

				case 48:
					return (new Parity[] {
						Parity.ODD, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.EVEN
					});

				case 49:
					return (new Parity[] {
						Parity.ODD, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.EVEN
					});

				case 50:
					return (new Parity[] {
						Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.EVEN
					});

				case 51:
					return (new Parity[] {
						Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.EVEN, Parity.ODD
					});

				case 52:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN, Parity.EVEN
					});

				case 53:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD, Parity.EVEN
					});

				case 54:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.EVEN, Parity.ODD, Parity.ODD
					});

				case 55:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN
					});

				case 56:
					return (new Parity[] {
						Parity.ODD, Parity.EVEN, Parity.ODD, Parity.EVEN, Parity.EVEN, Parity.ODD
					});
				}
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception)
		{
			throw wrapException(invalidvalidbarcodeexception);
		}

		// Reached when the number system is neither '0' nor '1'.
		throw new InvalidValueBarCodeException(messages[1]);
	}

	private void drawText(PageWriter pagewriter, char[] c, float f)
	{
		// The number system prints at getX() at three-quarter size. The six data digits print 11 X
		// further on at full size, and the check digit at three-quarter size a further 50 X on.
		pagewriter.setTextMode();
		float f1 = getTextY();
		float f2 = getX();
		pagewriter.setFont(Font.getCourierBold(), f * 0.75F);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 0, 1, false);
		f2 += getXDimension() * 11F;
		pagewriter.setFont(Font.getCourierBold(), f);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 1, 6, false);
		f2 += getXDimension() * 50F;
		pagewriter.setFont(Font.getCourierBold(), f * 0.75F);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 7, 1, false);
	}

	@Override
	protected void drawBarCode(PageWriter pagewriter)
	{
		boolean flag = BarCode.getControlFlag() != null;
		try
		{
			validate();
			// Only the length is checked here; digit content is checked later by appendCheckDigit
			// and encodeParities.
			if (getValue().length() < 7 || getValue().length() > 8)
			{
				throw new InvalidValueBarCodeException(messages[2]);
			}
			pagewriter.setGraphicsMode();
			if (pagewriter.getDocument().getTag() != null)
			{
				super.beginTag(pagewriter);
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception)
		{
			throw wrapException(invalidvalidbarcodeexception);
		}
		pagewriter.setFillColor(getColor());
		pagewriter.setTextDefaults();
		char[] c;
		// A 7-character value is copied into 8 slots so appendCheckDigit can fill slot 7. An
		// 8-character value is used as given, without recomputing its check digit.
		if (getValue().length() == 7)
		{
			c = new char[getValue().length() + 1];
			System.arraycopy(getValue().toCharArray(), 0, c, 0, getValue().toCharArray().length);
			appendCheckDigit(c);
			if (flag)
			{
				c = getValue().toCharArray();
			}
		} else
		{
			c = getValue().toCharArray();
		}
		new HorizontalOffset(getX() + 8F * getXDimension());
		float f = getTextFontSize();
		getGuardBarHeight();
		getBarHeight();
		addBar(1);
		addSpace(1);
		addBar(1);
		// encodeParities needs the check digit in c[7], so it must run after the array is
		// complete.
		Parity aparity[] = encodeParities(c);
		for (int i = 1; i < 7; i++)
		{
			try
			{
				// Parity value 1 (ODD) draws the digit with odd encoding, and any other value
				// draws it with even encoding.
				if (aparity[i - 1].getValue() == 1)
				{
					addOddDigit(c[i]);
					if (flag)
					{
						addEvenDigit(c[i]);
					}
				} else
				{
					addEvenDigit(c[i]);
				}
				if (flag)
				{
					break;
				}
			}
			catch (InvalidValueBarCodeException invalidvalidbarcodeexception1)
			{
				throw wrapException(invalidvalidbarcodeexception1);
			}
		}

		// Start guard 101, six digits of 7 modules each and end guard 010101 make 3+42+6 = 51
		// modules.
		addSpace(1);
		addBar(1);
		addSpace(1);
		addBar(1);
		addSpace(1);
		addBar(1);
		BitSet bitset = getVersionEBarBits();
		// The image width in pixels is 51 modules times getPixelsPerXDimension(), drawn 8 X right
		// of getX().
		int j = getPixelsPerXDimension() * 51;
		byte abyte0[] = BarCode.toImageData(bitset, getPixelsPerXDimension(), 1, 51, 1);
		pagewriter.writeInlineImage(getX() + 8F * getXDimension(), getY() + getBarHeight(), 
			51F * getXDimension(), getBarHeight(), j, 1, abyte0);
		byte abyte1[] = BarCode.toImageData(getVersionEGuardBarBits(), getPixelsPerXDimension(), 1, 51, 1);
		try
		{
			pagewriter.writeInlineImage(getX() + 8F * getXDimension(), getY() + getGuardBarHeight(), 
				51F * getXDimension(), getGuardBarHeight(), j, 1, abyte1);
			drawText(pagewriter, c, f);
			if (pagewriter.getDocument().getTag() != null)
			{
				pagewriter.setGraphicsMode();
				Tag.endTag(pagewriter);
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception2)
		{
			throw wrapException(invalidvalidbarcodeexception2);
		}
	}

	@Override
	public float getSymbolWidth()
	{
		// The bars span 8 X to 59 X, so the 66 X width leaves 7 X beyond them.
		return 66F * getXDimension();
	}

	// Decodes the message table.
	static 
	{
		String as[] = new String[3];
		int length = ""
			.length();
		int index = 0;
		char count = '>';
		int start = -1;
		while (true)
		{
			start++;
			// The first segment's length is the initial count. Each later length is the char just
			// after the previous segment, so the packed string alternates length chars and encoded
			// text until a segment reaches its end.
			int end = count + start;
			String s = decode(19, toCharsPadded(""
				.substring(start, end)));
			int next = index + 1;
			as[index] = s;
			if (end >= length)
			{
				break;
			}
			count = ""
				.charAt(end);
			start = end;
			index = next;
		}
		messages = as;
	}
}
