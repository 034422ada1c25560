package com.dravomex.dynamicpdf.io;

/**
 * A source of bytes (a font file, for example) that can be read from any position.
 */
public abstract class SeekableReader {

    /**
     * Moves the read position to the given byte offset.
     */
    public abstract void seek(int position);

    /**
     * Reads up to length bytes at the read position into buffer from offset, and returns how many were read.
     */
    public abstract int read(byte[] buffer, int offset, int length);
}
