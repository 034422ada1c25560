package com.dravomex.dynamicpdf;

/**
 * Base class of the objects a document writes once and refers to from its pages (fonts, images, colour
 * spaces). Each resource gets a unique id from a counter when it is created.
 */
public abstract class Resource {
    private static int counter;
    private final long uid;

    protected Resource() {
        // The uid is the counter before it is incremented, so the first resource gets 0.
        // setCounter sets the next uid.
        uid = counter++;
    }

    public long getUid() {
        return uid;
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    // Control-flow switch read by DateUtil: its date formatting keeps the flow flags set in mode 0.
    static int flowMode() {
        // Always returns 0.
        return 0;
    }
}
