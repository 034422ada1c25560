package com.dravomex.dynamicpdf.merger;

/**
 * How an encrypted input document is read: whether its strings are left encrypted.
 */
class DecryptionInfo {
    private final boolean decryptionDisabled;

    DecryptionInfo(boolean decryptionDisabled) {
        // True means the input document's strings are read as they are, without decrypting.
        this.decryptionDisabled = decryptionDisabled;
    }

    boolean isDecryptionDisabled() {
        return decryptionDisabled;
    }
}
