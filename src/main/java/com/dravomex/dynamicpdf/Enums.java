package com.dravomex.dynamicpdf;

/**
 * Base class of the library's enumeration-like types: each constant carries an int value and a name.
 */
public abstract class Enums {
    private final int value;

    /**
     * Constants are compared by this value in places such as Page's size switch, so each must be
     * distinct within its type.
     */
    protected Enums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public abstract String getName();

    // Control-flow switches read by ColorParser and BoundingBox: their loops run with mode 0 and the flags set.
    static int flowMode() {
        return 0;
    }

    static int flowFlag() {
        return 1;
    }

    static int getBranchFlag() {
        return 1;
    }
}
