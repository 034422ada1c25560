package com.dravomex.dynamicpdf.merger;

/**
 * PDFDocEncoding, the single-byte encoding of PDF text strings: ISO Latin-1 except for the bytes 0x18 to
 * 0x1F and 0x80 to 0xA0.
 */
class PdfEncoding {
    // The characters of the bytes 0x18 to 0x1F.
    private static final String LOW = "\u02D8\u02C7\u02C6\u02D9\u02DD\u02DB\u02DA\u02DC";
    // The characters of the bytes 0x80 to 0xA0 (0x9F is undefined).
    private static final String HIGH = "\u2022\u2020\u2021\u2026\u2014\u2013\u0192\u2044\u2039\u203A\u2212\u2030"
            + "\u201E\u201C\u201D\u2018\u2019\u201A\u2122\uFB01\uFB02\u0141\u0152\u0160\u0178\u017D\u0131\u0142"
            + "\u0153\u0161\u017E\uFFFD\u20AC";

    static String decode(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            int c = b & 255;
            // Only these two ranges differ from Latin-1; every other byte is taken as the char of
            // the same value.
            if (c >= 0x18 && c <= 0x1F) {
                text.append(LOW.charAt(c - 0x18));
            } else if (c >= 0x80 && c <= 0xA0) {
                // HIGH has one character for each byte 0x80 to 0xA0, so 0x82 reads HIGH.charAt(2).
                text.append(HIGH.charAt(c - 0x80));
            } else {
                text.append((char) c);
            }
        }
        return text.toString();
    }
}
