/*
 * Names the one cipher an encrypter can report, AES, with value 0.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the cipher a document's encrypter uses.
 */
public final class EncryptionMethod extends Enums {
    public static final EncryptionMethod AES = new EncryptionMethod(0);

    private EncryptionMethod(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // Returned for every instance, since AES is the only one created.
        return "AES";
    }
}
