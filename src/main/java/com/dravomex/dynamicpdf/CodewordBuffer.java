package com.dravomex.dynamicpdf;

/**
 * A growing buffer of bar code codewords (or of the values they are packed from).
 */
public class CodewordBuffer {
    private byte[] data;
    private int length;

    public CodewordBuffer() {
        this(16);
    }

    public CodewordBuffer(int capacity) {
        data = new byte[capacity];
    }

    public void append(byte value) {
        if (length == data.length) {
            // Doubles the capacity. Math.max lets a buffer created with capacity 0 grow to 1.
            byte[] larger = new byte[Math.max(1, data.length * 2)];
            System.arraycopy(data, 0, larger, 0, length);
            data = larger;
        }
        data[length++] = value;
    }

    public void add(byte value) {
        append(value);
    }

    public int getLength() {
        return length;
    }

    public int size() {
        return length;
    }

    /**
     * The backing array: its first getLength() bytes are the codewords.
     */
    public byte[] getData() {
        // Returned without copying, so writes through it change the buffer's contents.
        return data;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
