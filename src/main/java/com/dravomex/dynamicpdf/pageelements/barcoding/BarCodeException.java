package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when data cannot be encoded in a bar code.
 */
public class BarCodeException extends GeneratorException {

    /**
     * The message goes unchanged to GeneratorException.
     */
    public BarCodeException(String message) {
        super(message);
    }
}
