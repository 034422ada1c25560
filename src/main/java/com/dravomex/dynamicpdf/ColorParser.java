/*
 * Decides whether a color string begins with the letters of the CMYK, RGB or gray model, then
 * reads its numbers into the matching color object. The chars array from the constructor is the
 * shared input, and pos is the scan cursor. Each parse method resets pos. parseComponent leaves
 * pos on the last character of each number it reads, so the caller's pos++ steps past it. Each
 * digit or '.' run becomes the next component; it is set to 0 when a '-' comes just before it and
 * capped at 1. Loop continuation depends on a flag read from Enums at the start of each method.
 */
package com.dravomex.dynamicpdf;

/**
 * ColorParser - parses CMYK, RGB and grayscale color strings.
 */

class ColorParser {
	private char[] chars;

	private int pos;

	ColorParser(char[] newChars) {
		chars = newChars;
		pos = 0;
	}

	/**
	 * The chars parameter shadows the field. idx must point at the number's first character, and
	 * the result is also stored in pos.
	 */
	float parseComponent(char[] chars, int idx) {
		int flag = Enums.flowMode();
		int value;
		// skip leading zeros
		while (true) {
			char ch = chars[idx];
			value = 0;
			if (ch != '0') {
				break;
			}
			if (idx >= (chars.length - 1)) {
				break;
			}
			idx++;
			if (flag != 0) {
				break;
			}
		}
		// Fraction digits are folded into the same integer and divided afterwards. With a zero
		// flag, "0.25" gives value 25 and divisor 100, so the result is 0.25f.
		while (isDigit(chars[idx])) {
			value = value * 10 + chars[idx] - 48;
			if (idx >= (chars.length - 1)) {
				break;
			}
			idx++;
			if (flag != 0) {
				break;
			}
		}
		// At the array's end idx cannot move past '.', so a trailing "1." returns 1 with divisor
		// 1.
		if (chars[idx] == '.') {
			if (idx < (chars.length - 1)) {
				idx++;
			}
			int divisor = 1;
			while (isDigit(chars[idx])) {
				value = value * 10 + chars[idx] - 48;
				divisor *= 10;
				if (idx >= (chars.length - 1)) {
					break;
				}
				idx++;
				if (flag != 0) {
					break;
				}
			}
			pos = idx;
			float rst = (float) value / divisor;
			return rst;
		}
		pos = idx;
		return value;
	}

	boolean isDigit(char ch) {
		return (ch >= '0' && ch <= '9');
	}

	/**
	 * With a nonzero flag, 'c', 'm' and 'y' must appear in order from index 0. A 'k' after them
	 * returns true, and any other character returns false. Running off the end returns true, so an
	 * empty or "cmy"-only array also passes.
	 */
	boolean isCmyk() {
		int flag = Enums.flowFlag();
		int index = 0;
		int matched = 0;
		do {
			if (index > (chars.length - 1)) {
				return true;
			}
			char ch = chars[index];
			check: {
				if ((ch == 'c' || ch == 'C') && index == 0) {
					matched++;
					if (flag != 0)
						break check;
				}
				if ((ch == 'm' || ch == 'M') && matched == 1) {
					matched++;
					if (flag != 0)
						break check;
				}
				if ((ch == 'y' || ch == 'Y') && matched == 2) {
					matched++;
					if (flag != 0)
						break check;
				}
				return (ch == 'k' || ch == 'K') && matched == 3 && flag != 0;
			}
			index++;
		}
		while (flag != 0);
		return true;
	}

	/**
	 * Components not found stay 0. With a nonzero flag, "cmyk 0.5 1.2 -0.3 0.1" gives cyan 0.5,
	 * magenta 1.0, yellow 0 and black 0.1.
	 */
	Color parseCmyk() {
		int flag = Enums.flowFlag();
		int component = 0;
		pos = 0;
		float cyan = 0;
		float magenta = 0;
		float yellow = 0;
		float black = 0;
		while (true) {
			if (pos <= (chars.length - 1)) {
				handled: {
					if (isDigit(chars[pos]) || chars[pos] == '.') {
						float value = 1.0F;
						if (component == 0) {
							cyanValue: {
								// parseComponent is still called here only to move pos past the
								// negative number before the value is forced to 0.
								if (chars[pos - 1] == '-') {
									parseComponent(chars, pos);
									if (flag != 0) {
										cyan = 0.0F;
										break cyanValue;
									}
								}
								cyan = parseComponent(chars, pos);
								if (cyan > 1.0) {
									cyan = 1.0F;
								}
							}
							component++;
							if (flag != 0) {
								break handled;
							}
						}
						if (component == 1) {
							magentaValue: {
								if (chars[pos - 1] == '-') {
									parseComponent(chars, pos);
									if (flag != 0) {
										magenta = 0.0F;
										break magentaValue;
									}
								}
								magenta = parseComponent(chars, pos);
								if (magenta > 1.0) {
									magenta = 1.0F;
								}
							}
							component++;
							if (flag != 0) {
								break handled;
							}
						}
						if (component == 2) {
							yellowValue: {
								if (chars[pos - 1] == '-') {
									parseComponent(chars, pos);
									if (flag != 0) {
										yellow = 0.0F;
										break yellowValue;
									}
								}
								yellow = parseComponent(chars, pos);
								if (yellow > 1.0) {
									yellow = 1.0F;
								}
							}
							component++;
							if (flag != 0) {
								break handled;
							}
						}
						// Past the fourth number component is 4, so a fifth number returns the
						// black CMYK color instead of the parsed values.
						if (component != 3) {
							return CmykColor.getBlack();
						}
						// value starts at 1.0 and is replaced only by a parsed value of at most 1,
						// which gives black the same cap as the other three components.
						blackValue: {
							if (chars[pos - 1] == '-') {
								parseComponent(chars, pos);
								if (flag != 0) {
									value = 0.0F;
									break blackValue;
								}
							}
							float parsed = parseComponent(chars, pos);
							if (!(parsed > 1.0)) {
								value = parsed;
							}
						}
						component++;
						if (flag == 0) {
							return CmykColor.getBlack();
						}
						black = value;
					}
				}
				pos++;
				if (flag != 0) {
					continue;
				}
			}
			// Reached once pos runs past the last character, so the result is built from whatever
			// components were read.
			return new CmykColor(cyan, magenta, yellow, black);
		}
	}

	boolean isRgb() {
		int flag = Enums.flowFlag();
		int index = 0;
		int matched = 0;
		do {
			if (index > (chars.length - 1)) {
				return true;
			}
			char ch = chars[index];
			check: {
				if ((ch == 'r' || ch == 'R') && index == 0) {
					matched++;
					if (flag != 0)
						break check;
				}
				if ((ch == 'g' || ch == 'G') && matched == 1) {
					matched++;
					if (flag != 0)
						break check;
				}
				return (ch == 'b' || ch == 'B') && matched == 2 && flag != 0;
			}
			index++;
		}
		while (flag != 0);
		return true;
	}

	/**
	 * Unlike isCmyk and isRgb, this test continues on a zero flag. It then requires 'g', 'r', 'a'
	 * in order from index 0 followed by 'y'.
	 */
	boolean isGray() {
		int flag = Enums.flowMode();
		int index = 0;
		int matched = 0;
		do {
			if (index > (chars.length - 1)) {
				return true;
			}
			char ch = chars[index];
			check: {
				if ((ch == 'g' || ch == 'G') && index == 0) {
					matched++;
					if (flag == 0)
						break check;
				}
				if ((ch == 'r' || ch == 'R') && matched == 1) {
					matched++;
					if (flag == 0)
						break check;
				}
				if ((ch == 'a' || ch == 'A') && matched == 2) {
					matched++;
					if (flag == 0)
						break check;
				}
				return (ch == 'y' || ch == 'Y') && matched == 3 && flag == 0;
			}
			index++;
		}
		while (flag == 0);
		return true;
	}

	/**
	 * Mirrors parseCmyk with three components, but its loop continues on a zero flag. With that
	 * flag, "rgb 1 0.5 2" gives red 1, green 0.5 and blue 1, capped from 2.
	 */
	Color parseRgb() {
		int flag = Enums.flowMode();
		int component = 0;
		pos = 0;
		float red = 0;
		float green = 0;
		float blue = 0;
		while (true) {
			if (pos <= (chars.length - 1)) {
				handled: {
					if (isDigit(chars[pos]) || chars[pos] == '.') {
						float value = 1.0F;
						if (component == 0) {
							redValue: {
								if (chars[pos - 1] == '-') {
									parseComponent(chars, pos);
									if (flag == 0) {
										red = 0.0F;
										break redValue;
									}
								}
								red = parseComponent(chars, pos);
								if (red > 1.0) {
									red = 1.0F;
								}
							}
							component++;
							if (flag == 0) {
								break handled;
							}
						}
						if (component == 1) {
							greenValue: {
								if (chars[pos - 1] == '-') {
									parseComponent(chars, pos);
									if (flag == 0) {
										green = 0.0F;
										break greenValue;
									}
								}
								green = parseComponent(chars, pos);
								if (green > 1.0) {
									green = 1.0F;
								}
							}
							component++;
							if (flag == 0) {
								break handled;
							}
						}
						// A fourth number reaches this point with component 3 and returns the
						// black RGB color.
						if (component != 2) {
							return RgbColor.getBlack();
						}
						blueValue: {
							if (chars[pos - 1] == '-') {
								parseComponent(chars, pos);
								if (flag == 0) {
									value = 0.0F;
									break blueValue;
								}
							}
							float parsed = parseComponent(chars, pos);
							if (!(parsed > 1.0)) {
								value = parsed;
							}
						}
						component++;
						if (flag != 0) {
							return RgbColor.getBlack();
						}
						blue = value;
					}
				}
				pos++;
				if (flag == 0) {
					continue;
				}
			}
			return new RgbColor(red, green, blue);
		}
	}

	/**
	 * Reads a single component. With a nonzero flag, "gray 0.4" gives 0.4, and "gray -0.4" gives
	 * 0.
	 */
	Color parseGray() {
		int flag = Enums.flowFlag();
		int component = 0;
		pos = 0;
		float gray = 0;
		while (true) {
			if (pos <= (chars.length - 1)) {
				if (isDigit(chars[pos]) || chars[pos] == '.') {
					// Any second number makes the string invalid, and the black grayscale color is
					// returned.
					if (component != 0) {
						return Grayscale.getBlack();
					}
					if (chars[pos - 1] == '-' && flag != 0) {
						parseComponent(chars, pos);
						gray = 0.0F;
						component++;
					}
					else {
						gray = parseComponent(chars, pos);
						if (gray > 1.0) {
							gray = 1.0F;
						}
						component++;
						if (flag == 0) {
							return Grayscale.getBlack();
						}
					}
				}
				pos++;
				if (flag != 0) {
					continue;
				}
			}
			return new Grayscale(gray);
		}
	}
}
