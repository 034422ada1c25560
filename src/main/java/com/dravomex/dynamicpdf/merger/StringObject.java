/*
 * Represents a PDF string token, either a literal "(...)" or a hex "<...>", found in a shared
 * buffer. The constructor only finds where the token ends, and the bytes are decoded later, on
 * demand. getRawBytes and getBytes unescape or un-hex the content between the delimiters into
 * rawBytes. getBytes also decrypts that array in place through the SecurityHandler. Both methods
 * share the rawBytes cache, so whichever runs first decides whether the cached bytes are
 * decrypted. getText builds a String from getBytes. draw copies the original token unless
 * encryption is involved on either side.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class StringObject extends PdfObject {

    private int start;

    private int bufferOffset;

    private int end;

    /**
     * The offset after the whitespace that follows the closing delimiter, reported by
     * getEndOffset.
     */
    private int next;

    private boolean hexEncoded = false;

    private int bufferLength;

    private String text;

    /**
     * Set once getText has run, so text is built at most once, even if it stayed null.
     */
    private boolean decoded;

    /**
     * Cache of the decoded (and possibly decrypted) content bytes, shared by getBytes, getRawBytes
     * and getText.
     */
    private byte[] rawBytes;

    /**
     * Built once at class load by decodeString, and used only as the charset name for UTF-16 text
     * in getText.
     */
    private static final String utf16Charset = decodeString( 18, toXorChars(""));

    private SecurityHandler decryptor;

    StringObject(SecurityHandler decryptor, byte[] buffer, int offset) {
        super(buffer);
        this.decryptor = decryptor;
        this.start = offset;
        int i = offset;
        // Byte 60 is '<'. A hex string ends at the first '>' (62) and has no nesting or escapes.
        hexEncoded = buffer[offset] == 60;
        i++;
        if (hexEncoded) {
            for (; buffer[i] != 62; ) {
                i++;
            }
            i++;
            end = i;
            next = skipWhiteSpace(end);
            return;
        }
        // A literal string can hold balanced parentheses, so byte 40 '(' and byte 41 ')' are
        // counted. A backslash (92) skips the next byte, so "\)" does not close the string. For
        // "(a(b)c)", the count goes 1, 2, 1, 0, and end lands just past the last ')'.
        int parenBalance = 1;
        for (; parenBalance > 0; ) {
            if (buffer[i] == 92) {
                i++;
            } else {
                if (buffer[i] == 40) {
                    parenBalance++;
                }
                if (buffer[i] == 41) {
                    parenBalance--;
                }
            }
            i++;
        }
        end = i;
        next = skipWhiteSpace(end);
    }

    @Override
    public int getStartOffset() {
        return start;
    }

    @Override
    public int getEndOffset() {
        return next;
    }

    @Override
    public PdfObjectType getType() {
        return PdfObjectType.STRINGOBJECT;
    }

    @Override
    public void draw(DocumentWriter writer) {
        if (shouldWrite()) {
            // When the source is encrypted or the output document has security settings, the
            // decoded bytes are written. Otherwise the token is copied verbatim, delimiters
            // included.
            if (decryptor.isEncrypted() || (writer.getDocument()).getSecurity() != null) {
                writer.writeText(getBytes());
            } else {
                writer.writeTextRawWithoutEncryption(getData(), start, end - start);
            }
        }
    }

    public String getText() {
        try {
            // If the UTF-16 conversion throws, the trace is printed and text stays null. decoded
            // still becomes true, so later calls return null without retrying.
            if (!decoded) {
                this.rawBytes = getBytes();
                int bufferSize = rawBytes.length;
                // A leading FE FF byte order mark marks UTF-16 text.
                if (bufferSize > 1 && unsignedByte(rawBytes[0]) == 254 && unsignedByte(rawBytes[1]) == 255) {
                    try {
                        text = new String(rawBytes, 2, rawBytes.length - 2, utf16Charset);
                    } catch (Exception ex) {
                        ex.printStackTrace(System.err);
                    }
                } else {
                    text = PdfEncoding.decode(rawBytes);
                }
                decoded = true;
            }
        } catch (Exception ex) {
            // unwrap rethrows the original exception unchanged, including checked ones, because
            // the generic cast is erased at runtime.
            throw unwrap(ex);
        }
        return text;
    }

    public byte[] getBytes() {
        if (rawBytes != null) {
            return rawBytes;
        }
        if ((getData()[start]) == 40) {
            rawBytes = readLiteralString();
        } else {
            rawBytes = readHexString();
        }
        // Decryption happens only when the owner has encryption info that does not disable
        // decryption. It overwrites the cached array in place.
        if (decryptor.isEncrypted()) {
            if ((decryptor.getOwner()).getEncryptionInfo() != null && !(decryptor.getOwner()).getEncryptionInfo().isDecryptionDisabled()) {
                decryptor.decrypt(rawBytes, 0, rawBytes.length);
            }
        }
        return rawBytes;
    }

    /**
     * Same parsing as getBytes but never decrypts. If this runs first, a later getBytes returns
     * these undecrypted bytes.
     */
    public byte[] getRawBytes() {
        if (rawBytes != null) {
            return rawBytes;
        }
        if ((getData()[start]) == 40) {
            rawBytes = readLiteralString();
        } else {
            rawBytes = readHexString();
        }
        return rawBytes;
    }

    /**
     * The buffer holds twice the byte count after '(' as an upper bound, and the result is trimmed
     * to bufferIndex at the end. Escapes map \n, \t, \r, \b and \f to 10, 9, 13, 8 and 12. A
     * backslash before CR drops the CR. Up to three digit bytes are combined in base 8, so "\101"
     * gives 1*64 + 0*8 + 1 = 65. Any other escaped byte, such as "\(", is copied as is. Unescaped
     * nested parentheses are kept, but the closing ')' that brings the count to 0 is not copied.
     */
    private byte[] readLiteralString() {
        int memoryLimit = (end - start - 1) * 2;
        byte[] buffer = new byte[memoryLimit];
        boolean escaped = false;
        int parenBalance = 1;
        int i = start + 1;
        int bufferIndex = 0;
        for (; parenBalance > 0; ) {
            if (escaped) {
                switch ((getData()[i])) {
                    case 110:
                        buffer[bufferIndex] = 10;
                        i++;
                        bufferIndex++;
                        break;

                    case 116:
                        buffer[bufferIndex] = 9;
                        i++;
                        bufferIndex++;
                        break;

                    case 114:
                        buffer[bufferIndex] = 13;
                        i++;
                        bufferIndex++;
                        break;

                    case 98:
                        buffer[bufferIndex] = 8;
                        i++;
                        bufferIndex++;
                        break;

                    case 102:
                        buffer[bufferIndex] = 12;
                        i++;
                        bufferIndex++;
                        break;

                    case 13:
                        i++; // ignore the eol marker
                        break;

                    default: {
                        if (unsignedByte(getData()[i]) >= 48 && unsignedByte(getData()[i]) <= 57) {
                            int octalValue = unsignedByte(getData()[i++]) - 48;
                            if (unsignedByte(getData()[i]) >= 48 && unsignedByte(getData()[i]) <= 57) {
                                octalValue = octalValue * 8 + unsignedByte(getData()[i++]) - 48;
                                if (unsignedByte(getData()[i]) >= 48 && unsignedByte(getData()[i]) <= 57) {
                                    octalValue = octalValue * 8 + unsignedByte(getData()[i++]) - 48;
                                }
                            }
                            buffer[bufferIndex++] = (byte) ((char) octalValue);
                            break;
                        }
                        buffer[bufferIndex] = getData()[i];
                        i++;
                        bufferIndex++;
                        break;
                    }
                }
                escaped = false;
                continue;
            }
            switch ((getData()[i])) {
                case 92:
                    escaped = true;
                    i++;
                    break;

                case 40:
                    parenBalance++;
                    if (parenBalance > 0) {
                        buffer[bufferIndex] = getData()[i];
                        i++;
                        bufferIndex++;
                    }
                    break;

                case 41:
                    parenBalance--;
                    if (parenBalance > 0) {
                        buffer[bufferIndex] = getData()[i];
                        i++;
                        bufferIndex++;
                    }
                    break;

                default:
                    if (parenBalance > 0) {
                        buffer[bufferIndex] = getData()[i];
                        i++;
                        bufferIndex++;
                    }
                    break;
            }
        }
        byte[] readBuffer = new byte[bufferIndex];
        System.arraycopy(buffer, 0, readBuffer, 0, bufferIndex);
        return readBuffer;
    }

    private byte[] readHexString() {
        // Two hex digits make one byte, so for "<4142>" the bound is (6 - 1) / 2 = 2. Whitespace
        // between digits is skipped.
        int memoryLimit = (end - start - 1) / 2;
        byte[] buffer = new byte[memoryLimit];
        int i = start + 1;
        int bufferIndex = 0;
        for (; (getData()[i]) != 62; ) {
            i = skipWhiteSpace(i);
            byte high = (getData()[i]);
            i++;
            i = skipWhiteSpace(i);
            int test = (getData()[i]);
            if (test == 62) {
                // A missing final digit counts as '0'.
                buffer[(bufferIndex++)] = hexPair(high, (byte) 48);
            } else {
                buffer[(bufferIndex++)] = hexPair(high, (getData()[i]));
                i++;
                i = skipWhiteSpace(i);
            }
        }
        byte[] readBuffer = new byte[bufferIndex];
        System.arraycopy(buffer, 0, readBuffer, 0, bufferIndex);
        return readBuffer;
    }

    private byte hexPair(byte high, byte low) {
        int highPart = hexDigitValue(high);
        // The first digit fills the high four bits, so hexPair('4', '1') gives 0x41.
        return (byte)(highPart << 4 | hexDigitValue(low));
    }

    /**
     * Bytes up to '9' (57) map to 0..9, those up to 'F' (70) use minus 55 so 'A' is 10, and the
     * rest use minus 87 so 'a' (97) is 10.
     */
    private int hexDigitValue(byte inByte) {
        int value = 0;
        int unsigned = unsignedByte(inByte);
        if (unsigned <= 57) {
            value = unsigned - 48;
        } else if (unsigned <= 70) {
            value = unsigned - 55;
        } else {
            value = unsigned - 87;
        }
        return value;
    }

    private int unsignedByte(byte signedByte) {
        int result = signedByte;
        if (result < 0) {
            result = result + 256;
        }
        return result;
    }

    /**
     * Only input shorter than two chars has its first char XORed with 103 before decodeString.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 103;
        }
        return chars;
    }

    private static <T extends Throwable> RuntimeException unwrap(Exception s) throws T {
        throw (T) ((Exception) s);
    }

    /**
     * XORs each char with xorKey combined with one of seven constants chosen by index mod 7, then
     * interns the result.
     */
    private static String decodeString(int xorKey, char[] chars) {
        int length = (chars).length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char)(chars[i] ^ (xorKey ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 103 : 116) : 120) : 117) : 75) : 27) : 47)));
        }
        return new String(chars).intern();
    }

}
