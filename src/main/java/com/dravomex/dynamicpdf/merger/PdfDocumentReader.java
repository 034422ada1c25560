package com.dravomex.dynamicpdf.merger;

/**
 * A PDF document being read for merging, with how its encryption is handled (null if it is not encrypted).
 */
class PdfDocumentReader {
    private final DecryptionInfo encryptionInfo;

    PdfDocumentReader(DecryptionInfo encryptionInfo) {
        this.encryptionInfo = encryptionInfo;
    }

    DecryptionInfo getEncryptionInfo() {
        // Null for a document that is not encrypted, so callers must check before using it.
        return encryptionInfo;
    }
}
