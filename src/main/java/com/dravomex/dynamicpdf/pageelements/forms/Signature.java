package com.dravomex.dynamicpdf.pageelements.forms;

/**
 * A digital signature field: the reason for signing and the place of signing (either may be null).
 */
public class Signature {
    private final String reason;
    private final String location;

    /**
     * Both are stored as given, null included.
     */
    public Signature(String reason, String location) {
        this.reason = reason;
        this.location = location;
    }

    public String getReason() {
        return reason;
    }

    public String getLocation() {
        return location;
    }
}
