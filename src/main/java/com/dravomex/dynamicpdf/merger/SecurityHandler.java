package com.dravomex.dynamicpdf.merger;

/**
 * Decrypts the strings of an input document that is encrypted with RC4 under the given key (null for a
 * document that is not encrypted).
 */
class SecurityHandler {
    private final PdfDocumentReader owner;
    private final byte[] key;

    SecurityHandler(PdfDocumentReader owner, byte[] key) {
        this.owner = owner;
        this.key = key;
    }

    boolean isEncrypted() {
        return key != null;
    }

    PdfDocumentReader getOwner() {
        return owner;
    }

    /**
     * Decrypts length bytes of data from offset in place.
     */
    void decrypt(byte[] data, int offset, int length) {
        // The state is rebuilt on every call, so each call starts the key stream again; a string
        // must be decrypted in one call.
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // The key is repeated over the 256 steps and must hold at least one byte; the & 255
            // reads its bytes as unsigned.
            j = (j + state[i] + (key[i % key.length] & 255)) & 255;
            int swap = state[i];
            state[i] = state[j];
            state[j] = swap;
        }
        for (int n = 0, i = 0, j = 0; n < length; n++) {
            i = (i + 1) & 255;
            j = (j + state[i]) & 255;
            int swap = state[i];
            state[i] = state[j];
            state[j] = swap;
            // XORing with the same key stream both encrypts and decrypts, so a second call on the
            // same bytes undoes the first.
            data[offset + n] ^= (byte) state[(state[i] + state[j]) & 255];
        }
    }
}
