package com.dravomex.dynamicpdf.xmp;

/**
 * State read by BasicSchema: in state 0 each drawing of the schema moves the resource counter on.
 */
class XmpDataType {

    static int getState() {
        // Always 0, so every drawing of the schema moves the resource counter on.
        return 0;
    }
}
