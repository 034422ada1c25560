package com.dravomex.dynamicpdf;

/**
 * Thrown when a document or one of its parts cannot be generated.
 */
public class GeneratorException extends RuntimeException {

    /**
     * Unchecked, so methods that throw it or its subclasses need not declare it.
     */
    public GeneratorException(String message) {
        super(message);
    }
}
