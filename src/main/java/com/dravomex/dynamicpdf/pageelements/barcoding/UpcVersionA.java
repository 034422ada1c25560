/*
 * Renders a 12-digit UPC Version A symbol on a page. drawBarCode first requires a value of 11 or
 * 12 characters. When only 11 are given, appendCheckDigit fills in the twelfth. It then feeds the
 * guard patterns and digits, in order, to the inherited addBar, addSpace, addOddDigit and
 * addRightDigit builders. The bit sets these accumulate are written as two inline images 95
 * modules wide, taken from getBarBits and getGuardBarBits. drawText then prints the digits, and
 * the whole drawing sits between beginTag and Tag.endTag when the document has a tag.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.HorizontalOffset;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.BitSet;

/**
 * Draws a UPC Version A bar code.
 */
public class UpcVersionA extends UpcBase
{

	/**
	 * Message thrown by drawBarCode when the value length is not 11 or 12; it is decoded once at
	 * class load.
	 */
	private static final String errorMessage = decode(47, toCharsPadded(""));

	/**
	 * Creates a new UPC Version A bar code.
	 */
	public UpcVersionA(String value, float x, float y)
	{
		super(value, x, y);
	}

	/**
	 * Creates a new UPC Version A bar code.
	 */
	public UpcVersionA(String value, float x, float y, float dimension)
	{
		super(value, x, y, dimension);
	}

	/**
	 * Returns its argument unchanged, so each rethrow keeps the original exception and message.
	 */
	private static InvalidValueBarCodeException wrapException(InvalidValueBarCodeException e)
	{
		return e;
	}

	private static String decode(int i, char[] c)
	{
		int j = c.length;
		for (int k = 0; k < j; k++)
		{
			char c1 = c[k];
			int l;
			switch (k % 7)
			{
			case 0:
				l = 82;
				break;
			case 1:
				l = 78;
				break;
			case 2:
				l = 63;
				break;
			case 3:
				l = 53;
				break;
			case 4:
				l = 100;
				break;
			case 5:
				l = 60;
				break;
			default:
				l = 1;
				break;
			}
			c[k] = (char)(c1 ^ (l ^ i));
		}

		return (new String(c)).intern();
	}

	// Writes the check digit into the last slot of the array.
	private void appendCheckDigit(char[] c)
	{
		// Sums the first 11 digits: even indexes are weighted 3 and odd indexes 1. For 03600029145
		// the even digits 0,6,0,2,1,5 give 14×3=42 and the odd digits 3,0,0,9,4 give 16, so the
		// sum is 58.
		int i = 0;
		int j = 0;
		boolean flag = BarCode.getControlFlag() != null;
		while (j < c.length - 1)
		{
			if (j % 2 == 0)
			{
				i += (c[j] - 48) * 3;
				if (flag)
				{
					i += c[j] - 48;
				}
			} else
			{
				i += c[j] - 48;
			}
			j++;
			if (flag)
			{
				break;
			}
		}

		try
		{
			// 58 is '0'+10, so the slot gets '0' + (10 − sum mod 10): a sum of 58 yields '2'. A
			// sum ending in 0 would give ':', which is mapped back to '0'.
			c[j] = (char)(58 - i % 10);
			if (c[j] == ':')
			{
				c[j] = '0';
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception)
		{
			throw wrapException(invalidvalidbarcodeexception);
		}
	}

	private static char[] toCharsPadded(String s)
	{
		// A one-character input has its only char XORed with 1 before decode; longer inputs pass
		// through as their char array.
		char[] c = s.toCharArray();
		if (c.length < 2)
		{
			c[0] = (char)(c[0] ^ 1);
		}
		return c;
	}

	private void drawText(PageWriter pagewriter, char[] c, float f)
	{
		// Prints the four text groups along getTextY(). The first digit, at three-quarter size,
		// sits at getX(). Digits 1–5 start 18 X further on and digits 6–10 a further 39 X. The
		// last digit, again at three-quarter size, follows 48 X after that.
		pagewriter.setTextMode();
		float f1 = getTextY();
		float f2 = getX();
		pagewriter.setFont(Font.getCourierBold(), f * 0.75F);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 0, 1, false);
		f2 += getXDimension() * 18F;
		pagewriter.setFont(Font.getCourierBold(), f);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 1, 5, false);
		f2 += getXDimension() * 39F;
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 6, 5, false);
		f2 += getXDimension() * 48F;
		pagewriter.setFont(Font.getCourierBold(), f * 0.75F);
		pagewriter.write_Tm(f2, f1);
		pagewriter.write_Tj_(c, 11, 1, false);
	}

	/**
	 * Draws in a fixed order: validation and the optional tag, then the bars, the guard-bar image
	 * and the text. The tag is closed last.
	 */
	@Override
	protected void drawBarCode(PageWriter pagewriter)
	{
		boolean flag = BarCode.getControlFlag() != null;
		try
		{
			validate();
			// Checks only the length here, so any digit rule must come from validate().
			if (getValue().length() < 11 || getValue().length() > 12)
			{
				throw new InvalidValueBarCodeException(errorMessage);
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
		// An 11-character value is copied into a 12-slot array so the check digit can fill the
		// last slot. A 12-character value is used as given.
		if (getValue().length() == 11)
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
		// Left guard 101, six left digits, centre 01010, six right digits and right guard 101 make
		// 3+42+5+42+3 = 95 modules.
		addBar(1);
		addSpace(1);
		addBar(1);
		addOddDigit(c[0]);
		int i = 1;
		do
		{
			if (i >= 6)
			{
				break;
			}
			addOddDigit(c[i]);
			i++;
		} while (!flag);
		addSpace(1);
		addBar(1);
		addSpace(1);
		addBar(1);
		addSpace(1);
		for (int j = 6; j < 11; j++)
		{
			addRightDigit(c[j]);
			if (flag)
			{
				break;
			}
		}

		addRightDigit(c[11]);
		addBar(1);
		addSpace(1);
		addBar(1);
		BitSet bitset = getBarBits();
		// The image is 95 modules wide at getPixelsPerXDimension() pixels each, placed 8 X to the
		// right of getX().
		int k = getPixelsPerXDimension() * 95;
		byte abyte0[] = BarCode.toImageData(bitset, getPixelsPerXDimension(), 1, 95, 1);
		pagewriter.writeInlineImage(getX() + 8F * getXDimension(), getY() + getBarHeight(), 
			95F * getXDimension(), getBarHeight(), k, 1, abyte0);
		byte abyte1[] = BarCode.toImageData(getGuardBarBits(), getPixelsPerXDimension(), 1, 95, 1);
		try
		{
			pagewriter.writeInlineImage(getX() + 8F * getXDimension(), getY() + getGuardBarHeight(), 
				95F * getXDimension(), getGuardBarHeight(), k, 1, abyte1);
			drawText(pagewriter, c, f);
			if (pagewriter.getDocument().getTag() != null)
			{
				pagewriter.setGraphicsMode();
				Tag.endTag(pagewriter);
			}
		}
		catch (InvalidValueBarCodeException invalidvalidbarcodeexception1)
		{
			throw wrapException(invalidvalidbarcodeexception1);
		}
	}

	@Override
	public float getSymbolWidth()
	{
		// The bars span from 8 X to 103 X, so the 110 X width leaves 7 X to their right.
		return 110F * getXDimension();
	}
}
