package com.dravomex.dynamicpdf;

/**
 * Control-flow state read by DateUtil, ObjectStack and XmlEscaper: their loops run while the flags are set.
 */
class FlowState {
    /**
     * Shared array, handed out and replaced without copying: a change to its elements is seen by
     * every reader.
     */
    private static int[] flags = new int[3];

    static int[] getFlags() {
        return flags;
    }

    static void setFlags(int[] value) {
        flags = value;
    }
}
