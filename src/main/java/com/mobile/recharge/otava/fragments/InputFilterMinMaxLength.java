/*
 * Android input filter that works out the text length an edit would leave, then trims the edit or
 * undoes it to keep that length within the bounds.
 */
package com.mobile.recharge.otava.fragments;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the length of a field's text between a minimum and a maximum number of characters. */
public class InputFilterMinMaxLength implements InputFilter {
    private int min, max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = dest.length() - (dend - dstart);
        int length = kept + (end - start);
        // For example, with max 10, 8 characters kept and 3 typed, length is 11 and room is 2, so
        // only the first two typed characters are kept; with no room left, the insert is rejected.
        if (length > max) {
            int room = max - kept;
            if (room <= 0) {
                return "";
            }
            return source.subSequence(start, start + room);
        }
        // Only an edit that shrinks the text below min is undone, by returning the text it would
        // have replaced; returning null accepts the edit unchanged.
        if (length < min && length < dest.length()) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
