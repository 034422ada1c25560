/*
 * Defines the two encryption scopes as Enums constants whose int values index NAMES.
 */
package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents which parts of a document are encrypted.
 */
public final class EncryptDocumentComponents extends Enums {
    /**
     * The order must match the constant values: index 0 is ALL and index 1 is ONLYFILEATTACHMENTS.
     */
    private static final String[] NAMES = {"All", "OnlyFileAttachments"};
    public static final EncryptDocumentComponents ALL = new EncryptDocumentComponents(0);
    public static final EncryptDocumentComponents ONLYFILEATTACHMENTS = new EncryptDocumentComponents(1);

    private EncryptDocumentComponents(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return NAMES[getValue()];
    }
}
