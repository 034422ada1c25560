package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * Base class of the encrypters of the standard security handler. It keeps the document's encryption key
 * (baseKey), the key for the object being written (key, derived by reset), and the O, U and P values of the
 * encryption dictionary.
 */
public abstract class Encrypter {
    private static final byte[] NAME_FILTER = {'F', 'i', 'l', 't', 'e', 'r'};
    private static final byte[] NAME_STANDARD = {'S', 't', 'a', 'n', 'd', 'a', 'r', 'd'};
    /**
     * Holds the key of the current object after reset; it has the length of the base key.
     */
    protected byte[] key;
    protected byte[] baseKey;
    /**
     * -1 means reset has not yet been called for any object.
     */
    protected int currentObjectNumber = -1;
    private final byte[] oValue;
    private final byte[] uValue;
    private final int permissions;

    public Encrypter(byte[] key, byte[] oValue, byte[] uValue, int permissions) {
        this.baseKey = key;
        this.key = new byte[key.length];
        this.oValue = oValue;
        this.uValue = uValue;
        this.permissions = permissions;
    }

    public abstract EncryptionMethod getAlgorithm();

    /**
     * Encrypts the bytes of the lines start to end of text (from offset in the first line, lastLineLength
     * bytes of the last) and writes them to the stream.
     */
    abstract void encryptBlocks(OutputStream stream, byte[][] text, int start, int end, int offset,
            int lastLineLength);

    /**
     * Like encryptBlocks, with the used length of each line given in lineLengths.
     */
    abstract void encryptBlocksWithLengths(OutputStream stream, byte[][] text, int start, int end, int offset,
            int lastLineLength, int[] lineLengths);

    public abstract void encrypt(OutputStream output, byte[] buffer, int offset, int length);

    public abstract byte[] encrypt(byte[] buffer);

    /**
     * Makes key the key of the given object.
     */
    public abstract void reset(int objectNumber);

    /**
     * Writes the entries of the encryption dictionary common to all encrypters: Filter, O, U and P.
     */
    public void draw(DocumentWriter writer) {
        // The single letters O, U and P are written through writeName(byte), which writes one
        // character.
        writer.writeName(NAME_FILTER);
        writer.writeName(NAME_STANDARD);
        writer.writeName((byte) 'O');
        // O and U are written as hex strings without encryption, as strings of the encryption
        // dictionary must be.
        writer.writeTextWithoutEncryption(oValue);
        writer.writeName((byte) 'U');
        writer.writeTextWithoutEncryption(uValue);
        writer.writeName((byte) 'P');
        // The permissions are written through writeNumber(float), which writes whole values
        // without a decimal point.
        writer.writeNumber(permissions);
    }
}
